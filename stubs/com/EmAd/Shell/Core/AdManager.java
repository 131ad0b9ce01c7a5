// A plain stand-in for the ad shell: it keeps what the app registers and answers ad loads
// with stand-in ads built from those registrations.
package com.EmAd.Shell.Core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.g;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class AdManager {
    private static Context context;
    private static boolean debugMode;
    private static Class<?> pushActivity;
    private static int pushIcon;
    // Keyed by "slot:network", each value is {type, unitId}.
    private static final Map<String, String[]> list = new HashMap<>();
    private static final Map<String, String[]> mdList = new HashMap<>();
    // Keyed by network, sorted so ties go to the lowest network.
    private static final Map<Integer, Integer> mdWeight = new TreeMap<>();
    private static final Map<Integer, Integer> mainWeight = new TreeMap<>();
    private static final Map<Integer, Integer> notWeight = new TreeMap<>();
    private static boolean ready;

    private AdManager() {
    }

    public static void initAds(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setThisPushIcon(Class<?> activity, int icon) {
        pushActivity = activity;
        pushIcon = icon;
    }

    public static void setList(int slot, String network, String type, String unitId) {
        list.put(slot + ":" + network, new String[] {type, unitId});
    }

    public static void setMdList(int slot, String network, String type, String unitId) {
        mdList.put(slot + ":" + network, new String[] {type, unitId});
    }

    public static void setMdWeight(int network, int weight) {
        mdWeight.put(network, weight);
    }

    public static void setMainWeight(int network, int weight) {
        mainWeight.put(network, weight);
    }

    public static void setNotWeight(int network, int weight) {
        notWeight.put(network, weight);
    }

    public static void initAdsFinish() {
        ready = true;
    }

    /**
     * Answers on the main looper: what=1 with arg1 the network of highest md weight, arg2 the
     * type registered for it and obj a stand-in ad; what=-1 when there is nothing to give.
     */
    public static void loadAd(final int slot, int count, AdSize size, final Handler.Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.handleMessage(answer(slot));
            }
        });
    }

    public static void sendMsgToShell(Context ctx, Intent intent) {
        ctx.sendBroadcast(intent);
    }

    private static Message answer(int slot) {
        Message msg = Message.obtain();
        msg.what = -1;
        if (!ready) {
            return msg;
        }
        int network = 0;
        int best = Integer.MIN_VALUE;
        for (Map.Entry<Integer, Integer> entry : mdWeight.entrySet()) {
            if (entry.getValue() > best) {
                best = entry.getValue();
                network = entry.getKey();
            }
        }
        String[] registered = mdList.get(slot + ":" + network);
        if (registered == null) {
            return msg;
        }
        int type = Integer.parseInt(registered[0]);
        String unitId = registered[1];
        msg.what = 1;
        msg.arg1 = network;
        msg.arg2 = type;
        if (network == 1) {
            msg.obj = new NativeAd(unitId);
        } else if (type == 2) {
            msg.obj = new AdView(context, unitId);
        } else {
            msg.obj = new g(unitId);
        }
        return msg;
    }
}
