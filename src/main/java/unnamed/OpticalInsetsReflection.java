/*
 * Looks up Drawable's getOpticalInsets method and the left, top, right and bottom fields of
 * android.graphics.Insets by reflection, once, when the class loads. opticalInsetsAvailable
 * records whether every lookup succeeded. When it is false, all five reflective members are null,
 * so callers must check it before using any of them.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class OpticalInsetsReflection {
    public static Method opticalInsetsMethod;
    public static Field insetsLeftField;
    public static Field insetsTopField;
    public static Field insetsRightField;
    public static Field insetsBottomField;
    public static boolean opticalInsetsAvailable;

    // All members are resolved together; if any lookup fails, none is used
    static {
        boolean available;
        Method method;
        Field left;
        Field top;
        Field right;
        Field bottom;
        // Only these three lookup exceptions are caught; anything else thrown here propagates and
        // fails class initialization.
        try {
            Class<?> cls = Class.forName("android.graphics.Insets");
            // The empty Class array selects the overload that takes no arguments.
            method = Drawable.class.getMethod("getOpticalInsets", new Class[0]);
            left = cls.getField("left");
            top = cls.getField("top");
            right = cls.getField("right");
            bottom = cls.getField("bottom");
            available = true;
        } catch (NoSuchFieldException | ClassNotFoundException | NoSuchMethodException ignored) {
            available = false;
            method = null;
            left = null;
            top = null;
            right = null;
            bottom = null;
        }
        if (available) {
            opticalInsetsMethod = method;
            insetsLeftField = left;
            insetsTopField = top;
            insetsRightField = right;
            insetsBottomField = bottom;
            opticalInsetsAvailable = true;
        } else {
            opticalInsetsMethod = null;
            insetsLeftField = null;
            insetsTopField = null;
            insetsRightField = null;
            insetsBottomField = null;
            opticalInsetsAvailable = false;
        }
    }
}
