/*
 * Touch listener that lets touches inside the dialog's content area through and forwards touches
 * outside it to the dialog, turning a finger lift outside into an outside action.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;

    /**
     * Only the rect's left and top are kept; they offset the content view's position when the
     * content bounds are built.
     */
    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;
        ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        View contentView = view.findViewById(android.R.id.content);
        // For example, content at 0,0 that is 300 by 400, with an offset of 16,24, gives bounds
        // from 16,24 to 316,424, which are tested against the event's x and y.
        int contentLeft = contentView.getLeft() + this.left;
        int contentTop = contentView.getTop() + this.top;
        RectF rectF = new RectF(contentLeft, contentTop, contentView.getWidth() + contentLeft, contentView.getHeight() + contentTop);
        if (rectF.contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        MotionEvent obtain = MotionEvent.obtain(motionEvent);
        // ACTION_UP (1) becomes ACTION_OUTSIDE (4) on a copy, so the event passed in stays
        // unchanged.
        if (motionEvent.getAction() == 1) {
            obtain.setAction(4);
        }
        view.performClick();
        return this.dialog.onTouchEvent(obtain);
    }
}
