// Stand-in for media3's ColorInfo ISO mappings (library insides merged into TaggedHandler); plain: no value is mapped (-1).
package unnamed;

public final class ColorMapping {
    public static int toColorTransfer(int isoTransferCharacteristics) {
        return -1;
    }

    public static int toColorSpace(int isoColorPrimaries) {
        return -1;
    }
}
