/*
 * Glide header parser that never identifies an image type, because both `getType` overloads return
 * `UNKNOWN`, and that reads only the EXIF orientation. A byte buffer is wrapped as a stream so
 * both orientation overloads share one path.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ImageOrientationParser implements ImageHeaderParser {
    @Override
    public final ImageHeaderParser.ImageType getType(InputStream inputStream) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @Override
    public final ImageHeaderParser.ImageType getType(ByteBuffer byteBuffer) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @Override
    public final int getOrientation(ByteBuffer byteBuffer, ArrayPool bufferPool) throws IOException {
        return getOrientation(new ByteBufferInputStream(byteBuffer), bufferPool);
    }

    @Override
    public final int getOrientation(InputStream inputStream, ArrayPool bufferPool) throws IOException {
        ExifOrientationReader exifOrientationReader = new ExifOrientationReader(inputStream);
        int orientation = exifOrientationReader.getOrientation();
        // A reader result of 0 is turned into -1, so a caller gets -1 instead of 0 when no usable
        // orientation was read.
        if (orientation == 0) {
            return -1;
        }
        return orientation;
    }
}
