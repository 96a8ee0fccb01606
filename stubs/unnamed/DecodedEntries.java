// Stand-in for media3's Metadata (library insides: IcyStreamParser, PayloadDecoder); plain: holds its entries.
package unnamed;

public final class DecodedEntries {
    public final CoordinateModel[] entries;

    public DecodedEntries(CoordinateModel[] entries) {
        this.entries = entries;
    }

    public DecodedEntries(java.util.List entries) {
        this((CoordinateModel[]) entries.toArray(new CoordinateModel[0]));
    }

    public int length() {
        return entries.length;
    }

    public CoordinateModel get(int index) {
        return entries[index];
    }
}
