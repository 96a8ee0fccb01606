/*
 * Reacts to asynchronous font loading for one of two target types, chosen at construction. Kind 0
 * casts the target to a Chip and reapplies its text once a font arrives. Any other kind casts it
 * to a TextWidthMeasurer, sets needsMeasure and resets the view that viewRef yields. The kind and
 * the target type must agree, or the casts throw ClassCastException.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

// Font callback: kind 0 refreshes a Chip's text, other kinds mark a TextWidthMeasurer for re-measuring
public final class ChipFontCallback extends TextAppearanceFontCallback
{
    /**
     * 0 selects the Chip path; every other value selects the TextWidthMeasurer path.
     */
    public final int kind;
    public final Object target;
    
    public ChipFontCallback(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void onFontRetrievalFailed(final int n) {
        switch (kind) {
            case 0:
                // A failed font leaves a Chip as it is.
                break;
            default:
                final TextWidthMeasurer target2 = (TextWidthMeasurer)this.target;
                target2.needsMeasure = true;
                final StatefulTarget statefulTarget = (StatefulTarget)target2.viewRef.get();
                // viewRef may yield null, in which case only the flag is set.
                if (statefulTarget != null) {
                    statefulTarget.reset();
                }
                break;
        }
    }
    
    @Override
    public final void onFontRetrieved(final Typeface typeface, final boolean b) {
        switch (kind) {
            case 0:
                final Chip target = (Chip)this.target;
                final ChipContentDrawable g = target.g;
                CharSequence text;
                // Uses the content drawable's text when it draws the text itself, otherwise the
                // chip's own text. Setting it again, then requesting layout and a redraw, makes
                // the chip lay out and draw again after the font arrives.
                if (g.useDrawableText) {
                    text = g.text;
                }
                else {
                    text = target.getText();
                }
                target.setText(text);
                target.requestLayout();
                target.invalidate();
                break;
            default:
                // Acts only when the boolean argument is false; when it is true, nothing happens.
                if (!b) {
                    final TextWidthMeasurer target2 = (TextWidthMeasurer)this.target;
                    target2.needsMeasure = true;
                    final StatefulTarget statefulTarget = (StatefulTarget)target2.viewRef.get();
                    if (statefulTarget != null) {
                        statefulTarget.reset();
                    }
                    break;
                }
                break;
        }
    }
    
    private final void noOp(final int n) {
    }
}
