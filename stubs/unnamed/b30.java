// Stand-in for gRPC's ClientStream (library insides merged into StreamState); plain.
package unnamed;

public class b30 extends OutgoingStream {
    public void write(Object message) {
    }

    public void flush() {
    }
}
