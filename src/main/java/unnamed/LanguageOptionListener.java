package unnamed;

import android.view.View;

/**
 * A row of the language sheet: index 0-4 follows the layout order English, Spanish, French, Hindi,
 * German. The tap writes the chosen code into the sheet's holder and redraws the check marks; the
 * save button applies it.
 */
public final class LanguageOptionListener implements View.OnClickListener {
    public static final String[] CODES = {"en", "es", "fr", "hi", "de"};

    public final String[] selected;
    public final Runnable redraw;
    public final int index;

    public LanguageOptionListener(String[] selected, Runnable redraw, int index) {
        this.selected = selected;
        this.redraw = redraw;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        selected[0] = CODES[index];
        redraw.run();
    }
}
