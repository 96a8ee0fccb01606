// Stand-in for Play services' Preconditions under its R8 name (library insides merged into FlaggedValue and other safe parcelables); plain: hands on to the real one.
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public class a5 {
    /** The string, unless it is null or empty. */
    public static String o(String value) {
        return Preconditions.checkNotEmpty(value);
    }
}
