// Stand-in for a library's window configuration step (library insides merged into DisplayCutoutWindowConfigurator); plain.
package unnamed;

import android.view.Window;

public abstract class WindowConfigurator {
    public abstract void configure(Window window);
}
