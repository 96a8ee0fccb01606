// Stand-in for media3's ColorInfo (library insides merged into AssetLoaderVideoRenderer); plain.
package unnamed;

public final class g50 {
    /** SDR BT.709 limited range: color space 1, range 2, transfer 3. */
    public static final g50 h = new g50(1, 2, 3);

    public final int a;
    public final int b;
    public final int c;

    public g50(int colorSpace, int colorRange, int colorTransfer) {
        this.a = colorSpace;
        this.b = colorRange;
        this.c = colorTransfer;
    }

    /** Whether the transfer is an HDR one (ST 2084 or HLG). */
    public static boolean g(g50 colorInfo) {
        return colorInfo != null && (colorInfo.c == 6 || colorInfo.c == 7);
    }

    /** Whether all three values are set. */
    public boolean e() {
        return this.a != -1 && this.b != -1 && this.c != -1;
    }
}
