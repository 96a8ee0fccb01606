// Stand-in for media3's PlayerMessage.Target (library insides merged into DispatchRunnable4); plain.
package unnamed;

public interface MessageTarget {
    void handle(int messageType, Object payload) throws DeliveryException;
}
