// Stand-in for Play services' connection-info source (library insides merged into ConnectionFailedListenerAdapter); plain.
package unnamed;

public interface ConnectionInfoProvider {
    Object getConnectionInfo();
}
