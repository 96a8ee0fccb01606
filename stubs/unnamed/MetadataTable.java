// Stand-in for emoji2's flatbuffer tables (MetadataList, MetadataItem; library insides merged into MediaDataManager); plain.
package unnamed;

import java.nio.ByteBuffer;

public class MetadataTable {
    public Object buffer;
    public int position;

    public MetadataTable(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
    }

    /** The field's offset from position, or 0 when the table leaves the field out. */
    public int readOffset(int field) {
        ByteBuffer bb = (ByteBuffer) buffer;
        int vtable = position - bb.getInt(position);
        return field < bb.getShort(vtable) ? bb.getShort(vtable + field) : 0;
    }
}
