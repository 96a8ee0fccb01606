package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Pairs an {@link ObserverEntry} with its {@link Lifecycle} so that the dispatcher adds or removes
 * the entry as the owner's lifecycle moves up to or down from that state.
 */
public final class LifecycleDispatchObserver implements LifecycleObserver
{
    public final Dispatcher dispatcher;

    public final Lifecycle lifecycle;

    public final ObserverEntry observer;

    public LifecycleDispatchObserver(Dispatcher dispatcher, Lifecycle lifecycle,
            ObserverEntry observer) {
        this.dispatcher = dispatcher;
        this.lifecycle = lifecycle;
        this.observer = observer;
    }

    @Override public final void onStateChanged(LifecycleOwner owner, Event event) {
        Dispatcher dispatcher = this.dispatcher;
        Lifecycle lifecycle = this.lifecycle;
        Event upEvent = LifecycleHelper.upTo(lifecycle);
        Runnable invalidateCallback = dispatcher.invalidateCallback;
        CopyOnWriteArrayList observers = dispatcher.observers;
        ObserverEntry observer = this.observer;
        // The up event for this state adds the entry and reruns the invalidate callback.
        if (event == upEvent) {
            observers.add(observer);
            invalidateCallback.run();
        } else if (event == Event.ON_DESTROY) {
            // ON_DESTROY is tested before the down event, so full removal wins if both match.
            dispatcher.removeObserver(observer);
        } else if (event == LifecycleHelper.downFrom(lifecycle)) {
            // The down event only drops the entry from the list, leaving the dispatcher
            // registration in place.
            observers.remove(observer);
            invalidateCallback.run();
        }
    }
}
