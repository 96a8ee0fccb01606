/*
 * Owns one buffer, empty but with 1024 bytes of capacity, and two StreamEndpoint objects built on
 * this pair with indexes 0 and 1.
 */
package unnamed;

public final class BufferedStreamPair {
    public final ElementLevel buffer;
    public final StreamEndpoint defaultEndpoint;
    public final StreamEndpoint alternateEndpoint;

    public BufferedStreamPair() {
        ElementLevel buffer = new ElementLevel(1, '\0');
        buffer.length = 0;
        buffer.bytes = new byte[1024];
        this.buffer = buffer;
        this.defaultEndpoint = new StreamEndpoint(this, 0);
        this.alternateEndpoint = new StreamEndpoint(this, 1);
    }

    /**
     * Kind 2 selects the alternate endpoint, and every other value gets the default one.
     */
    public final ParcelSupport pickStream(int i) {
        if (FirestoreQueries.isKind(i, 2)) {
            return this.alternateEndpoint;
        }
        return this.defaultEndpoint;
    }
}
