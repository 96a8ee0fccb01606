package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import com.belrotro.sangfy.R;

/**
 * A subclass of {@link RatingBar} that measures its width as the width of the sample tile bitmap
 * times the number of stars.
 *
 * @see RatingBar
 */
public final class ScaledRatingBar extends RatingBar
{
    public final ActionDispatcher tileHelper;

    public ScaledRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.ratingBarStyle);
        ThemeColorUtils.ensureAppCompatTheme(this, this.getContext());

        // The helper is built after the theme check and reads the progress drawables using the
        // same default style attribute.
        this.tileHelper = new ActionDispatcher(this, 1);
        this.tileHelper.initProgressDrawables(attrs, R.attr.ratingBarStyle);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width becomes tile width times star count, e.g. 24 px × 5 stars = 120 px.
        // resolveSizeAndState then applies the parent's limit. Height keeps super's result, and
        // without a tile super's measure stands.
        Bitmap sampleTile = (Bitmap) tileHelper.owner;
        if (sampleTile != null) {
            setMeasuredDimension(View.resolveSizeAndState(sampleTile.getWidth() * this.getNumStars(), widthMeasureSpec, 0),
                    this.getMeasuredHeight());
        }
    }
}
