// Stand-in for uCrop's GestureCropImageView zoom animation (library insides merged into TapGestureListener); plain.
package unnamed;

import com.yalantis.ucrop.view.GestureCropImageView;

public final class ZoomToPositionRunnable implements Runnable {
    public final GestureCropImageView view;
    public final float oldScale;
    public final float deltaScale;
    public final float destX;
    public final float destY;

    public ZoomToPositionRunnable(GestureCropImageView view, float oldScale, float deltaScale, float destX, float destY) {
        this.view = view;
        this.oldScale = oldScale;
        this.deltaScale = deltaScale;
        this.destX = destX;
        this.destY = destY;
    }

    /** Goes to the target scale in one step, with no animation frames. */
    @Override
    public void run() {
        view.zoomInImage(oldScale + deltaScale, destX, destY);
    }
}
