// Stand-in for media3's ListenerSet (library insides merged into DispatchRunnable4); plain: records queued events.
package unnamed;

import java.util.ArrayList;

public class EventQueue {
    public final ArrayList<Object[]> events = new ArrayList<>();

    public void send(int eventFlag, Object event) {
        events.add(new Object[]{eventFlag, event});
    }
}
