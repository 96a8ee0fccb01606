// Stand-in for viewpager2's FragmentEventDispatcher (library insides merged into UploadResultHandler); plain: no callbacks are registered.
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FragmentEventDispatcher {
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public static void dispatchEvents(List events) {
        for (Object event : events) {
            if (event instanceof Runnable) ((Runnable) event).run();
        }
    }
}
