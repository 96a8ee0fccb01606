/*
 * Measures text width with a TextPaint styled from a Material TextAppearance, and caches the
 * result until the appearance changes. updateTextAppearance restyles the paint using the weakly
 * held target's drawable state, marks the width stale and has the target refresh its state.
 * measureTextWidth recomputes only when the width is stale.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;

import java.lang.ref.WeakReference;

public final class TextWidthMeasurer
{
    public boolean needsMeasure;
    public final TextPaint paint;
    public final FontLoadCallback fontCallback;
    public TextAppearance textAppearance;
    public float textWidth;
    public WeakReference viewRef;
    
    public TextWidthMeasurer(final StatefulTarget referent) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.paint = new TextPaint(1);
        this.fontCallback = new FontLoadCallback(this, 1);
        this.needsMeasure = true;
        this.viewRef = new WeakReference(null);
        // A weak reference does not keep the target alive, so every use checks it for null.
        this.viewRef = new WeakReference(referent);
    }
    
    public final float measureTextWidth(final String s) {
        // While the width is not stale, the cached value is returned for any string, so a
        // different string gets the old width until needsMeasure is set again.
        if (!this.needsMeasure) {
            return this.textWidth;
        }
        // A null string measures as 0 and still clears the stale flag.
        final float textWidth = (s == null) ? 0.0f : this.paint.measureText((CharSequence)s, 0, s.length());
        this.textWidth = textWidth;
        if (s != null) {
            Math.abs(this.paint.getFontMetrics().ascent);
        }
        this.needsMeasure = false;
        return this.textWidth;
    }
    
    public final void updateTextAppearance(final TextAppearance textAppearance, final Context context) {
        // Passing the same appearance again returns early without refreshing the target. Passing
        // null clears the appearance but leaves the paint and the cached width as they were.
        if (this.textAppearance == textAppearance) {
            return;
        }
        if ((this.textAppearance = textAppearance) != null) {
            final TextPaint paint = this.paint;
            // Measure state is applied first, then the target's drawable state is copied onto the
            // paint before the draw state is applied.
            textAppearance.updateMeasureState(context, paint, this.fontCallback);
            final StatefulTarget statefulTarget = (StatefulTarget)this.viewRef.get();
            if (statefulTarget != null) {
                paint.drawableState = statefulTarget.getState();
            }
            this.textAppearance.updateDrawState(context, paint, this.fontCallback);
            this.needsMeasure = true;
        }
        // This also runs for null, so the target is notified whenever the appearance reference
        // changes.
        final StatefulTarget statefulTarget2 = (StatefulTarget)this.viewRef.get();
        if (statefulTarget2 != null) {
            statefulTarget2.refreshState();
            statefulTarget2.onStateChange(statefulTarget2.getState());
        }
    }
}
