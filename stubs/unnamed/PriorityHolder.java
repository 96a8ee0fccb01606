// Stand-in for a library thread factory's priority settings (library insides merged into DispatchRunnable4); plain.
package unnamed;

import android.os.StrictMode;

public class PriorityHolder {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
