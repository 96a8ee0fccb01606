/*
 * Immutable width, height and pixel ratio with value equality. The two-argument constructor uses
 * ratio 1.0, and DEFAULT is 0 by 0.
 */
package unnamed;

public final class VideoSize {

    public static final VideoSize DEFAULT = new VideoSize(0, 0);

    public final int width;
    public final int height;
    public final float pixelRatio;

    static {
        Util2.toRadixString(0);
        Util2.toRadixString(1);
        Util2.toRadixString(3);
    }

    public VideoSize(int width, int height) {
        this(width, height, 1.0f);
    }

    public VideoSize(int width, int height, float pixelRatio) {
        this.width = width;
        this.height = height;
        this.pixelRatio = pixelRatio;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof VideoSize)) return false;

        VideoSize other = (VideoSize) obj;
        return this.width == other.width
                && this.height == other.height
                && this.pixelRatio == other.pixelRatio;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with multiplier 31. 1920 by 1080 at ratio 1.0 gives (2137 * 31 +
        // 1080) * 31 + 1065353216 = 1067440353.
        return ((((217 + width) * 31) + height) * 31)
                + Float.floatToRawIntBits(pixelRatio);
    }

}
