/*
 * Robolectric tests of the two ways a picked image reaches the editor: from the sticker details
 * button and from the home splicing button. Both routes open the MultiImageSelectorActivity picker
 * on MainActivity with request code 987. Given the picked path back, MainActivity starts
 * EditImageActivity on it. The images are real PNG files in public storage folders, with set
 * modification times.
 */
package com.qualato.fajie.mtpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.Aeapp.camera.pls.R;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickAndEditTest {

    /**
     * Writes a blank width-by-40 PNG into the named public folder, creating the folder first, and
     * stamps its modification time, which the picker orders by.
     */
    private static File image(String folder, String name, int width, long modified) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modified);
        return file;
    }

    /**
     * Returns the first child of the content frame, which is the root of the inflated layout.
     */
    private static View content(Activity screen) {
        return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static ShadowActivity.IntentForResult pickerStartedOn(MainActivity main) {
        // Checks that the picker is the multi-image selector, opened for result with request code
        // 987.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(987, picker.requestCode);
        return picker;
    }

    /** Hands the picked path to MainActivity and returns the editor it starts on that path. */
    private static Intent editorFor(MainActivity main, ShadowActivity.IntentForResult picker, Intent picked, String path) {
        // Delivers RESULT_OK with the picked data, as if the picker had returned. MainActivity
        // must then start the editor with that path in file_path.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(path, editor.getStringExtra("file_path"));
        return editor;
    }

    @Test
    public void detailsButtonPicksOnTheHomeScreenAndTheEditorSavesTheImage() throws Exception {
        StoreActivity store = StoreTest.openStore();
        // openStore leaves the home MainActivity in currentInstance, and the picker is expected on
        // it, not on the details screen.
        MainActivity main = MainActivity.currentInstance;
        Intent intent = new Intent(store, DetailsActivity.class).putExtra("path", "ar/fliter_hat_05.png");
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        details.findViewById(R.id.detailsbtn).performClick();
        ShadowActivity.IntentForResult picker = pickerStartedOn(main);
        // Both the store and the details screen finish, so the pick returns to the home screen.
        assertTrue(store.isFinishing());
        assertTrue(details.isFinishing());
        // The last broadcast carries id "15".
        List<Intent> sent = shadowOf(details.getApplication()).getBroadcastIntents();
        assertEquals("15", sent.get(sent.size() - 1).getStringExtra("id"));

        String path = image(Environment.DIRECTORY_PICTURES, "a.png", 60, 1000).getAbsolutePath();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(path);
        Intent editor = editorFor(main, picker, new Intent().putStringArrayListExtra("select_result", picked), path);
        EditImageActivity edit = Robolectric.buildActivity(EditImageActivity.class, editor).setup().get();
        // The editor's output file lies in the app's external pictures folder, the folder
        // ImageFiles.newOutputFile creates its files in.
        File output = new File(editor.getStringExtra("extra_output"));
        assertEquals(MyApplication.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getParentFile());
        ((ViewGroup) content(edit)).getChildAt(0).performClick();
        // After the click on the editor's first control, decoding only the bounds reads the saved
        // file's type and size: a JPEG at the source's 60 by 40.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(output.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(60, options.outWidth);
        assertEquals(40, options.outHeight);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void splicingPickerListsPicturesAndDcimNewestFirstAndItsPickReachesTheEditor() throws Exception {
        // The older file is in DCIM and the newer one in Pictures, so the ordering must merge both
        // folders by time, not by folder.
        File older = image(Environment.DIRECTORY_DCIM, "older.jpg", 30, 1000);
        File newer = image(Environment.DIRECTORY_PICTURES, "newer.png", 30, 2000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.splicing).performClick();
        ShadowActivity.IntentForResult picker = pickerStartedOn(main);
        MultiImageSelectorActivity list = Robolectric.buildActivity(MultiImageSelectorActivity.class, picker.intent).setup().get();
        ListView entries = (ListView) content(list);
        // Three entries: one at position 0 before the images, then newer.png and older.jpg, newest
        // first.
        assertEquals(3, entries.getAdapter().getCount());
        assertEquals("newer.png", entries.getAdapter().getItem(1));
        assertEquals("older.jpg", entries.getAdapter().getItem(2));
        // Clicking older.jpg finishes the picker with RESULT_OK, and its result intent alone
        // carries the path into the editor.
        entries.performItemClick(null, 2, 2);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        editorFor(main, picker, shadowOf(list).getResultIntent(), older.getAbsolutePath());
    }
}
