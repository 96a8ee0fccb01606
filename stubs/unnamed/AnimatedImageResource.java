// Stand-in for Glide's AnimatedImageDecoder.AnimatedImageDrawableResource: holds a decoded animated image.
package unnamed;

import android.graphics.drawable.AnimatedImageDrawable;

public class AnimatedImageResource {
    public final AnimatedImageDrawable drawable;
    public final int kind;

    public AnimatedImageResource(AnimatedImageDrawable drawable, int kind) {
        this.drawable = drawable;
        this.kind = kind;
    }
}
