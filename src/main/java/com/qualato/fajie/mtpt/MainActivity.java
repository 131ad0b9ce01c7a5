/*
 * Runs the home screen: buttons open an album picker, the single-image editor flow, the store and
 * the camera, a flipping gift icon opens the store, and a banner area shows ads. onCreate sets
 * DensityUtil.scale, wires the views, fades the background in and sends id "13" to the ad shell.
 * onResume loads ads through the static canShowAds gate and sets adsActive, which showAd requires;
 * onPause clears it and stops the gift animation. Picked images come back to onActivityResult,
 * which starts EditImageActivity with a new output file. Leaving takes two back presses within two
 * seconds.
 */
package com.qualato.fajie.mtpt;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Aeapp.camera.pls.R;
import com.EmAd.Shell.Core.AdManager;
import com.EmAd.Shell.Core.AdRenderer;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.qualato.fajie.mtpt.ui.OnIndexChangedListener;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.zero.magicshow.MagicShowManager;
import com.zero.magicshow.common.entity.MagicShowResultEntity;
import com.zero.magicshow.common.iface.CameraShootCallBack;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

public class MainActivity extends AppCompatActivity implements OnIndexChangedListener {
    /**
     * Set in onCreate and cleared in onDestroy. DetailsActivity starts its picker on it so the
     * result lands here.
     */
    public static MainActivity currentInstance = null;
    /**
     * Holds the current ad view; hideAd empties it before each new ad is shown.
     */
    public RelativeLayout adMainContainer = null;
    public RelativeLayout adIconContainer = null;
    /**
     * Removed from adIconContainer and nulled by hideAd whenever it is set.
     */
    public RelativeLayout overlayAdLayout = null;
    /**
     * True between onResume and onPause; both showAd and the delayed load in onResume check it.
     */
    public boolean adsActive = false;
    /**
     * Static, so it survives activity recreation. It is true at process start and again 20 minutes
     * after each background fade; onCreate sets it false after the shell intent is sent.
     */
    private static boolean splashPending = true;
    private Button layoutButton;
    private Button splicingButton;
    private Button editButton;
    private Button puzzleButton;
    private Button cameraButton;
    private ImageView giftView = null;
    private static boolean firstRun = true;
    private TextView puzzleText = null;
    /**
     * Static gate for ad loading: onResume closes it for 20 seconds around each load attempt, and
     * every onCreate opens it.
     */
    public static boolean canShowAds = false;
    /**
     * Time in ms of the last unconfirmed back press. It starts at 0, so the first press always
     * shows the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * Set when a load reports what -1, and cleared by loadAd.
     */
    private boolean adLoadFailed = false;

