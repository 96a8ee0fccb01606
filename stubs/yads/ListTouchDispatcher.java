// Stand-in for Yandex Mobile Ads' touch forwarding to a list of listeners (library insides merged into ViewTouchHandler); plain.
package yads;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public final class ListTouchDispatcher {
    /** Hands the event to every touch listener in the list; true when one of them handled it. */
    public static boolean dispatch(ArrayList listeners, View view, MotionEvent event) {
        boolean handled = false;
        for (Object listener : listeners) {
            handled |= ((View.OnTouchListener) listener).onTouch(view, event);
        }
        return handled;
    }
}
