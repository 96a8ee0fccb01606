/*
 * Extends InputConsumer with surface, mode, bitmap drawing, codec, release, readiness and
 * timestamp operations. Each is a default that throws UnsupportedOperationException, so an
 * implementer overrides only what it supports, and any other call fails at runtime.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.Surface;

public interface w53 extends InputConsumer {

    default Surface getSurface() {
        throw new UnsupportedOperationException();
    }

    default int getMode() {
        throw new UnsupportedOperationException();
    }

    default int drawBitmap(Bitmap bitmap, DrawParams drawParams) {
        throw new UnsupportedOperationException();
    }

    default nh0 getCodec() {
        throw new UnsupportedOperationException();
    }

    default void release() {
        throw new UnsupportedOperationException();
    }

    default boolean isReady() {
        throw new UnsupportedOperationException();
    }

    default boolean setTimestamp(long l) {
        throw new UnsupportedOperationException();
    }
}
