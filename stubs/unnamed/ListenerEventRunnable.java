// Stand-in for the download/progress tracking library's posted listener callback (kind 0: completed).
package unnamed;

public final class ListenerEventRunnable implements Runnable {
    public final EventListener listener;
    public final int kind;

    public ListenerEventRunnable(EventListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.listener != null) {
            this.listener.onEvent(this.kind);
        }
    }
}
