// Stand-in for media3's PlayerMessage (library insides merged into DispatchRunnable4); plain.
package unnamed;

public class PendingDelivery {
    public MessageTarget target;
    public int messageType;
    public Object payload;
    public boolean delivered;

    public synchronized void markDelivered(boolean processed) {
        this.delivered = true;
        notifyAll();
    }
}
