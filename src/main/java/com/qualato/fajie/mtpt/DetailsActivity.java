/*
 * Shows one store item's picture with a button that restarts the pick-and-edit flow, and an ad
 * strip below it. onResume clears adFailed, asks AdManager for an ad through adCallback, and then
 * sets adShown. adCallback passes each delivered ad to showAd, which wraps it in a layout built
 * for its kind and adds it to adContainer. onPause empties and hides that container and clears
 * adShown, so ads that arrive while paused are dropped. The static currentInstance is set in
 * onCreate and cleared in onDestroy, and it is the Context for every view built here.
 */
package com.qualato.fajie.mtpt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Aeapp.camera.pls.R;
import com.EmAd.Shell.Core.AdManager;
import com.EmAd.Shell.Core.AdRenderer;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.io.InputStream;

import me.nereo.multi_image_selector.MultiImageSelector;

public class DetailsActivity extends AppCompatActivity {
    /**
     * onCreate assigns this twice; the ad methods use the last value, detailadMainView.
     */
    public RelativeLayout adContainer = null;
    /**
     * True only between onResume and onPause; showAd checks it before building anything.
     */
    public boolean adShown = false;
    public static DetailsActivity currentInstance = null;
    private Button detailsButton = null;
    private Toolbar toolbar;
    /**
     * Set by adCallback when a load reports what 0 or -1, and cleared by loadAd before each
     * request.
     */
    private boolean adFailed = false;

    /**
     * Opens the asset with try-with-resources, so the stream is closed on every path. It returns
     * null if the asset is missing or reading fails. Drawable.createFromStream also gives null for
     * data it cannot decode, so callers must accept null.
     */
    public static Drawable loadAssetDrawable(Context context, String name) {
        try (InputStream is = context.getResources().getAssets().open(name)) {
            return Drawable.createFromStream(is, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Kind 1 casts obj to a Facebook NativeAd in a 220-high box. Kind 2 casts it to an AdMob
     * AdView and overlays a 50 by 50 asset logo, inset 10 on each axis. Kind 3 casts it to the
     * Google native type. Each call adds another child, and only hideAd in onPause clears them. An
     * obj that does not match its kind throws ClassCastException, which adCallback catches.
     */
    private void showAd(int type, Object obj) {
        if(adShown == false) return;
        if(type == 1) {
            NativeAd nativeAd = (NativeAd) obj;
            adContainer.setVisibility(View.VISIBLE);
            RelativeLayout layout = new RelativeLayout(currentInstance);
            // Fixed height of 220 passed through DensityUtil.dpToPx, so the box scales with the
            // factor MainActivity sets.
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(220));
            layout.setBackgroundColor(Color.parseColor("#e3e8f6"));
            layout.setLayoutParams(param);
            // The style number differs per screen: MainActivity passes 4 to the same call.
            AdRenderer.showFacebookNative(nativeAd, 2, layout, currentInstance);
            adContainer.addView(layout);
        } else if(type == 2) {
            adContainer.setVisibility(View.VISIBLE);
            RelativeLayout layout = new RelativeLayout(currentInstance);
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setBackgroundColor(Color.parseColor("#e3e8f6"));
            layout.setLayoutParams(param);
            AdView adView = (AdView) obj;
            layout.addView(adView);
            ImageView logo = new ImageView(currentInstance);
            logo.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPx(50), DensityUtil.dpToPx(50)));
            // If adlogo.png cannot be read, the drawable is null and the logo view stays empty but
            // still takes its 50 by 50 box.
            logo.setImageDrawable(loadAssetDrawable(currentInstance, "adlogo.png"));
            logo.setY(DensityUtil.dpToPx(10));
            logo.setX(DensityUtil.dpToPx(10));
            layout.addView(logo);
            adContainer.addView(layout);
        } else if(type == 3) {
            adContainer.setVisibility(View.VISIBLE);
            RelativeLayout layout = new RelativeLayout(currentInstance);
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(param);
            AdRenderer.showGoogleNative((com.google.android.gms.ads.formats.g) obj, 1, layout, currentInstance);
            adContainer.addView(layout);
        }
    }

