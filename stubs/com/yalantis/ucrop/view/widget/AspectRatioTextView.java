// Stand-in for uCrop's aspect-ratio tile (library insides merged into CropActionListener); plain: shows the ratio as x:y.
package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.widget.TextView;

public class AspectRatioTextView extends TextView {
    public float mAspectRatio;
    public float mAspectRatioX;
    public float mAspectRatioY;

    public AspectRatioTextView(Context context) {
        super(context);
    }

    /** Shows the ratio's sides as its text. */
    public void setTitle() {
        setText((int) mAspectRatioX + ":" + (int) mAspectRatioY);
    }
}
