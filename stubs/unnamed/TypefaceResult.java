// Stand-in for androidx core's font request result: typeface a, result code b (library insides merged into AgoraConfig); plain.
package unnamed;

import android.graphics.Typeface;

public final class TypefaceResult {
    public final Typeface a;
    public final int b;

    public TypefaceResult(Typeface typeface, int result) {
        this.a = typeface;
        this.b = result;
    }
}
