package unnamed;

/**
 * Shared static helpers: string joining and the installation registration status codes (1 to 5,
 * 0 meaning none) with their stored ordinals.
 */
public final class NameResolver {
    private NameResolver() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** Status codes 1..5 are stored as ordinals 0..4. */
    public static int statusOrdinal(int registrationStatus) {
        return registrationStatus - 1;
    }

    /** The first count status codes, in ordinal order. */
    public static int[] statusValues(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
