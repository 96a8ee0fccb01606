// Stand-in for androidx ConstraintLayout (its 2.x resources do not link here): a frame layout that holds the dimension ratio; plain.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        /** A ratio such as "4:5", as written; this stand-in does not apply it. */
        public String dimensionRatio;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
