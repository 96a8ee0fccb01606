// Stand-in for Firestore's Index proto and its segment decoding (library insides merged into ConsumerTask); plain: keeps the bytes, decodes no segments.
package unnamed;

import java.util.ArrayList;

public final class BlobParser {
    public final byte[] bytes;

    public BlobParser(byte[] bytes) {
        this.bytes = bytes;
    }

    public static BlobParser parse(byte[] bytes) throws InvalidProtocolException {
        return new BlobParser(bytes);
    }

    public static ArrayList decodeSegments(BlobParser index) {
        return new ArrayList();
    }
}
