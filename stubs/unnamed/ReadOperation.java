// Stand-in for gRPC's CompositeReadableBuffer.ReadOperation, the form that may throw (library insides merged into CompositeBuffer); plain.
package unnamed;

import java.io.IOException;

public interface ReadOperation {
    int read(RopeBuffer buffer, int length, Object dest, int value) throws IOException;
}
