package unnamed;

import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Mode 0 decodes a ByteBuffer, and any other mode decodes a ParcelFileDescriptor.
 */
public final class ByteOrFileDecoder implements ResourceDecoder {
    public final int mode;
    public final ResourceLoader loader;

    public ByteOrFileDecoder(ResourceLoader resourceLoader, int i) {
        this.mode = i;
        this.loader = resourceLoader;
    }

    @Override // unnamed.ResourceDecoder
    public final boolean canHandle(Object obj, Options options) {
        switch (this.mode) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                // A ByteBuffer is always accepted, whatever the options.
                return true;
            default:
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) obj;
                String str = Build.MANUFACTURER;
                // Files over 512 MiB are skipped on HUAWEI/HONOR devices and everything under Robolectric.
                return ((!"HUAWEI".equalsIgnoreCase(str) && !"HONOR".equalsIgnoreCase(str)) || parcelFileDescriptor.getStatSize() <= 536870912L) && !"robolectric".equals(Build.FINGERPRINT);
        }
    }

    @Override // unnamed.ResourceDecoder
    public final Resource decode(Object obj, int i, int i6, Options options) throws IOException {
        switch (this.mode) {
            case 0:
                // Both modes pass loader.d, loader.c and ResourceLoader.j to the same loader.a
                // call. Only the wrapper around the source differs.
                return this.loader.a(new BooleanCallback(19, (ByteBuffer) obj, this.loader.d, this.loader.c, false), i, i6, options, ResourceLoader.j);
            default:
                return this.loader.a(new BooleanCallback((ParcelFileDescriptor) obj, this.loader.d, this.loader.c), i, i6, options, ResourceLoader.j);
        }
    }
}
