/*
 * Robolectric tests of the home screen MainActivity. Each test builds its own activity and moves
 * the paused main looper's clock with idleFor. They check the visible buttons and the ad
 * container, the ad load's one-second wait across pause and resume, the two-press back exit and
 * its broadcast, and the intents that the layout and camera buttons start.
 */
package com.qualato.fajie.mtpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import com.Aeapp.camera.pls.R;
import com.google.android.gms.ads.AdView;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void startShowsButtonsBackgroundAndTheAdOfSlotOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 1100 ms gets past the one-second wait before the ad load, which the next test relies on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        for (int id : new int[] {R.id.layout, R.id.splicing, R.id.edit, R.id.puzzle, R.id.maincamera, R.id.this_bg}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // Exactly one child, and it is an AdView.
        assertEquals(View.VISIBLE, activity.adMainContainer.getVisibility());
        assertEquals(1, activity.adMainContainer.getChildCount());
        assertTrue(activity.adMainContainer.getChildAt(0) instanceof AdView);
    }

    @Test
    public void leavingWithinASecondLoadsNoAdUntilTheNextResume() {
        // Not made visible: the gift's flip frames would run the clock past the second.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        // Pausing before any clock time passes stops the pending load, so even 1100 ms later no ad
        // is added and adsActive is false.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(controller.get().adsActive);
        assertEquals(0, controller.get().adMainContainer.getChildCount());
        // Resuming starts a fresh one-second wait, after which the container holds one ad.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1, controller.get().adMainContainer.getChildCount());
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesAndTellsTheShellWhileOtherKeysPass() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Keys other than back return false, leaving them to the default handling.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // The first back press only shows the clickbacktxt toast, and the activity keeps running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.getString(R.string.clickbacktxt), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // 1500 ms later is still inside the two-second window, so the second press finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        // The last broadcast sent on exit carries action EmAd.appin.showAd and id "14".
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("EmAd.appin.showAd", last.getAction());
        assertEquals("14", last.getStringExtra("id"));
    }

    @Test
    public void layoutButtonOpensTheAlbumWithThreeColumnsAndUpToNineImages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The album must open in multiple-choice mode, with three columns, at most nine images and
        // no camera entry.
        activity.findViewById(R.id.layout).performClick();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(Album.MODE_MULTIPLE, album.getIntExtra(Album.KEY_INPUT_CHOICE_MODE, -1));
        assertEquals(3, album.getIntExtra(Album.KEY_INPUT_COLUMN_COUNT, 0));
        assertEquals(9, album.getIntExtra(Album.KEY_INPUT_LIMIT_COUNT, 0));
        assertFalse(album.getBooleanExtra(Album.KEY_INPUT_ALLOW_CAMERA, true));
    }

    @Test
    public void cameraButtonStartsTheSystemCapture() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The camera button hands capture to the system's image-capture intent.
        activity.findViewById(R.id.maincamera).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
