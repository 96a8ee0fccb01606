// Stand-in for Play services' holder of a connection info value (library insides merged into ConnectionFailedListenerAdapter); plain.
package unnamed;

public class ConnectionInfoWrapper {
    public Object info;
}
