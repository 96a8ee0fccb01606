// Stand-in for media3 PlayerControlView's track/settings adapter (library insides merged into ActionClickListener); plain.
package unnamed;

import android.widget.PopupWindow;

public class SettingsHandler {
    public int mode;
    public Holder holder;
    public SheetHolder sheetHolder;

    /** The control view's settings entries. */
    public static class Holder {
        public Settings settings;
    }

    public static class Settings {
        public Object values;
    }

    /** The control view's settings popup. */
    public static class SheetHolder {
        public PopupWindow dialog;
    }
}
