/*
 * ImageView that passes its own animation start and end callbacks to an optional
 * AnimationListener, along with the view's current Animation, and recolors a ShapeDrawable
 * background in place. The measure override only defers to the superclass.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.view.animation.Animation;
import android.widget.ImageView;

public final class AnimatedImageView extends ImageView {

    public Animation.AnimationListener animationListener;
    public int backgroundColor;

    @Override
    public final void onAnimationEnd() {
        super.onAnimationEnd();
        // The listener runs after the superclass hook and is skipped while it is null.
        if (animationListener != null)
            animationListener.onAnimationEnd(getAnimation());
    }

    @Override
    public final void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null)
            animationListener.onAnimationStart(getAnimation());
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public AnimatedImageView(Context context) {
        super(context);
    }

    @Override
    public final void setBackgroundColor(int color) {
        // Only a ShapeDrawable background is recolored, through its Paint. With any other
        // background, or none, the call does nothing and backgroundColor keeps its old value.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
            backgroundColor = color;
        }
    }
}
