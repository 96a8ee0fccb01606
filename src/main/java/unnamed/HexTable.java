package unnamed;

import java.util.Arrays;

public abstract class HexTable {
    // Maps ASCII digits and letters (either case) to their value in base 36; -1 elsewhere.
    public static final byte[] digits;

    static {
        byte[] table = new byte[128];
        Arrays.fill(table, (byte) -1);
        for (int i = 0; i < 10; i++) {
            table[i + 48] = (byte) i;
        }
        for (int i2 = 0; i2 < 26; i2++) {
            byte b = (byte) (i2 + 10);
            table[i2 + 65] = b;
            table[i2 + 97] = b;
        }
        digits = table;
    }
}
