// Stand-in for media3's ColorInfo (library insides merged into FormatBuilder, MediaPlayerFactory, SizedImage ...); plain.
package unnamed;

public final class ColorInfo {
    /** SDR BT.709 limited range: color space 1, range 2, transfer 3. */
    public static final ColorInfo SDR_BT709_LIMITED = new ColorInfo(1, 2, 3, null);

    public final int colorSpace;
    public final int colorRange;
    public final int colorTransfer;
    public final byte[] hdrStaticInfo;

    public ColorInfo(int colorSpace, int colorRange, int colorTransfer, byte[] hdrStaticInfo) {
        this.colorSpace = colorSpace;
        this.colorRange = colorRange;
        this.colorTransfer = colorTransfer;
        this.hdrStaticInfo = hdrStaticInfo;
    }

    /** Whether the transfer is an HDR one (ST 2084 or HLG). */
    public static boolean isTransferHdr(ColorInfo colorInfo) {
        return colorInfo != null && (colorInfo.colorTransfer == 6 || colorInfo.colorTransfer == 7);
    }

    /** Whether space, range and transfer are all set. */
    public boolean isDataSpaceValid() {
        return colorSpace != -1 && colorRange != -1 && colorTransfer != -1;
    }
}
