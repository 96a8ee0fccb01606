package unnamed;

import android.view.View;

/**
 * One option row of the edit-profile choice sections (0 gender, 1 orientation): the tapped
 * value becomes the section's selection and the rows are restyled.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final String[] selected;
    public final String[] values;
    public final int index;
    public final Runnable restyle;
    public final int kind;

    public OptionClickListener(String[] selected, String[] values, int index, Runnable restyle, int kind) {
        this.selected = selected;
        this.values = values;
        this.index = index;
        this.restyle = restyle;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        selected[0] = values[index];
        restyle.run();
    }
}
