/*
 * Wraps a Glide Downsampler as a ResourceDecoder for one of two source kinds fixed at
 * construction: mode 0 takes ByteBuffer sources and any other mode takes ParcelFileDescriptor
 * sources. Glide asks handles whether to use this decoder, then calls decode with the target width
 * and height. decode passes the source to the Downsampler overload for its type.
 */
package unnamed;

import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class ByteOrFileDecoder implements ResourceDecoder {
    public final int mode;
    public final Downsampler loader;

    public ByteOrFileDecoder(Downsampler resourceLoader, int i) {
        this.mode = i;
        this.loader = resourceLoader;
    }

    @Override // com.bumptech.glide.load.ResourceDecoder
    public final boolean handles(Object obj, Options options) {
        switch (this.mode) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                return true;
            default:
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) obj;
                // Example: on a HONOR device a descriptor whose stat size is 600 MiB is refused,
                // while on other makers the size is not checked. A stat size of -1, which is
                // reported for descriptors that are not files, passes the size test.
                String str = Build.MANUFACTURER;
                // Files over 512 MiB are skipped on HUAWEI/HONOR devices and everything under Robolectric.
                return ((!"HUAWEI".equalsIgnoreCase(str) && !"HONOR".equalsIgnoreCase(str)) || parcelFileDescriptor.getStatSize() <= 536870912L) && !"robolectric".equals(Build.FINGERPRINT);
        }
    }

    @Override // com.bumptech.glide.load.ResourceDecoder
    public final Resource decode(Object obj, int i, int i6, Options options) throws IOException {
        switch (this.mode) {
            case 0:
                // Both modes hand the source to the same Downsampler. Only the source type differs.
                return this.loader.decode((ByteBuffer) obj, i, i6, options);
            default:
                return this.loader.decode((ParcelFileDescriptor) obj, i, i6, options);
        }
    }
}
