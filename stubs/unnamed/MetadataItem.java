// Stand-in for emoji2's EmojiMetadata (library insides merged into MediaDataManager); plain.
package unnamed;

import java.nio.ByteBuffer;

public class MetadataItem {
    public final MediaDataManager repo;
    public final int index;

    public MetadataItem(MediaDataManager repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    /** The index-th table of the list's field 6 vector. */
    public MetadataTable getRootTable() {
        MetadataTable list = (MetadataTable) repo.primary;
        ByteBuffer bb = (ByteBuffer) list.buffer;
        int vector = list.position + list.readOffset(6);
        vector += bb.getInt(vector) + 4;
        int element = vector + index * 4;
        return new MetadataTable(bb, element + bb.getInt(element));
    }

    /** The codepoint vector's length (field 16 of the item). */
    public int getLength() {
        MetadataTable item = getRootTable();
        int offset = item.readOffset(16);
        if (offset == 0) {
            return 0;
        }
        ByteBuffer bb = (ByteBuffer) item.buffer;
        int vector = item.position + offset;
        return bb.getInt(vector + bb.getInt(vector));
    }

    /**
     * Reads without checking for an absent field 16; emoji2's generated MetadataItem returns 0
     * when the codepoints field is absent.
     */
    public int getCodepointAt(int i) {
        MetadataTable item = getRootTable();
        ByteBuffer bb = (ByteBuffer) item.buffer;
        int vector = item.position + item.readOffset(16);
        vector += bb.getInt(vector) + 4;
        return bb.getInt(vector + i * 4);
    }
}
