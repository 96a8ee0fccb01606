// Stand-in for media3's Util, called by its obfuscated name (library insides merged into LiveConfiguration, AdPlaybackState2, Label, VideoCompositor); plain.
package unnamed;

import android.os.Build;

import java.util.Arrays;

public final class v04 {
    public static final int a = Build.VERSION.SDK_INT;
    public static final String DEVICE = Build.DEVICE;
    public static final String MANUFACTURER = Build.MANUFACTURER;
    public static final String MODEL = Build.MODEL;

    /** The value in radix 36, as bundle keys use it. */
    public static String C(int value) {
        return Integer.toString(value, Character.MAX_RADIX);
    }

    public static Object[] K(int length, Object[] input) {
        return Arrays.copyOf(input, length);
    }
}
