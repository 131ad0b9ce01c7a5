// A plain stand-in for a banner ad view: a coloured text view naming its unit.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, String unitId) {
        super(context);
        setText("Ad: " + unitId);
        setBackgroundColor(Color.LTGRAY);
        setPadding(16, 16, 16, 16);
    }
}
