/*
 * Glide resource with two modes chosen by the constructor. Mode 0 wraps a Bitmap and returns it to
 * a BitmapPool on recycle. Mode 1 wraps another resource and builds a BitmapDrawable from that
 * resource's bitmap. Every Resource method switches on type, so each mode takes its size, class,
 * recycling and initialization from a different source.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class bq implements Resource, Initializable {
    // 0: a bitmap returned to its pool, 1: a bitmap drawable backed by another resource
    public final int type;
    public final Object value;
    public final Object source;

    public bq(BitmapPool bitmapPool, Bitmap bitmap) {
        this.type = 0;
        ArgumentChecker.j(bitmap, "Bitmap must not be null");
        this.value = bitmap;
        ArgumentChecker.j(bitmapPool, "BitmapPool must not be null");
        this.source = bitmapPool;
    }

    public static bq wrap(BitmapPool bitmapPool, Bitmap bitmap) {
        // wrap returns null for a null bitmap instead of constructing an instance.
        if (bitmap == null) {
            return null;
        }
        return new bq(bitmapPool, bitmap);
    }

    @Override // Resource
    public final void recycle() {
        switch (this.type) {
            case 0:
                ((BitmapPool) this.source).put((Bitmap) this.value);
                return;
            default:
                ((Resource) this.source).recycle();
                return;
        }
    }

    @Override // Resource
    public final int getSize() {
        switch (this.type) {
            case 0:
                return CollectionUtils2.c((Bitmap) this.value);
            default:
                // A drawable reports the size of the bitmap resource it wraps.
                return ((Resource) this.source).getSize();
        }
    }

    @Override // Resource
    public final Class getResourceClass() {
        switch (this.type) {
            case 0:
                return Bitmap.class;
            default:
                return BitmapDrawable.class;
        }
    }

    @Override // Resource
    public final Object get() {
        switch (this.type) {
            case 0:
                return (Bitmap) this.value;
            default:
                // Each call creates a fresh drawable around the same bitmap, so callers do not
                // share drawable state.
                return new BitmapDrawable((Resources) this.value, (Bitmap) ((Resource) this.source).get());
        }
    }

    @Override // Initializable
    public final void initialize() {
        switch (this.type) {
            case 0:
                ((Bitmap) this.value).prepareToDraw();
                return;
            default:
                Object obj = this.source;
                // A wrapped resource that is not Initializable is simply skipped.
                if (obj instanceof Initializable) {
                    ((Initializable) obj).initialize();
                    return;
                }
                return;
        }
    }

    public bq(Resources resources, Resource resource) {
        this.type = 1;
        ArgumentChecker.j(resources, "Argument must not be null");
        this.value = resources;
        ArgumentChecker.j(resource, "Argument must not be null");
        this.source = resource;
    }
}
