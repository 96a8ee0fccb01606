/*
 * Keeps a menu provider registered with MenuHostHelper only while the owner is at or above the
 * stored state: reaching it adds the provider and invalidates the menu, falling below removes it
 * and invalidates, and ON_DESTROY hands removal to the dispatcher's removeObserver.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Pairs an {@link OptionsMenuProvider} with its state so that the dispatcher adds or removes
 * the entry as the owner's lifecycle moves up to or down from that state.
 */
public final class LifecycleDispatchObserver implements LifecycleEventObserver
{
    public final MenuHostHelper dispatcher;

    public final Lifecycle.State lifecycle;

    public final OptionsMenuProvider observer;

    public LifecycleDispatchObserver(MenuHostHelper dispatcher, Lifecycle.State lifecycle,
            OptionsMenuProvider observer) {
        this.dispatcher = dispatcher;
        this.lifecycle = lifecycle;
        this.observer = observer;
    }

    @Override public final void onStateChanged(LifecycleOwner owner, Event event) {
        MenuHostHelper dispatcher = this.dispatcher;
        Lifecycle.State lifecycle = this.lifecycle;
        // For RESUMED the events are ON_RESUME going up and ON_PAUSE going down; for STARTED they
        // are ON_START and ON_STOP.
        Event upEvent = Event.upTo(lifecycle);
        Runnable invalidateCallback = dispatcher.invalidateCallback;
        CopyOnWriteArrayList observers = dispatcher.observers;
        OptionsMenuProvider observer = this.observer;
        if (event == upEvent) {
            observers.add(observer);
            invalidateCallback.run();
        } else if (event == Event.ON_DESTROY) {
            dispatcher.removeObserver(observer);
        } else if (event == Event.downFrom(lifecycle)) {
            observers.remove(observer);
            invalidateCallback.run();
        }
    }
}
