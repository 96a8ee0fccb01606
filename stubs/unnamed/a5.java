// Stand-in for Play services' Preconditions under its R8 name (library insides merged into FlaggedValue and other safe parcelables); plain: hands on to the real one.
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public class a5 {
    /** The string, unless it is null or empty. */
    public static String o(String value) {
        return Preconditions.checkNotEmpty(value);
    }

    /** Guava's Lists.newArrayList(Iterator) (merged under the same R8 class; called by FilteredSet). */
    public static java.util.ArrayList D(java.util.Iterator elements) {
        java.util.ArrayList list = new java.util.ArrayList();
        while (elements.hasNext()) {
            list.add(elements.next());
        }
        return list;
    }
}
