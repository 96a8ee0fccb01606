/*
 * Serves two kinds of targets chosen by mode: mode 0 expects a uCrop GestureCropImageView, and the
 * other modes expect a PostDetailActivity. onDoubleTap treats every non-zero mode as the post
 * screen, while onDown and onSingleTapConfirmed act only for mode 1 and onScroll only for mode 0;
 * every other case defers to the base listener. The target is cast in each method, so a target of
 * the wrong type fails with ClassCastException.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belrotro.sangfy.ui.home.PostDetailActivity;
import com.yalantis.ucrop.view.GestureCropImageView;

public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int mode;
    public final KeyEvent.Callback target;

    public TapGestureListener(KeyEvent.Callback callback, int i) {
        this.mode = i;
        this.target = callback;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        KeyEvent.Callback callback = this.target;
        switch (this.mode) {
            case 0:
                GestureCropImageView gestureCropImageView = (GestureCropImageView) callback;
                // The target scale is capped at the view's maximum, and the runnable gets the
                // current scale, the change still needed and the tap point. Example: current 1.0,
                // target 3.0, maximum 2.5 gives a change of 1.5 toward the tap.
                float doubleTapTargetScale = gestureCropImageView.getDoubleTapTargetScale();
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                if (doubleTapTargetScale > gestureCropImageView.getMaxScale()) {
                    doubleTapTargetScale = gestureCropImageView.getMaxScale();
                }
                float currentScale = gestureCropImageView.getCurrentScale();
                gestureCropImageView.post(gestureCropImageView.L = new ZoomToPositionRunnable(gestureCropImageView, currentScale, doubleTapTargetScale - currentScale, x, y));
                return super.onDoubleTap(motionEvent);
            default:
                int i = PostDetailActivity.DEFAULT_INT;
                PostDetailActivity postDetailActivity = (PostDetailActivity) callback;
                postDetailActivity.animateBigHeart();
                // A double tap only adds a like and never removes one; the heart animation plays
                // in both cases.
                if (!postDetailActivity.liked) {
                    postDetailActivity.toggleLike();
                }
                return true;
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        switch (this.mode) {
            case 1:
                return true;
            default:
                return super.onDown(e);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        switch (this.mode) {
            case 0:
                ((GestureCropImageView) this.target).b(-distanceX, -distanceY);
                return true;
            default:
                return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        switch (this.mode) {
            case 1:
                PostDetailActivity postDetailActivity = (PostDetailActivity) this.target;
                if (postDetailActivity.isVideo) {
                    postDetailActivity.togglePlayback();
                }
                return true;
            default:
                return super.onSingleTapConfirmed(e);
        }
    }
}
