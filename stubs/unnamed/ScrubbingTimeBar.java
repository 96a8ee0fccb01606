// Stand-in for media3-ui's DefaultTimeBar (library insides merged into PlayerControlsRunnable); plain.
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class ScrubbingTimeBar extends View {
    public final Rect seekBounds = new Rect();
    /**
     * Unlike media3's DefaultTimeBar, this animator never updates scrubberScale.
     */
    public final ValueAnimator scrubberAnimator = new ValueAnimator();
    public boolean scrubberDisabled;
    public float scrubberScale = 1.0f;

    public ScrubbingTimeBar(Context context) {
        super(context);
    }
}
