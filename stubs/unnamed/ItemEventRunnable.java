// Stand-in for the download/progress tracking library's posted "item loaded" callback.
package unnamed;

public final class ItemEventRunnable implements Runnable {
    public final int kind;
    public final SecureMessenger owner;
    public final EventItem item;

    public ItemEventRunnable(int kind, SecureMessenger owner, EventItem item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        EventListener listener = (EventListener) this.owner.secondary;
        if (listener != null) {
            listener.onEvent(this.kind);
        }
    }
}
