/*
 * Looks up three non-public AbsListView and AdapterView methods once, when the class loads, and
 * opens each with setAccessible so it can be invoked through reflection.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

public abstract class AdapterViewReflector {
    /**
     * True only when all three lookups succeed; check it before invoking any stored method, since
     * a failed lookup leaves the later fields null.
     */
    public static final boolean reflectionAvailable;

    public static final Method positionSelectorMethod;
    public static final Method setSelectedPositionIntMethod;
    public static final Method setNextSelectedPositionIntMethod;

    static {
        boolean success;
        Method tmp1 = null;
        Method tmp2 = null;
        Method tmp3 = null;
        try {
            tmp1 = AbsListView.class.getDeclaredMethod("positionSelector", int.class, View.class, boolean.class, float.class, float.class);
            tmp1.setAccessible(true);

            tmp2 = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", int.class);
            tmp2.setAccessible(true);

            tmp3 = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", int.class);
            tmp3.setAccessible(true);

            success = true;
        } catch (NoSuchMethodException e) {
            success = false;
        }
        // Each final is assigned once, outside the try, from a temporary; a method found before a
        // failing lookup stays non-null in its field.
        reflectionAvailable = success;
        positionSelectorMethod = tmp1;
        setSelectedPositionIntMethod = tmp2;
        setNextSelectedPositionIntMethod = tmp3;
    }
}
