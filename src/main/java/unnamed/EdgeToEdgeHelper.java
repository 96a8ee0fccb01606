/*
 * Turns on edge-to-edge drawing for an activity. It builds a fully transparent bar style and a
 * translucent scrim style, then picks a system-bar styler by API level. The styler applies both
 * styles to the window and decor view and then applies window settings. A predicate on the decor
 * view's resources decides between light and dark.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import androidx.activity.ComponentActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class EdgeToEdgeHelper {
    /**
     * Mostly opaque white (alpha 0xE6 of 0xFF) for light mode; darkScrim is a half-opaque dark
     * grey (alpha 0x80).
     */
    public static final int lightScrim = Color.argb(0xE6, 0xFF, 0xFF, 0xFF);
    public static final int darkScrim = Color.argb(0x80, 0x1B, 0x1B, 0x1B);

    public static final void applyEdgeToEdge(ComponentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Function1 predicate = NotNullPredicate.DARK_MODE_DETECTOR;
        // Colors of 0 are fully transparent.
        SystemBarStyle transparentStyle = new SystemBarStyle(0, 0, predicate);
        SystemBarStyle scrimStyle = new SystemBarStyle(lightScrim, darkScrim, predicate);
        View decorView = activity.getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        Resources resources = decorView.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "view.resources");
        // The predicate runs twice on the decor view's resources, and the two results are passed
        // on as separate arguments.
        boolean isNightBefore = (Boolean) predicate.invoke(resources);
        Resources resources1 = decorView.getResources();
        Intrinsics.checkNotNullExpressionValue(resources1, "view.resources");
        boolean isNightAfter = (Boolean) predicate.invoke(resources1);
        SystemBarStyler strategy;
        int sdkInt = Build.VERSION.SDK_INT;
        // API 30 and up uses EdgeToEdgeApi30, API 29 uses EdgeToEdgeApi29, and anything older uses
        // the base SystemBarStyler.
        if (sdkInt >= 30) {
            strategy = new EdgeToEdgeApi30();
        } else if (sdkInt >= 29) {
            strategy = new EdgeToEdgeApi29();
        } else {
            strategy = new SystemBarStyler();
        }
        Window window = activity.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        // The bar styles go first, then the window settings, both on the activity's current
        // window.
        strategy.applySystemBarStyles(transparentStyle, scrimStyle, window, decorView, isNightBefore, isNightAfter);
        Window window1 = activity.getWindow();
        Intrinsics.checkNotNullExpressionValue(window1, "window");
        strategy.applyWindowSettings(window1);
    }
}
