package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hands a view's touches to a gesture detector. Kind 0 is a feed post's media, kind 2 a carousel
 * image; both consume the touch when the detector does.
 */
public final class TouchListener implements View.OnTouchListener {
    public final GestureDetector detector;
    public final int kind;

    public TouchListener(GestureDetector detector, int kind) {
        this.detector = detector;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
