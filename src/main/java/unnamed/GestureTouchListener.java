/*
 * Touch listener that forwards events to a GestureDetector only while the touched view is checked.
 * For an unchecked view it returns false, so the event is not consumed.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

public final class GestureTouchListener implements android.view.View.OnTouchListener {

    public final GestureDetector gestureDetector;

    public GestureTouchListener(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The view must implement Checkable, or the cast throws ClassCastException.
        if (((Checkable) view).isChecked()) {
            return gestureDetector.onTouchEvent(event);
        }
        return false;
    }
}
