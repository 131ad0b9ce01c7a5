package com.qualato.fajie.mtpt;

/**
 * Converts dp sizes with the factor that MainActivity sets from the display's scaled density.
 */
public class DensityUtil {
    public static float scale = 1.0f;

    public static int dpToPx(int dp) {
        return (int) (dp * scale);
    }
}
