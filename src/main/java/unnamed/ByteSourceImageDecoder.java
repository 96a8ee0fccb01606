/*
 * Glide resource decoder that turns image bytes into a bitmap resource by wrapping them in an
 * ImageDecoder.Source and delegating to a BitmapImageDecoderResourceDecoder. The kind fixed at
 * construction picks the input type: kind 0 takes a ByteBuffer and any other kind takes an
 * InputStream. handles accepts every source for every kind.
 */
package unnamed;

import android.graphics.ImageDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapImageDecoderResourceDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ByteSourceImageDecoder
        implements ResourceDecoder {

    public final int kind;
    public final BitmapImageDecoderResourceDecoder decoder;

    public ByteSourceImageDecoder(int kind) {
        this.kind = kind;
        // Both branches create the same decoder type, so kind only matters inside decode.
        switch (kind) {
            case 1:
                decoder = new BitmapImageDecoderResourceDecoder();
                break;
            default:
                decoder = new BitmapImageDecoderResourceDecoder();
                break;
        }
    }

    @Override
    public final boolean handles(Object source, Options options) {
        switch (kind) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    @Override
    public final Resource decode(Object source, int width,
                                        int height, Options options) throws IOException {
        switch (kind) {
            case 0: {
                // Kind 0 requires a ByteBuffer source, or the cast throws ClassCastException.
                ImageDecoder.Source sourceApi28 = ImageDecoder.createSource((ByteBuffer) source);
                return decoder.decode(sourceApi28, width, height, options);
            }
            default:
                // The whole stream is read into a byte array first, because this source is built
                // from bytes.
                final ImageDecoder.Source sourceApi282 = ImageDecoder.createSource(StreamUtils.toByteArray((InputStream) source));
                return decoder.decode(sourceApi282, width, height, options);
        }
    }
}
