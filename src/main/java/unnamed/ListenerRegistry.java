/*
 * Holds a copy-on-write listener set, a volatile delegate and an executor, and has no behavior of
 * its own.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public volatile RegistryDelegate delegate;
    public java.util.concurrent.ExecutorService executor;
}
