/*
 * Groups reflected observer methods by the lifecycle event they handle, then calls them on a
 * target. The constructor inverts a map of method keys to events into one list of keys per event.
 * dispatchEvent takes one such list and invokes each method with zero, one or two arguments, as
 * its key's index says.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ObserverRegistry {

    public final HashMap observerEvents;   // Map<MethodKey, Lifecycle.Event>
    /**
     * Filled only by the constructor; each key lands in exactly one event's list, since each
     * source entry has one value.
     */
    public final HashMap eventObservers;  // Map<Lifecycle.Event, List<MethodKey>> precomputed

    public ObserverRegistry(HashMap observerEvents) {
        this.observerEvents = observerEvents;
        this.eventObservers = new HashMap();
        // Iteration follows HashMap order, so keys within a list are not in insertion order.
        for (Map.Entry entry : (Set<Map.Entry>) observerEvents.entrySet()) {
            Lifecycle.Event value = (Lifecycle.Event) entry.getValue();
            List registeredObservers = (List) this.eventObservers.get(value);
            // The first key seen for an event creates its list and later ones append. For example,
            // two keys both mapped to ON_START give one list of two.
            if (registeredObservers == null) {
                registeredObservers = new ArrayList();
                this.eventObservers.put(value, registeredObservers);
            }
            registeredObservers.add((MethodKey) entry.getKey());
        }
    }

    public static void dispatchEvent(List list, LifecycleOwner source, Lifecycle.Event objectEvent, Object target) {
        // A null list means no observers for this event, and nothing happens.
        if (list != null) {
            // Walks from the last key to the first, so observers run in reverse list order.
            for (int i = list.size() - 1; i >= 0; i--) {
                MethodKey key = (MethodKey) list.get(i);
                // Throws NullPointerException here if the list holds a null key.
                key.getClass();
                try {
                    // index tells how many arguments the observer method takes
                    switch (key.index) {
                        case 0:
                            // A null argument array makes invoke call the method with no
                            // arguments; an index other than 0, 1 or 2 invokes nothing.
                            key.method.invoke(target, null);
                            break;
                        case 1:
                            key.method.invoke(target, source);
                            break;
                        case 2:
                            key.method.invoke(target, source, objectEvent);
                            break;
                    }
                } catch (InvocationTargetException e) {
                    // The observer's own exception becomes the cause, so the stack trace points
                    // into the observer instead of into reflection.
                    throw new RuntimeException("Failed to call observer method", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
