package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * The colours of one system bar in light and dark mode, and how dark mode is detected.
 */
public final class SystemBarStyle {
    public final int lightColor;
    public final int darkColor;
    public final Function1 detectDarkMode;

    public SystemBarStyle(int lightColor, int darkColor, Function1 detectDarkMode) {
        this.lightColor = lightColor;
        this.darkColor = darkColor;
        this.detectDarkMode = detectDarkMode;
    }
}
