// Stand-in for Play Core's service-connection holder (library insides merged into ServiceConnectedTask); plain: holds the client.
package unnamed;

public class ServiceHolder {
    public Object client;
    /** The connection manager as BinderLinker reads it. */
    public Object connection;
}
