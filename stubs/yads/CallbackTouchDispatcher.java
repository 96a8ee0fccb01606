// Stand-in for Yandex Mobile Ads' touch forwarding to a two-argument function (library insides merged into ViewTouchHandler); plain.
package yads;

import android.view.MotionEvent;
import android.view.View;

public final class CallbackTouchDispatcher {
    /** Calls the function with the view and the event; true when it answers true. */
    public static boolean dispatch(unnamed.DualFunction function, View view, MotionEvent event) {
        return Boolean.TRUE.equals(function.invoke(view, event));
    }
}
