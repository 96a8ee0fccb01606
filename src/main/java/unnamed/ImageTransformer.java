/*
 * Adapts an image to the converter by kind: kind 0 treats the input as a Bitmap, and any other
 * kind as a Drawable. Each is passed to the matching pb1.a overload.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class ImageTransformer implements ContinuationContext {
    public final int kind;
    public final yads.dc1 converter;

    public ImageTransformer(yads.dc1 converter, int kind) {
        this.kind = kind;
        this.converter = converter;
    }

    @Override
    public final Object invoke(Object input) {
        yads.dc1 source = this.converter;
        switch (this.kind) {
            case 0:
                return yads.pb1.a(source, (Bitmap) input);
            default:
                return yads.pb1.a(source, (Drawable) input);
        }
    }
}
