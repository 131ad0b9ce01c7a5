/*
 * Shows a poster screen whose image comes from the "path" intent extra, with an up button that
 * cancels and a button that opens a single-image picker for MainActivity and then closes this and
 * two other screens. It also runs an ad slot tied to the lifecycle: onResume asks AdManager for an
 * ad with adCallback, the callback maps each success message to a showAd type, and showAd fills
 * adLayout only while resumed is true. onPause clears the slot and sets resumed to false, so an ad
 * message arriving after pausing is dropped. The static instance is the Context for the views
 * built here and is cleared in onDestroy.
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

public class PostersActivity extends AppCompatActivity {

    public static PostersActivity instance = null;
    private Toolbar toolbar;
    public RelativeLayout adLayout = null;
    public boolean resumed = false;
    private Button postersButton = null;

    /**
     * Opens the named file from the app's assets and decodes it; try-with-resources closes the
     * stream, and any failure, such as a missing file, is printed and yields null.
     */
    public static Drawable loadAssetDrawable(Context context, String name) {
        try (InputStream in = context.getResources().getAssets().open(name)) {
            return Drawable.createFromStream(in, null);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    private boolean adFailed = false;
    /**
     * Messages with what 0 or -1 only set adFailed, what 1 carries a loaded ad in obj, and any
     * other what is ignored. Exceptions from rendering are printed rather than thrown, and
     * returning false reports the message as unhandled.
     */
    private Handler.Callback adCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0:
                    case -1:
                        if (!adFailed) {
                            adFailed = true;
                        }
                        break;
                    case 1:
                        // arg1 is the ad type, arg2 its priority
                        int type = msg.arg1;
                        int priority = msg.arg2;
                        // Type 2 with priority 1 must be tested before plain type 2, otherwise it
                        // would render as a banner instead of through AdRenderer.
                        if (type == 2 && priority == 1) {
                            showAd(3, msg.obj);
                        } else if (type == 1) {
                            showAd(1, msg.obj);
                        } else if (type == 2) {
                            showAd(2, msg.obj);
                        }
                        break;
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
            return false;
        }
    };

    /**
     * type 1 puts a native ad in a 220dp box, type 2 wraps a banner AdView with a 50dp logo offset
     * 10dp from the corner, and type 3 binds the other native type with layout 1.
     */
    private void showAd(int type, Object obj) {
        // Ads that arrive while resumed is false are ignored. Each call adds another child to
        // adLayout without removing earlier ones; only hideAd clears them.
        if (resumed) {
            if (type == 1) {
                NativeAd nativeAd = (NativeAd) obj;
                adLayout.setVisibility(View.VISIBLE);
                RelativeLayout layout = new RelativeLayout(instance);
                ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(220));
                layout.setBackgroundColor(Color.parseColor("#e3e8f6"));
                layout.setLayoutParams(param);
                AdRenderer.showFacebookNative(nativeAd, 2, layout, instance);
                adLayout.addView(layout);
            } else if (type == 2) {
                adLayout.setVisibility(View.VISIBLE);
                RelativeLayout layout = new RelativeLayout(instance);
                ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layout.setBackgroundColor(Color.parseColor("#e3e8f6"));
                layout.setLayoutParams(param);
                layout.addView((AdView) obj);
                ImageView logo = new ImageView(instance);
                logo.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPx(50), DensityUtil.dpToPx(50)));
                // If the asset can't be loaded the drawable is null and the logo stays blank.
                logo.setImageDrawable(loadAssetDrawable(instance, "adlogo.png"));
                logo.setY(DensityUtil.dpToPx(10));
                logo.setX(DensityUtil.dpToPx(10));
                layout.addView(logo);
                adLayout.addView(layout);
            } else if (type == 3) {
                adLayout.setVisibility(View.VISIBLE);
                RelativeLayout layout = new RelativeLayout(instance);
                layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                AdRenderer.showGoogleNative((com.google.android.gms.ads.formats.g) obj, 1, layout, instance);
                adLayout.addView(layout);
            }
        }
    }

    private void loadAd() {
        adFailed = false;
        // In the Google ads library AdSize(-1, -2) means full width with automatic height.
        // adFailed is reset so each request starts with no failure recorded.
        AdManager.loadAd(4, 3, new AdSize(-1, -2), adCallback);
    }

    private void hideAd() {
        try {
            // Any exception here, such as adLayout being null, is swallowed.
            adLayout.removeAllViews();
            adLayout.setVisibility(View.GONE);
        } catch (Throwable th) {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned first so instance already points at this activity while the rest of onCreate
        // runs.
        instance = this;
        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView so the inflated layout uses it.
        setTheme(R.style.MIS_NO_ACTIONBAR);

        setContentView(R.layout.activity_posters);
        toolbar = findViewById(R.id.toolposters);
        setSupportActionBar(toolbar);
        toolbar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        toolbar.setTitleTextColor(Color.WHITE);

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.collage_global_back_normal);
            actionBar.setTitle(R.string.store_posters);
        }

        try {
            adLayout = findViewById(R.id.adMainViewrt);
            postersButton = findViewById(R.id.postersbtn);
            postersButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker is started from MainActivity.currentInstance with request code
                    // 987, so its result goes to that activity, not this one.
                    MultiImageSelector.create().showCamera(true).single().start(MainActivity.currentInstance, 987);

                    // Exceptions, for instance when either static instance is null, are ignored so
                    // the click still sends the ad intent and finishes.
                    try {
                        StoreActivity.instance.finish();
                        EditImageActivity.instance.finish();
                    } catch (Throwable e) {
                    }


                    // Sends an intent with this action and id 15 to the ad shell, using this
                    // activity as the context.
                    Intent intent = new Intent("EmAd.appin.showAd");
                    intent.putExtra("id", "15");
                    AdManager.sendMsgToShell(instance, intent);

                    PostersActivity.this.finish();

                }
            });
            getIntent().getIntExtra("ind", 1);
            // The path is handed to ArStickerAdapter.loadDrawable and the result becomes the
            // poster's background.
            String picPath = getIntent().getStringExtra("path");
            findViewById(R.id.postersimg).setBackground(ArStickerAdapter.loadDrawable(instance, picPath));

        } catch (Throwable e) {
            // A failure at any step skips the rest of the block, but onCreate carries on.
            e.printStackTrace();
        }

        // adLayout is set here whether or not the block above succeeded, and the slot stays hidden
        // until showAd makes it visible.
        adLayout = findViewById(R.id.posteradMainView);
        adLayout.setVisibility(View.GONE);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every menu item, including the up arrow, ends the screen with RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The slot is cleared before resumed turns false.
        hideAd();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume starts a fresh request. resumed is set only after the call, so showAd drops
        // any ad message handled before then.
        loadAd();
        resumed = true;
    }
}
