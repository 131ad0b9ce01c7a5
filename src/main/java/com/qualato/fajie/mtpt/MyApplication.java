/*
 * Sets up the process. A static block gives the Facebook SDK its app id when the class loads,
 * before onCreate runs. onCreate stores the application Context, starts Facebook app event logging
 * and configures AdManager. initAds registers unit ids with setList and setMdList, sets three
 * weight groups and ends with initAdsFinish. All of it runs inside one try, so a throw at any call
 * silently skips the rest, including initAdsFinish.
 */
package com.qualato.fajie.mtpt;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.Aeapp.camera.pls.R;
import com.EmAd.Shell.Core.AdManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class MyApplication extends MultiDexApplication {
    /**
     * Null until onCreate runs.
     */
    public static Context appContext;
    static {
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
    }

    /**
     * AdManager.initAds comes first and initAdsFinish last; the push icon, the lists and the
     * weights go in between.
     */
    public void initAds() {
        try {
            AdManager.initAds(this);
            AdManager.setDebugMode(true);
            // Registers MainActivity and R.drawable.pushicon with AdManager.
            AdManager.setThisPushIcon(MainActivity.class, R.drawable.pushicon);
            // Each group registers the same id for 2 and 12. The numbers 13, 14 and 15 match the
            // "id" extras the activities send in their shell intents.
            AdManager.setList(2, "1", "1", "YOUR_FB_PLACEMENT_ID_1");
            AdManager.setList(12, "1", "1", "YOUR_FB_PLACEMENT_ID_1");

            AdManager.setList(13, "1", "3", "YOUR_FB_PLACEMENT_ID_2");
            AdManager.setList(14, "1", "3", "YOUR_FB_PLACEMENT_ID_3");
            AdManager.setList(15, "1", "3", "YOUR_FB_PLACEMENT_ID_4");

            AdManager.setMdList(1, "1", "1", "YOUR_FB_PLACEMENT_ID_5");
            AdManager.setMdList(2, "1", "1", "YOUR_FB_PLACEMENT_ID_5");
            AdManager.setMdList(3, "1", "1", "YOUR_FB_PLACEMENT_ID_6");
            AdManager.setMdList(4, "1", "1", "YOUR_FB_PLACEMENT_ID_7");
            AdManager.setMdList(5, "1", "1", "YOUR_FB_PLACEMENT_ID_8");
            AdManager.setMdList(6, "1", "1", "YOUR_FB_PLACEMENT_ID_9");
            AdManager.setMdList(7, "1", "1", "YOUR_FB_PLACEMENT_ID_10");
            AdManager.setMdList(8, "1", "1", "YOUR_FB_PLACEMENT_ID_11");

            AdManager.setList(2, "2", "2", "YOUR_ADMOB_UNIT_ID_1");
            AdManager.setList(12, "2", "2", "YOUR_ADMOB_UNIT_ID_1");

            AdManager.setList(13, "2", "3", "YOUR_ADMOB_UNIT_ID_2");
            AdManager.setList(14, "2", "3", "YOUR_ADMOB_UNIT_ID_3");
            AdManager.setList(15, "2", "3", "YOUR_ADMOB_UNIT_ID_4");

            AdManager.setMdList(1, "2", "2", "YOUR_ADMOB_UNIT_ID_1");
            AdManager.setMdList(2, "2", "2", "YOUR_ADMOB_UNIT_ID_1");
            AdManager.setMdList(3, "2", "2", "YOUR_ADMOB_UNIT_ID_1");
            AdManager.setMdList(4, "2", "2", "YOUR_ADMOB_UNIT_ID_5");
            AdManager.setMdList(5, "2", "2", "YOUR_ADMOB_UNIT_ID_5");
            AdManager.setMdList(6, "2", "2", "YOUR_ADMOB_UNIT_ID_5");
            AdManager.setMdList(7, "2", "2", "YOUR_ADMOB_UNIT_ID_5");
            AdManager.setMdList(8, "2", "2", "YOUR_ADMOB_UNIT_ID_5");

            AdManager.setList(2, "3", "1", "YOUR_MB_UNIT_ID_1");
            AdManager.setList(12, "3", "1", "YOUR_MB_UNIT_ID_1");

            AdManager.setList(13, "3", "3", "YOUR_MB_UNIT_ID_2");
            AdManager.setList(14, "3", "3", "YOUR_MB_UNIT_ID_3");
            AdManager.setList(15, "3", "3", "YOUR_MB_UNIT_ID_4");

            AdManager.setMdList(1, "3", "1", "YOUR_MB_UNIT_ID_5");
            AdManager.setMdList(2, "3", "1", "YOUR_MB_UNIT_ID_5");
            AdManager.setMdList(3, "3", "1", "YOUR_MB_UNIT_ID_6");
            AdManager.setMdList(4, "3", "1", "YOUR_MB_UNIT_ID_6");
            AdManager.setMdList(5, "3", "1", "YOUR_MB_UNIT_ID_7");
            AdManager.setMdList(6, "3", "1", "YOUR_MB_UNIT_ID_7");
            AdManager.setMdList(7, "3", "1", "YOUR_MB_UNIT_ID_8");
            AdManager.setMdList(8, "3", "1", "YOUR_MB_UNIT_ID_8");

            // Each weight trio sums to 100: 0+100+0 here, 100+0+0 for setMainWeight and 80+20+0
            // for setNotWeight, so index 3 gets no weight in any group.
            AdManager.setMdWeight(1, 0);
            AdManager.setMdWeight(2, 100);
            AdManager.setMdWeight(3, 0);

            AdManager.setMainWeight(1, 100);
            AdManager.setMainWeight(2, 0);
            AdManager.setMainWeight(3, 0);

            AdManager.setNotWeight(1, 80);
            AdManager.setNotWeight(2, 20);
            AdManager.setNotWeight(3, 0);

            AdManager.initAdsFinish();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before initAds so appContext is already set when ad setup runs.
        appContext = this;
        AppEventsLogger.activateApp(this);
        initAds();
    }
}
