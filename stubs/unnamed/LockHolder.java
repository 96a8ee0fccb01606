// Stand-in for a library's permit-guarded runner (library insides merged into DispatchRunnable4); plain.
package unnamed;

import java.util.concurrent.Semaphore;

public class LockHolder {
    public final Semaphore lock = new Semaphore(1);
}
