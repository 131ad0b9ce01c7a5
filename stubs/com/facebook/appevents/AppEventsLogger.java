// A plain stand-in for the analytics event logger: it only records the app's activation.
package com.facebook.appevents;

import android.app.Application;

public final class AppEventsLogger {
    private static Application activated;

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
        activated = application;
    }
}