    /**
     * what 1 carries the ad in obj and two ints in arg1 and arg2. what 0 and -1 only mark a
     * failure. Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler.Callback adCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        int type = msg.arg1;
                        int priority = msg.arg2;
                        // Here kind 2 with priority 1 takes the Google native path; MainActivity
                        // checks kind 3 for this case instead. Example: arg1=2, arg2=1 gives
                        // showAd(3), while arg1=2, arg2=0 gives showAd(2).
                        if(type == 2 && priority == 1) {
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
                    case 0:
                        if(!adFailed) {
                            adFailed = true;
                        }
                        break;
                    default:
                        break;
                }
            } catch (Throwable e) {
                // Exceptions such as a ClassCastException from showAd are printed and swallowed,
                // so the message loop keeps running.
                e.printStackTrace();
            }

            return false;
        }

    };

    private void loadAd() {
        // Cleared first so a failure from an earlier request does not outlive a new one.
        // AdSize(-1, -2) is AdMob's full-width, auto-height size.
        adFailed = false;
        AdManager.loadAd(3, 3, new AdSize(-1, -2), adCallback);
    }

    private void hideAd() {
        try {
            adContainer.removeAllViews();
            // GONE, unlike MainActivity's INVISIBLE, so the empty container takes no layout space.
            adContainer.setVisibility(View.GONE);
        } catch (Throwable e) {}
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Views are cleared before adShown goes false, so a paused screen holds no ad views, and
        // showAd ignores late ads until the next resume.
        hideAd();
        adShown = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh ad is requested on every resume, matching the teardown in onPause.
        loadAd();
        adShown = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Published first so the click listener and the ad code can use it as their Context.
        currentInstance = this;
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the inflated layout uses this theme.
        setTheme(R.style.MIS_NO_ACTIONBAR);

        setContentView(R.layout.activity_details);
        toolbar = findViewById(R.id.tooldetails);
        setSupportActionBar(toolbar);
        toolbar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        toolbar.setTitleTextColor(Color.WHITE);

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayShowHomeEnabled(true);
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setHomeButtonEnabled(true);
            actionbar.setDisplayShowTitleEnabled(true);
            actionbar.setHomeAsUpIndicator(R.drawable.collage_global_back_normal);
            actionbar.setTitle(R.string.store_details);
        }

        try {

            adContainer = findViewById(R.id.adMainViewrt);
            detailsButton = findViewById(R.id.detailsbtn);

            detailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker starts on MainActivity.currentInstance with request code 987, so
                    // the chosen image returns to MainActivity.onActivityResult, which opens the
                    // editor.
                    MultiImageSelector.create().showCamera(true).single().start(MainActivity.currentInstance, 987);
                    try {
                        // Both finish calls share one try, so if the first throws the second is
                        // skipped.
                        StoreActivity.instance.finish();
                        EditImageActivity.instance.finish();
                    } catch (Throwable e) {}
                    // Asks the ad shell for id "15", the same intent MainActivity's gift icon
                    // sends.
                    Intent intent = new Intent("EmAd.appin.showAd");
                    intent.putExtra("id", "15");
                    AdManager.sendMsgToShell(currentInstance, intent);
                    finish();
                }
            });

            // The picture path comes from the starting intent's "path" extra and becomes the
            // image's background through ArStickerAdapter.loadDrawable.
            String path = getIntent().getStringExtra("path");
            ImageView img = findViewById(R.id.detailst);
            img.setBackground(ArStickerAdapter.loadDrawable(currentInstance, path));

        } catch (Throwable e) {
            e.printStackTrace();
        }

        // This runs even when the try block failed, so the ad methods always get this container.
        // It stays GONE until an ad arrives.
        adContainer = findViewById(R.id.detailadMainView);
        adContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field stops referring to a destroyed activity.
        currentInstance = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the home arrow, returns RESULT_CANCELED and closes the screen.
        setResult(RESULT_CANCELED);
        finish();
        return true;
    }

}
