/*
 * Wraps a non-null Drawable, and the type chosen at construction picks between two behaviours.
 * get() returns a new Drawable from the constant state when one exists and otherwise returns the
 * wrapped object itself. Type 0 treats the drawable as an le1 whose state holds a FrameDecoder.
 * For that type, the byte size is counted from the decoder's buffers, a() stops the drawable and
 * hands its arrays, bitmaps and targets back, and initialize() prepares the state's bitmap. Every
 * other type reports width × height × 4 bytes, does nothing in a(), and prepares a bitmap only
 * when the drawable holds one.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class me1 implements o13, tn1 {
    /**
     * 0 selects le1 handling; every other value selects generic Drawable handling.
     */
    public final int type;
    public final Drawable drawable;

    public me1(Drawable drawable, int type) {
        this.type = type;
        // A null drawable is rejected here, which lets every later method dereference it without
        // checks.
        ArgumentChecker.checkNotNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                Drawable drawable = this.drawable;
                Drawable.ConstantState constantState = drawable.getConstantState();
                // Without a constant state, the same instance is handed out each time, so changes
                // made through one caller affect all the others.
                if (constantState != null) {
                    return constantState.newDrawable();
                }
                return drawable;
            default:
                Drawable drawable2 = this.drawable;
                Drawable.ConstantState constantState2 = drawable2.getConstantState();
                if (constantState2 != null) {
                    return constantState2.newDrawable();
                }
                return drawable2;
        }
    }

    @Override
    public final Class c() {
        switch (this.type) {
            case 0:
                // Type 0 always reports le1.class rather than the drawable's runtime class.
                return le1.class;
            default:
                return this.drawable.getClass();
        }
    }

    @Override
    public final int b() {
        switch (this.type) {
            case 0:
                le1 gifDrawable = (le1) this.drawable;
                se1 state = (se1) gifDrawable.c.b;
                FrameDecoder decoder = state.a_2;
                // Example: a rawData limit of 1000 and a pixelBuffer length of 400 give 1400. A
                // scratchBuffer of 100 ints adds 400 bytes at 4 bytes each, so with n at 50 the
                // result is 1850.
                int there = decoder.rawData.limit() + decoder.pixelBuffer.length;
                int totalFrameSize = (int) (decoder.scratchBuffer.length * 4);
                return state.n + there + totalFrameSize;
            default:
                Drawable drawable = this.drawable;
                // Four bytes per pixel of intrinsic size. Math.max keeps the result at least 1
                // when a dimension is 0 or the product is negative: 10 × 20 gives 800, and 0 × 100
                // gives 1.
                return Math.max(1, drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth() * 4);
        }
    }

    @Override
    public final void a() {
        switch (this.type) {
            case 0:
                le1 gifDrawable = (le1) this.drawable;
                gifDrawable.stop();
                gifDrawable.f = true;
                se1 state = (se1) gifDrawable.c.b;
                // The state is emptied step by step: c is cleared, and the bitmap in l is passed
                // to state.e.i and then dropped.
                state.c.clear();
                Bitmap bitmap = state.l;
                if (bitmap != null) {
                    state.e.i(bitmap);
                    state.l = null;
                }
                state.f = false;
                FrameTarget pendingTarget = state.i;
                e13 requestManager = state.d;
                // Each non-null target among i, k and m is passed to requestManager.m and then
                // nulled.
                if (pendingTarget != null) {
                    requestManager.m(pendingTarget);
                    state.i = null;
                }
                FrameTarget tmpTarget = state.k;
                if (tmpTarget != null) {
                    requestManager.m(tmpTarget);
                    state.k = null;
                }
                FrameTarget destTarget = state.m;
                if (destTarget != null) {
                    requestManager.m(destTarget);
                    state.m = null;
                }
                // header and rawData are nulled. pixelBuffer, scratchBuffer and blockBuffer are
                // offered to the ByteArrayPool, but only when both the array and the pool are
                // non-null.
                FrameDecoder decoder = state.a_2;
                decoder.header = null;
                byte[] pixels = decoder.pixelBuffer;
                HolderWrapper holderWrapper = decoder.bitmapProvider;
                if (pixels != null) {
                    ByteArrayPool requestTrackerManager = (ByteArrayPool) holderWrapper.arrayPool;
                    if (requestTrackerManager != null) {
                        requestTrackerManager.put(pixels);
                    }
                }
                int[] scratch = decoder.scratchBuffer;
                if (scratch != null) {
                    ByteArrayPool requestTrackerManager2 = (ByteArrayPool) holderWrapper.arrayPool;
                    if (requestTrackerManager2 != null) {
                        requestTrackerManager2.put(scratch);
                    }
                }
                Bitmap bitmap2 = decoder.previousFrame;
                // previousFrame is handed to the bitmapPool's i method before the field is
                // cleared.
                if (bitmap2 != null) {
                    ((aq) holderWrapper.bitmapPool).i(bitmap2);
                }
                decoder.previousFrame = null;
                decoder.rawData = null;
                decoder.transparencyFlag = null;
                byte[] block = decoder.blockBuffer;
                if (block != null) {
                    ByteArrayPool requestTrackerManager3 = (ByteArrayPool) holderWrapper.arrayPool;
                    if (requestTrackerManager3 != null) {
                        requestTrackerManager3.put(block);
                    }
                }
                // j is set as the last step, after every target and buffer has been handed back.
                state.j = true;
                return;
            default:
                return;
        }
    }

    @Override
    public void initialize() {
        switch (this.type) {
            // Type 0 assumes the state's bitmap l is non-null; prepareToDraw lets the platform
            // ready that bitmap before it is first drawn.
            case 0:
                ((se1) ((le1) this.drawable).c.b).l.prepareToDraw();
                return;
            default:
                Drawable drawable = this.drawable;
                // Generic handling prepares a BitmapDrawable's bitmap and treats an le1 instance
                // as type 0 does; any other drawable is left alone.
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
                    return;
                } else if (drawable instanceof le1) {
                    ((se1) ((le1) drawable).c.b).l.prepareToDraw();
                    return;
                } else {
                    return;
                }
        }
    }
}
