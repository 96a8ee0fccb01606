// Stand-in for material's TextDrawableHelper font callback (library insides merged into TextWidthMeasurer); plain: a font that arrives late does not trigger a new measure.
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class FontLoadCallback extends TextAppearanceFontCallback {
    public final Object owner;
    public final int kind;

    public FontLoadCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
    }
}
