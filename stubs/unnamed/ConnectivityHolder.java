// Stand-in for a library's connectivity monitor (library insides merged into NetworkStateCallback, mode 1); plain.
package unnamed;

public class ConnectivityHolder {
    public volatile boolean connected;

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
