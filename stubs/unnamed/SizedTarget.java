// Stand-in for Glide's CustomTarget as the merged insides name it (library insides merged into PreloadTarget); plain: a target of fixed size holding its request.
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class SizedTarget {
    public final int width;
    public final int height;
    /** The load request for this target, once one is attached. */
    public ResourceRequest request;

    public SizedTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void onResourceReady(Object resource);

    public abstract void onLoadCleared(Drawable placeholder);
}
