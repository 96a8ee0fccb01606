// Stand-in for a library's semaphore-released runner (library insides merged into TaskDispatchRunnable); plain.
package unnamed;

import java.util.concurrent.Semaphore;

public class SemaphoreGate {
    public final Object semaphore = new Semaphore(0);
}
