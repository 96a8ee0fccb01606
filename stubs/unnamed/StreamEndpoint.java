// Stand-in for Firestore IndexByteEncoder's ascending/descending encoders (library insides merged into BufferedStreamPair); plain: its pair and direction.
package unnamed;

public class StreamEndpoint extends ParcelSupport {
    public final Object owner;
    public final int direction;

    public StreamEndpoint(Object owner, int direction) {
        this.owner = owner;
        this.direction = direction;
    }
}
