/*
 * Depending on the constructor, either coalesces state requests for a bottom or side sheet into
 * one posted runnable, or manages a pool of GL textures. In the sheet modes, requestUpdate stores
 * the newest state in capacity and posts the runnable only while scheduled is false. In mode 2,
 * allocateTextures fills the free queue and acquireTexture moves a texture to the in-use queue.
 * ensureTextures rebuilds the pool when the size changes, and releaseAll empties both queues.
 */
package unnamed;

import android.opengl.GLES20;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * Mode 0 and 1 post a settling runnable for a bottom or side sheet; mode 2 pools GL textures
 * in a free queue ({@code callback}) and an in-use queue ({@code behavior}).
 */
public final class mr {
    /**
     * In the sheet modes, holds the newest requested state. In mode 2, holds how many textures
     * each allocation creates.
     */
    public int capacity;
    public final Object behavior;
    /**
     * In the sheet modes, set once the runnable is posted. In mode 2, holds the high-precision
     * flag that picks the texture format.
     */
    public boolean scheduled;
    public final Object callback;
    public final int mode;

    public mr(boolean highPrecision, int capacity) {
        this.mode = 2;
        this.capacity = capacity;
        this.scheduled = highPrecision;
        this.callback = new ArrayDeque(capacity);
        this.behavior = new ArrayDeque(capacity);
    }

    public mr(SideSheetBehavior sideSheetBehavior) {
        this.mode = 1;
        this.behavior = sideSheetBehavior;
        this.callback = new UploadStarter(this, 17);
    }

    public mr(BottomSheetBehavior bottomSheetBehavior) {
        this.mode = 0;
        this.behavior = bottomSheetBehavior;
        this.callback = new BottomSheetRunnable(this, 4);
    }

    public void requestUpdate(int state) {
        switch (this.mode) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.behavior;
                Reference reference = bottomSheetBehavior.U;
                // A missing view, or a cleared reference, drops the request without storing the
                // state.
                if (reference == null || reference.get() == null) {
                    return;
                }
                this.capacity = state;
                // Once the runnable is posted, only the state changes: requestUpdate(3) then
                // requestUpdate(4) before the frame give one post with capacity 4.
                if (this.scheduled) {
                    return;
                }
                View view = (View) bottomSheetBehavior.U.get();
                BottomSheetRunnable runnable = (BottomSheetRunnable) this.callback;
                WeakHashMap weakHashMap = e44.a;
                // postOnAnimation runs the runnable on the view's next animation frame.
                view.postOnAnimation(runnable);
                this.scheduled = true;
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.behavior;
                Reference reference2 = sideSheetBehavior.p;
                if (reference2 == null || reference2.get() == null) {
                    return;
                }
                this.capacity = state;
                if (this.scheduled) {
                    return;
                }
                View view2 = (View) sideSheetBehavior.p.get();
                UploadStarter uploadStarter = (UploadStarter) this.callback;
                WeakHashMap weakHashMap2 = e44.a;
                view2.postOnAnimation(uploadStarter);
                this.scheduled = true;
                return;
        }
    }

    public void allocateTextures(TextureFactory textureFactory, int width, int height) throws gf1 {
        // ensureTextures calls this only when both queues are empty, either on first use or right
        // after releaseAll.
        ArrayDeque arrayDeque = (ArrayDeque) this.callback;
        Preconditions3.q(arrayDeque.isEmpty());
        Preconditions3.q(((ArrayDeque) this.behavior).isEmpty());
        for (int i = 0; i < this.capacity; i++) {
            // High precision uses RGBA16F with half-float data, otherwise RGBA with unsigned bytes
            int internalFormat = this.scheduled ? 34842 : 6408;
            hf1.b(width, height);
            int[] textureIds = new int[1];
            GLES20.glGenTextures(1, textureIds, 0);
            hf1.g();
            int type = this.scheduled ? 5131 : 5121;
            int textureId = textureIds[0];
            hf1.c(3553, textureId, 9729);
            // A null data argument allocates texture storage without initial contents.
            GLES20.glTexImage2D(3553, 0, internalFormat, width, height, 0, 6408, type, null);
            hf1.g();
            // Each new texture starts in the free queue; with capacity 3, the free queue ends up
            // holding 3 entries.
            arrayDeque.add(textureFactory.w(textureId, width, height));
        }
    }

    public void releaseAll() {
        // Calls a() on every holder in both queues, then clears both queues so that the next
        // ensureTextures allocates again.
        Iterator allTextures = allTextures();
        while (allTextures.hasNext()) {
            TextureHolder textureHolder = (TextureHolder) allTextures.next();
            textureHolder.a();
        }
        ((ArrayDeque) this.callback).clear();
        ((ArrayDeque) this.behavior).clear();
    }

    public void ensureTextures(TextureFactory textureFactory, int width, int height) throws gf1 {
        // An empty pool is allocated. Otherwise the first holder's c and d are compared with width
        // and height: a 640x480 pool asked for 1280x720 is released and rebuilt, while the same
        // size keeps it.
        if (!((FlatteningIterator) allTextures()).hasNext()) {
            allocateTextures(textureFactory, width, height);
        } else {
            TextureHolder textureHolder = (TextureHolder) ((FlatteningIterator) allTextures()).next();
            if (textureHolder.c != width || textureHolder.d != height) {
                releaseAll();
                allocateTextures(textureFactory, width, height);
            }
        }
    }

    public int availableCount() {
        // Before allocation this reports capacity; afterwards it reports the free-queue size, so
        // capacity 3 with one texture acquired gives 2.
        if (!((FlatteningIterator) allTextures()).hasNext()) {
            return this.capacity;
        }
        return ((ArrayDeque) this.callback).size();
    }

    public Iterator allTextures() {
        // Iterates the free queue first, then the in-use queue.
        ArrayDeque[] arrayDequeArr = {(ArrayDeque) this.callback, (ArrayDeque) this.behavior};
        for (int i = 0; i < 2; i++) {
            arrayDequeArr[i].getClass();
        }
        return new ChainedIterable(arrayDequeArr).iterator();
    }

    public TextureHolder acquireTexture() {
        // Takes the oldest free texture and appends it to the in-use queue. An empty free queue
        // throws instead of allocating more.
        ArrayDeque arrayDeque = (ArrayDeque) this.callback;
        if (!arrayDeque.isEmpty()) {
            TextureHolder textureHolder = (TextureHolder) arrayDeque.remove();
            ((ArrayDeque) this.behavior).add(textureHolder);
            return textureHolder;
        }
        throw new IllegalStateException("Textures are all in use. Please release in-use textures before calling useTexture.");
    }
}
