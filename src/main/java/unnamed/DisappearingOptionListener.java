/*
 * Click handler that writes the duration found at its index into a one-slot array, then asks the
 * renderer to redraw the check marks.
 */
package unnamed;

import android.view.View;

/** An option of the disappearing-messages sheet (index 0 off … 4 ninety days): selects it. */
public final class DisappearingOptionListener implements View.OnClickListener {
    public final long[] selected;
    public final DisappearingOptionsRenderer renderer;
    public final int index;

    public DisappearingOptionListener(long[] selected, DisappearingOptionsRenderer renderer, int index) {
        this.selected = selected;
        this.renderer = renderer;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Written before run() so the redraw sees the new duration when the renderer holds this
        // same array. An index outside 0 to 4 throws.
        selected[0] = DisappearingOptionsRenderer.DURATIONS[index];
        renderer.run();
    }
}
