/*
 * Gesture callbacks for one carousel item. A double tap calls finish on the adapter's extra
 * object. A confirmed single tap clicks the author info view of the post holder kept in the
 * payload of the adapter's secondaryItems callback.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final FeedAdapter owner;
    public final CarouselHolder viewHolder;

    public ItemGestureListener(FeedAdapter feedAdapter, CarouselHolder carouselHolder, String label) {
        this.owner = feedAdapter;
        this.viewHolder = carouselHolder;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener, android.view.GestureDetector.OnGestureListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        // extra is cast to Finishable; when it is null, the double tap is still reported as
        // handled.
        Finishable finishable = (Finishable) this.owner.extra;
        if (finishable != null) {
            this.viewHolder.getBindingAdapterPosition();
            finishable.finish();
        }
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener, android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        // GestureDetector only delivers the later tap and double-tap callbacks of a gesture when
        // onDown returns true.
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener, android.view.GestureDetector.OnGestureListener
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // GestureDetector calls this only after the double-tap timeout passes with no second tap,
        // so one gesture never fires both the single-tap and double-tap actions.
        SwitchCallback switchCallback = (SwitchCallback) this.owner.secondaryItems;
        if (switchCallback != null) {
            this.viewHolder.getBindingAdapterPosition();
            View view = ((PostViewHolder2) switchCallback.payload).authorInfoLayout;
            // A holder without an author layout makes the tap do nothing, but it is still
            // consumed.
            if (view != null) {
                view.performClick();
            }
        }
        return true;
    }
}
