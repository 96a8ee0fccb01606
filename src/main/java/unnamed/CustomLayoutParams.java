/*
 * Margin layout params with an added gravity and span index, built from another instance, from
 * generic params, from an explicit size, or from XML attributes.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class CustomLayoutParams extends ViewGroup.MarginLayoutParams {
    public int gravity;
    public int spanIndex;
    
    public CustomLayoutParams(final CustomLayoutParams customLayoutParams) {
        super(customLayoutParams);
        this.gravity = 0;
        // The copy constructor carries over gravity only; spanIndex keeps its default of 0.
        this.gravity = customLayoutParams.gravity;
    }
    
    public CustomLayoutParams(final ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.gravity = 0;
    }
    
    public CustomLayoutParams(final int width, final int height) {
        super(width, height);
    }
    
    public CustomLayoutParams(final Context context, final AttributeSet set) {
        super(context, set);
    }
}
