// Stand-in for a material fade/scale animation holder (library insides merged into ViewAlphaUpdater); plain.
package unnamed;

import android.view.View;

public class FadeController {
    public View firstView;
    public View secondView;
    public View thirdView;
    /** The last animated value handed on. */
    public Float value;

    public void applyValue(Float value) {
        this.value = value;
    }
}
