/*
 * Provides shared constants and an array intersection helper that compares elements with equals.
 */
package unnamed;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.ArrayList;

public abstract class ArrayUtils {
    public static final String[] EMPTY_STRING_ARRAY = new String[0];
    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Keeps each element of others that equals some item, in the order of items. Duplicates in
     * items repeat, so items {a,b,a} and others {a,c} give {a,a}. A null item throws
     * NullPointerException.
     */
    public static Object[] intersect(Object[] items, Object[] others) {
        ArrayList arrayList = new ArrayList();
        for (Object item : items) {
            int i;
            Object other;
            int length = others.length;
            for (i = 0; i < length; i++) {
                other = others[i];
                if (item.equals(other)) {
                    arrayList.add(other);
                    break;
                }
            }
        }
        // The result array is a String[], so every matched element must be a String or toArray
        // throws ArrayStoreException.
        return arrayList.toArray((Object[]) Array.newInstance(String.class, arrayList.size()));
    }
}
