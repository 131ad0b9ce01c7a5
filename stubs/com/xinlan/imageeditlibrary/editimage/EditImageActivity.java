// A small working replacement for the image editor: it shows the source image and its Save
// button writes the image as JPEG to the output path, then finishes with RESULT_OK.
package com.xinlan.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shows the source image with one Save button that writes it unchanged as JPEG at quality 90 to
 * the output path and finishes with RESULT_OK; unlike the library's editor, it offers no editing
 * tools, and a failed write leaves the screen open.
 */
public class EditImageActivity extends Activity {
    static final String EXTRA_FILE_PATH = "file_path";
    static final String EXTRA_OUTPUT = "extra_output";

    /** The editing mode the caller picked; kept only. */
    public static int d_3;
    /** The running editor, or null. */
    public static EditImageActivity instance;

    private Bitmap bitmap;
    private String outputPath;

    public static void start(Activity activity, String source, String output, int requestCode) {
        Intent intent = new Intent(activity, EditImageActivity.class);
        intent.putExtra(EXTRA_FILE_PATH, source);
        intent.putExtra(EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        outputPath = getIntent().getStringExtra(EXTRA_OUTPUT);
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra(EXTRA_FILE_PATH));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        root.addView(save, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ImageView image = new ImageView(this);
        image.setImageBitmap(bitmap);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        setContentView(root);
    }

    private void save() {
        try (OutputStream out = new FileOutputStream(outputPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
