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
}
