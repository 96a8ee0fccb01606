// Stand-in for gRPC's Metadata (library insides merged into DispatchRunnable4); plain: names and values held in order.
package unnamed;

import java.util.ArrayList;

public class CallMetadata {
    public static final AsciiMarshaller asciiMarshaller = new AsciiMarshaller();
    public int size;
    public final ArrayList<byte[]> names = new ArrayList<>();
    public final ArrayList<Object> values = new ArrayList<>();

    public byte[] name(int index) {
        return names.get(index);
    }

    public Object get(AsciiMetadataKey key) {
        for (int i = size - 1; i >= 0; i--) {
            if (new String(names.get(i), 0).equals(key.name)) {
                return values.get(i);
            }
        }
        return null;
    }
}
