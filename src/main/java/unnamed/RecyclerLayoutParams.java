/*
 * Margin layout parameters that also carry a RecyclerView.ViewHolder reference; each constructor
 * only forwards to the matching superclass form for XML attributes, an explicit size, or a copy of
 * existing params.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerLayoutParams extends ViewGroup.MarginLayoutParams {

    /**
     * Starts null; no code here sets it.
     */
    public RecyclerView.ViewHolder viewHolder;

    public RecyclerLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RecyclerLayoutParams(int width, int height) {
        super(width, height);
    }

    public RecyclerLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public RecyclerLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}
