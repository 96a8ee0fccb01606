// Stand-in for emoji2's MetadataListReader.read (library insides merged into TaskRunnable2); plain.
package unnamed;

import java.nio.ByteBuffer;

public final class MetadataReader {
    public static MetadataTable readMetadata(ByteBuffer buffer) {
        return new MetadataTable(buffer, 0);
    }
}
