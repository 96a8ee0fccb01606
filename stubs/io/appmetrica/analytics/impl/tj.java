// Stand-in for an AppMetrica internal type (library insides merged into DispatchAdapter); plain: reads no screen data.
package io.appmetrica.analytics.impl;

import android.view.Display;
import android.view.WindowManager;

public final class tj {
    public static Object a(Display display) {
        return null;
    }

    public static Object a(WindowManager windowManager) {
        return null;
    }
}