    /**
     * Flips the view around its centre in a loop: scale X goes from 1 to -1 over 1000 ms, then
     * from -1 back to 1, and each end starts the other through the listeners. setFillAfter holds
     * each end state so the view does not snap back between halves. After the first cycle the out
     * half carries a 1000 ms start offset, which gives 1 s out, 1 s in, then a 1 s pause. A null
     * view is ignored.
     */
    public void startFlashing(View view) {
        if (view != null) {
            int duration = 1000;
            Animation flashOutAnimation = new ScaleAnimation(1, -1, 1, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            flashOutAnimation.setDuration(duration);
            flashOutAnimation.setFillAfter(true);
            Animation flashInAnimation = new ScaleAnimation(-1, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            flashInAnimation.setDuration(duration);
            flashInAnimation.setFillAfter(true);
            flashOutAnimation.setAnimationListener(new RestartListener(view, flashInAnimation));
            flashInAnimation.setAnimationListener(new DelayedRestartListener(view, flashOutAnimation));
            view.startAnimation(flashOutAnimation);
        }
    }

    public void showToast(String message) {
        // Uses currentInstance as the Context, so it only works while the activity is alive.
        Toast.makeText(currentInstance, message, Toast.LENGTH_SHORT).show();
    }

    public void stopAnimation(View view) {
        if (view != null)
            view.clearAnimation();
    }

    /**
     * One handler serves the buttons by view id. Any exception from a launch is swallowed, so a
     * failed launch leaves the screen as it was.
     */
    private class ClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    case R.id.layout:
                        // Multi-choice album picker with no camera tile, three columns and at most
                        // 9 selections.
                        Album.image(MainActivity.this)
                                .multipleChoice()
                                .camera(false)
                                .columnCount(3)
                                .selectCount(9)
                                .widget(Widget.getDefaultWidget(MainActivity.this))
                                .onResult(new Action<ArrayList<AlbumFile>>() {
                                    @Override
                                    public void onAction(ArrayList<AlbumFile> result) {

                                    }
                                })
                                .onCancel(new Action<String>() {
                                    @Override
                                    public void onAction(String result) {

                                    }
                                })
                                .start();
                        break;
                    case R.id.splicing:
                        // EditImageActivity.d_3 is set to 0 before the single-image picker starts.
                        // Request code 987 routes the result to onActivityResult.
                        EditImageActivity.d_3 = 0;
                        MultiImageSelector.create().showCamera(true).single().start(MainActivity.currentInstance, 987);
                        break;
                    case R.id.edit:
                        // Opens StoreActivity with extra "top" = 1, the same intent the gift icon
                        // sends.
                        Intent faceIntent = new Intent(MainActivity.this, StoreActivity.class);
                        faceIntent.putExtra("top", 1);
                        startActivity(faceIntent);
                        break;
                    case R.id.maincamera:
                        MagicShowManager.getInstance().openCamera(MainActivity.this, new CameraShootCallBack() {

                            @Override
                            public void onCompentFinished(MagicShowResultEntity resultEntity) {
                            }
                        });
                        break;
                }
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Does the same kind dispatch as DetailsActivity.showAd but fills the container directly.
     * Kinds 1 and 3 get a MATCH_PARENT wrapper rendered with styles 4 and 2. Kind 2 adds the
     * AdView itself, with no logo. Nothing is added unless adsActive is set.
     */
    private void showAd(int type, Object obj) {
        if (adsActive == false)
            return;
        if (type == 1) {
            NativeAd nativeAd = (NativeAd) obj;
            adMainContainer.setVisibility(View.VISIBLE);
            RelativeLayout layout = new RelativeLayout(currentInstance);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            AdRenderer.showFacebookNative(nativeAd, 4, layout, currentInstance);
            adMainContainer.addView(layout);
        } else if (type == 2) {
            adMainContainer.setVisibility(View.VISIBLE);
            AdView adView = (AdView) obj;
            adMainContainer.addView(adView);
        } else if (type == 3) {
            adMainContainer.setVisibility(View.VISIBLE);
            RelativeLayout layout = new RelativeLayout(currentInstance);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            AdRenderer.showGoogleNative((com.google.android.gms.ads.formats.g) obj, 2, layout, currentInstance);
            adMainContainer.addView(layout);
        }
    }

    /**
     * On what 1 it calls hideAd first, so each new ad replaces the previous one instead of
     * stacking. Only what -1 marks a failure; what 0 falls to default here. Returning false lets
     * the Handler's own handleMessage run too.
     */
    private Handler.Callback adCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        hideAd();
                        int type = msg.arg1;
                        int priority = msg.arg2;
                        // Here kind 3 with priority 1 takes the Google native path. Example:
                        // arg1=3, arg2=1 gives showAd(3), while arg1=3, arg2=0 matches no branch
                        // and shows nothing.
                        if (type == 3 && priority == 1) {
                            showAd(3, msg.obj);
                        } else {
                            if (type == 1) {
                                showAd(1, msg.obj);
                            } else if (type == 2) {
                                showAd(2, msg.obj);
                            }
                        }
                        break;
                    case -1:
                        if (!adLoadFailed) {
                            adLoadFailed = true;
                        }
                        break;
                    default:
                        break;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return false;
        }

    };

    private void loadAd() {
        // Clears the failure flag, then requests an ad of size AdSize.e; results arrive at
        // adCallback.
        adLoadFailed = false;
        AdManager.loadAd(1, 3, AdSize.e, adCallback);
    }

    private void hideAd() {
        try {
            adMainContainer.removeAllViews();
            // INVISIBLE keeps the banner area's layout space, so the buttons do not shift when ads
            // come and go. Any exception here is ignored.
            adMainContainer.setVisibility(View.INVISIBLE);
            if (overlayAdLayout != null) {
                adIconContainer.removeView(overlayAdLayout);
                overlayAdLayout = null;
            }
        } catch (Throwable e) {
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onIndexChanged(int index) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request code 987 from both picker launches, here and in DetailsActivity. The
        // picker runs in single mode, so only the first "select_result" path is used.
        // ImageFiles.newOutputFile supplies the destination, and EditImageActivity.start gets the
        // source, that path and 9.
        if (requestCode == 987 && resultCode == RESULT_OK) {
            ArrayList<String> path = data.getStringArrayListExtra("select_result");
            File file = ImageFiles.newOutputFile();
            EditImageActivity.start(MainActivity.this, path.get(0), file.getAbsolutePath(), 9);
        }
    }

    /**
     * Starts the next animation only while the view is visible and the ended animation is still
     * the view's current one. clearAnimation or any new startAnimation therefore breaks the loop.
     * reset rewinds the next animation so it can be played again.
     */
    final class RestartListener implements Animation.AnimationListener {
        View targetView;
        Animation nextAnimation;

        RestartListener(View targetView, Animation nextAnimation) {
            this.targetView = targetView;
            this.nextAnimation = nextAnimation;
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            if ((targetView.getVisibility() == View.VISIBLE)
                    && (targetView.getAnimation() == animation)) {
                nextAnimation.reset();
                targetView.startAnimation(nextAnimation);
            }
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationStart(Animation animation) {
        }
    }

    /**
     * Works like RestartListener but adds a 1000 ms start offset. The offset stays set on that
     * shared animation object, so every later out half also waits 1 s.
     */
    final class DelayedRestartListener implements Animation.AnimationListener {
        View targetView;
        Animation nextAnimation;

        DelayedRestartListener(View targetView, Animation nextAnimation) {
            this.targetView = targetView;
            this.nextAnimation = nextAnimation;
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            if ((this.targetView.getVisibility() == View.VISIBLE) && (this.targetView.getAnimation() == animation)) {
                this.nextAnimation.reset();
                this.nextAnimation.setStartOffset(1000L);
                this.targetView.startAnimation(this.nextAnimation);
            }
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationStart(Animation animation) {
        }
    }

    private void handleBackPress() {
        // Example: presses at t=10,000 and 11,500 ms are 1,500 apart, which is not over 2000, so
        // the second press exits. A press at 12,500 would be 2,500 after the first, so the timer
        // resets and the toast shows again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            showToast(getString(R.string.clickbacktxt));
        } else {
            // The activity finishes before the intent with id "14" goes to the shell.
            currentInstance.finish();
            Intent intent = new Intent("EmAd.appin.showAd");
            intent.putExtra("id", "14");
            AdManager.sendMsgToShell(currentInstance, intent);
        }
    }

    private void initViews() {
        // Must run after setContentView, since every lookup reads the activity_my layout.
        layoutButton = findViewById(R.id.layout);
        splicingButton = findViewById(R.id.splicing);
        editButton = findViewById(R.id.edit);
        puzzleButton = findViewById(R.id.puzzle);
        cameraButton = findViewById(R.id.maincamera);
        puzzleText = findViewById(R.id.puzzletxt);

        layoutButton.setOnClickListener(new ClickHandler());
        splicingButton.setOnClickListener(new ClickHandler());
        editButton.setOnClickListener(new ClickHandler());
        puzzleButton.setOnClickListener(new ClickHandler());
        cameraButton.setOnClickListener(new ClickHandler());

        adMainContainer = findViewById(R.id.adMainView);
        // Starts INVISIBLE so the banner keeps its space before the first ad arrives.
        adMainContainer.setVisibility(View.INVISIBLE);

        adIconContainer = findViewById(R.id.adIconMainView);

        giftView = findViewById(R.id.this_gift);
        giftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting to the main looper runs the launch on a later loop turn, after the click
                // callback returns.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Intent newIntent = new Intent(MainActivity.this, StoreActivity.class);
                        newIntent.putExtra("top", 1);
                        startActivity(newIntent);
                        // A failing shell send is swallowed, so the store screen still opens.
                        try {
                            Intent intent = new Intent("EmAd.appin.showAd");
                            intent.putExtra("id", "15");
                            AdManager.sendMsgToShell(currentInstance, intent);
                        } catch (Throwable e) {
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            DisplayMetrics metric = getResources().getDisplayMetrics();
            // Example: scaledDensity 3.0 gives a scale of 1.0, and 1.5 gives 0.5. scaledDensity
            // includes the user's font scale, so this factor follows the font size setting too.
            DensityUtil.scale = metric.scaledDensity / 3.0f;
        } catch (Throwable e) { e.printStackTrace(); }

        // Opens the ad gate on every creation, so a recreated activity can load an ad on its first
        // resume.
        canShowAds = true;
        currentInstance = this;
        // Applied before setContentView so the inflated layout uses this theme.
        setTheme(R.style.MIS_NO_ACTIONBAR);
        setContentView(R.layout.activity_my);

        initViews();

        if (splashPending) {
            try {
                if (firstRun) {
                    firstRun = false;
                }
            } catch (Throwable e) {
            }
            // While the splash is pending, the background view is hidden for 1000 ms and then
            // shown again.
            findViewById(R.id.this_bg).setVisibility(View.INVISIBLE);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        findViewById(R.id.this_bg).setVisibility(View.VISIBLE);
                    } catch (Throwable e) {
                    }
                }
            }, 1000);
            // 1000 * 60 * 20 = 1,200,000 ms, so after 20 minutes the next onCreate hides and
            // reveals the background again.
            // The lambda reads only the static flag, so the wait holds no activity.
            new Handler().postDelayed(() -> splashPending = true, 1000 * 60 * 20);
        }
        try {
            // Sends id "13" to the shell on every creation. splashPending goes false only if the
            // send does not throw.
            Intent intent = new Intent("EmAd.appin.showAd");
            intent.putExtra("id", "13");
            AdManager.sendMsgToShell(currentInstance, intent);
            splashPending = false;
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field stops referring to a destroyed activity.
        currentInstance = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent) {
        // Back is consumed here; other keys keep their system action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, paramKeyEvent);
    }

    @Override
    protected void onPause() {
        // Clearing adsActive makes showAd drop late ads, and makes the delayed load in onResume
        // reopen the gate instead of loading.
        super.onPause();
        try {
            adsActive = false;
            stopAnimation(giftView);
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: a resume at t=0 with the gate open closes it, loads at 1 s and reopens it at 20
        // s. A resume at 5 s skips loading, and one at 25 s loads again.
        if (canShowAds) {
            canShowAds = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        canShowAds = true;
                    } catch (Throwable e) {
                    }
                }
            }, 1000 * 20);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A pause within the second skips the load and reopens the gate, so the
                        // next resume loads one.
                        if (adsActive) {
                            loadAd();
                        } else {
                            canShowAds = true;
                        }
                    } catch (Throwable e) {
                    }
                }
            }, 1000);
        }
        try {
            // Set at once, so any pending ad can be shown as soon as the screen is back. The
            // delayed runnable loads only while it is still set.
            adsActive = true;
            startFlashing(giftView);
            if (puzzleButton != null)
                puzzleButton.setVisibility(View.VISIBLE);
            if (puzzleText != null)
                puzzleText.setVisibility(View.VISIBLE);
        } catch (Throwable e) {
        }
    }
}
