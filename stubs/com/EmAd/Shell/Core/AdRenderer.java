// A plain stand-in for the ad shell's native ad renderer: it puts one text view naming the ad
// into the given layout.
package com.EmAd.Shell.Core;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.g;

public final class AdRenderer {
    private AdRenderer() {
    }

    public static void showFacebookNative(NativeAd ad, int style, RelativeLayout layout, Context context) {
        addLabel("Ad: " + ad.getPlacementId(), layout, context);
    }

    public static void showGoogleNative(g ad, int style, RelativeLayout layout, Context context) {
        addLabel("Ad: " + ad.getUnitId(), layout, context);
    }

    private static void addLabel(String text, RelativeLayout layout, Context context) {
        TextView label = new TextView(context);
        label.setText(text);
        layout.addView(label);
    }
}
