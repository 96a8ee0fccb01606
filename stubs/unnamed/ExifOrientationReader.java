// Stand-in for the EXIF reader of Glide's ExifInterface header parser (library insides merged into ImageOrientationParser): hands on to androidx ExifInterface.
package unnamed;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public final class ExifOrientationReader {
    private final ExifInterface exif;

    public ExifOrientationReader(InputStream inputStream) throws IOException {
        this.exif = new ExifInterface(inputStream);
    }

    /** The EXIF orientation, 1 (normal) when the tag is missing, 0 when it is undefined. */
    public int getOrientation() {
        return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    }
}
