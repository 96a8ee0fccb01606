// Stand-in for the Yandex Mobile Ads SDK entry point: no ad SDK; initialize only reports completion on the main looper.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class YandexAds {
    private static boolean loggingEnabled;
    private static boolean debugErrorIndicatorEnabled;

    public static void initialize(Context context, InitializationListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
        }
    }

    public static void enableLogging(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void enableDebugErrorIndicator(boolean enabled) {
        debugErrorIndicatorEnabled = enabled;
    }
}
