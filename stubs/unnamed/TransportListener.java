// Stand-in for a datatransport listener notified on the transport's handler.
package unnamed;

public interface TransportListener {
}
