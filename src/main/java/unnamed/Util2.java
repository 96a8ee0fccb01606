package unnamed;

import android.os.Build;

import java.util.Arrays;

/** Small shared media helpers: the platform level, time units, sorted-array search. */
public final class Util2 {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public static final int sdkInt = SDK_INT;
    public static final int LEVEL = SDK_INT;
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    /** The UTF-8 text of an asset file. */
    public static String loadAsset(android.content.Context context, String fileName) throws java.io.IOException {
        try (java.io.InputStream input = context.getAssets().open(fileName)) {
            return new String(input.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * The index of the first element greater than value in the sorted array, or with inclusive
     * the last index equal to value; array.length when there is none.
     */
    public static int binarySearchCeil(long[] array, long value, boolean inclusive) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            return ~index;
        }
        while (++index < array.length && array[index] == value) {
        }
        return inclusive ? index - 1 : index;
    }

    /**
     * The index of the first element equal to value in the sorted array, else of the last element
     * less than value; -1 when there is none, 0 then when stayInBounds.
     */
    public static int binarySearchFloor(long[] array, long value, boolean stayInBounds) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = ~index - 1;
        } else {
            while (index > 0 && array[index - 1] == value) {
                index--;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }

    /**
     * The index of the last element smaller than value in the sorted array, or with inclusive the
     * first index equal to value; -1 when there is none, 0 then when stayInBounds.
     */
    public static int binarySearch(int[] array, int value, boolean inclusive, boolean stayInBounds) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (--index >= 0 && array[index] == value) {
            }
            if (inclusive) {
                index++;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }

    /** The value in base 36 (media3 Util.intToStringMaxRadix: bundle field keys). */
    public static String toRadixString(int value) {
        return Integer.toString(value, Character.MAX_RADIX);
    }

    /** The value held within [min, max]. */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Microseconds to milliseconds; the unset (Long.MIN_VALUE + 1) and end (Long.MIN_VALUE) marks stay. */
    public static long usToMs(long timeUs) {
        return timeUs == Long.MIN_VALUE + 1 || timeUs == Long.MIN_VALUE ? timeUs : timeUs / 1000;
    }

    /** Milliseconds to microseconds; the unset (Long.MIN_VALUE + 1) and end (Long.MIN_VALUE) marks stay. */
    public static long msToUs(long timeMs) {
        return timeMs == Long.MIN_VALUE + 1 || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }

    /** The MPEG-2 CRC-32 (polynomial 0x04C11DB7, no reflection) of bytes[start, end), from initial. */
    public static int crc32(int start, int end, int initial, byte[] bytes) {
        int crc = initial;
        for (int i = start; i < end; i++) {
            crc ^= (bytes[i] & 0xFF) << 24;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
            }
        }
        return crc;
    }
}
