package unnamed;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ByteSourceImageDecoder
        implements DataResourceDecoder {

    public final int kind;
    public final SourceDecoder decoder;

    public ByteSourceImageDecoder(int kind) {
        this.kind = kind;
        // Both kinds build the same kind of decoder.
        switch (kind) {
            case 1:
                decoder = new SourceDecoder();
                break;
            default:
                decoder = new SourceDecoder();
                break;
        }
    }

    @Override
    public final boolean handles(Object source, DecodeOptions options) {
        // Every source is accepted whatever the kind.
        switch (kind) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    @Override
    public final DecodedResource decode(Object source, int width,
                                        int height, DecodeOptions options) throws IOException {
        switch (kind) {
            case 0: {
                // Kind 0 requires a ByteBuffer source.
                ImageDecoder.Source sourceApi28 = ImageDecoder.createSource((ByteBuffer) source);
                return decoder.decode(sourceApi28, width, height, options);
            }
            default:
                // Other kinds read the whole InputStream into memory first. ImageDecoder needs API
                // level 28.
                final ImageDecoder.Source sourceApi282 = ImageDecoder.createSource(StreamUtils.toByteArray((InputStream) source));
                return decoder.decode(sourceApi282, width, height, options);
        }
    }
}
