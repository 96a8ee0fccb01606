/*
 * Glide ResourceDecoder for animated WebP images and, on Android 12 and later, animated AVIF
 * images. sourceType picks the input form: 0 means a ByteBuffer, and any other value an
 * InputStream. handles sniffs the header with the parsers held in decoderParams. decode turns the
 * source into an ImageDecoder source and hands it to ActionDispatcher.decodeAnimatedImage with the
 * requested size and options.
 */
package unnamed;

import android.graphics.ImageDecoder;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class ImageDecoderAdapter implements ResourceDecoder {
    public final int sourceType;
    /**
     * Its primary field must be a list of header parsers, and for stream input its owner must be
     * an ArrayPool, because both are cast below.
     */
    public final ActionDispatcher decoderParams;

    public ImageDecoderAdapter(ActionDispatcher decoderParams, int sourceType) {
        this.sourceType = sourceType;
        this.decoderParams = decoderParams;
    }

    @Override
    public final boolean handles(Object source, Options options) throws IOException {
        // The source is cast according to sourceType, so a source of the other kind throws
        // ClassCastException.
        switch (this.sourceType) {

            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) source;
                ImageHeaderParser.ImageType type = ImageHeaderParserUtils.getType((ArrayList) this.decoderParams.primary, byteBuffer);

                // Animated AVIF counts only from API 31 (S); on older versions only animated WebP
                // returns true, and still images are refused on every version.
                if (type == ImageHeaderParser.ImageType.ANIMATED_WEBP
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && type == ImageHeaderParser.ImageType.ANIMATED_AVIF)) {
                    return true;
                }
                return false;
            default:
                InputStream inputStream = (InputStream) source;
                ActionDispatcher decoderParams = this.decoderParams;
                // The stream variant also takes the ArrayPool held in owner.
                ImageHeaderParser.ImageType mime = ImageHeaderParserUtils.getType((ArrayList) decoderParams.primary, inputStream, (ArrayPool) decoderParams.owner);

                if (mime == ImageHeaderParser.ImageType.ANIMATED_WEBP
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && mime == ImageHeaderParser.ImageType.ANIMATED_AVIF)) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        switch (this.sourceType) {

            case 0:
                // The ByteBuffer goes straight to ImageDecoder.createSource.
                return ActionDispatcher.decodeAnimatedImage(
                    ImageDecoder.createSource((ByteBuffer) source),
                    width,
                    height,
                    options);
            default:
                // The stream is first turned into a ByteBuffer, so both branches decode through
                // the same ByteBuffer-based ImageDecoder source.
                ByteBuffer byteBuffer = StreamUtils.toByteBuffer((InputStream) source);

                return ActionDispatcher.decodeAnimatedImage(
                    ImageDecoder.createSource(byteBuffer),
                    width,
                    height,
                    options);
        }
    }
}
