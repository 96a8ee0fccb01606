package unnamed;

import android.graphics.Bitmap;
import android.view.Surface;

public interface w53 {

    default Surface a() {
        throw new UnsupportedOperationException();
    }

    default int c() {
        throw new UnsupportedOperationException();
    }

    default int d(Bitmap bitmap, BitmapRotation rotation) {
        throw new UnsupportedOperationException();
    }

    default nh0 e() {
        throw new UnsupportedOperationException();
    }

    default void f() {
        throw new UnsupportedOperationException();
    }

    default boolean g() {
        throw new UnsupportedOperationException();
    }

    default boolean h(long l) {
        throw new UnsupportedOperationException();
    }
}
