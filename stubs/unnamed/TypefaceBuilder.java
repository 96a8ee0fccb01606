// Stand-in for core's TypefaceCompat font-file builder (library insides merged into TaskRunnable2); plain: no typeface is built.
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

public final class TypefaceBuilder {
    public static final TypefaceBuilder INSTANCE = new TypefaceBuilder();

    public Typeface buildTypeface(Context context, FontResult[] fonts, int style) {
        return null;
    }
}
