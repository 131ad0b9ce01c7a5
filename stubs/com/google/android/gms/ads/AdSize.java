// A plain stand-in for an ad size: a width and a height.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize e = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
