/*
 * Process-wide singleton holding a copy-on-write list, so each iteration sees a snapshot while
 * listeners are being added.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry2 {
    public static final ListenerRegistry2 instance = new ListenerRegistry2();
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
}
