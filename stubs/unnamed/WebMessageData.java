// Stand-in for androidx.webkit's WebMessageCompat (library insides merged into TaggedAdapter); plain.
package unnamed;

public final class WebMessageData {
    public final String data;
    /**
     * No type is kept, whereas WebMessageCompat records one and its getters check it.
     */
    public final byte[] arrayBuffer;
    public final RewardsCallbackHandler[] ports;

    public WebMessageData(String data, RewardsCallbackHandler[] ports) {
        this.data = data;
        this.arrayBuffer = null;
        this.ports = ports;
    }

    public WebMessageData(byte[] arrayBuffer, RewardsCallbackHandler[] ports) {
        this.data = null;
        this.arrayBuffer = arrayBuffer;
        this.ports = ports;
    }
}
