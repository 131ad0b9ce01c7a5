// A plain stand-in for the analytics SDK's set-up entry: it only keeps the app id.
package com.facebook;

public final class FacebookSdk {
    private static String appId;

    private FacebookSdk() {
    }

    public static void setApplicationId(String id) {
        appId = id;
    }
}
