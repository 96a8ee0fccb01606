// Stand-in for Guava's ASCII digit table (library insides merged into CompatUtils); plain.
package unnamed;

public final class DigitTable {
    // Value of each ASCII character as a base-36 digit, -1 for other characters.
    public static final byte[] digits = new byte[128];

    static {
        java.util.Arrays.fill(digits, (byte) -1);
        for (int i = 0; i < 10; i++) digits['0' + i] = (byte) i;
        for (int i = 0; i < 26; i++) {
            digits['A' + i] = (byte) (10 + i);
            digits['a' + i] = (byte) (10 + i);
        }
    }
}
