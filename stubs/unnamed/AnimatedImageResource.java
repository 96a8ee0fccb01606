// Stand-in for Glide's AnimatedImageDecoder.AnimatedImageDrawableResource: holds a decoded animated image.
package unnamed;

import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

public class AnimatedImageResource implements Resource {
    public final AnimatedImageDrawable drawable;
    public final int kind;

    public AnimatedImageResource(AnimatedImageDrawable drawable, int kind) {
        this.drawable = drawable;
        this.kind = kind;
    }

    @Override
    public Class getResourceClass() {
        return Drawable.class;
    }

    @Override
    public Object get() {
        return drawable;
    }

    /** Bytes of one ARGB_8888 frame. */
    @Override
    public int getSize() {
        return drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4;
    }

    @Override
    public void recycle() {
        // Only stops the drawable, while Glide's resource also clears its animation callbacks.
        drawable.stop();
    }
}
