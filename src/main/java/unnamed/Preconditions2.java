package unnamed;

/**
 * The system-bar appearance controller behind WindowInsetsControllerCompat (API 30+) and
 * WindowSystemUiController (older releases, through system UI flags).
 */
public abstract class Preconditions2 {
    public abstract boolean isAppearanceLightStatusBars();

    public abstract void setAppearanceLightNavigationBars(boolean light);

    public abstract void setAppearanceLightStatusBars(boolean light);

    public abstract void showTransientBars();

    public abstract void hideNavigationBars();

    /** True when the field takes typed input (input type other than none). */
    public static boolean isEditable(android.widget.EditText editText) {
        return editText.getInputType() != 0;
    }
}
