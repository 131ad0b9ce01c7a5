// A plain stand-in for the analytics SDK's set-up entry: it only keeps the app id.
package com.facebook;

public final class f {
    private static String appId;

    private f() {
    }

    public static void a(String id) {
        appId = id;
    }
}
