// Stand-in for a library type merged under one R8 name (MediaDataManager kind 11's parent; BufferedStreamPair, LoadPath use it too: their owners add their members); plain.
package unnamed;

public class ElementLevel {
    /** BufferedStreamPair's (Firestore OrderedCodeWriter): the kind, the bytes written so far and their count. */
    public int kind;
    public byte[] bytes;
    public int length;

    public ElementLevel() {
    }

    public ElementLevel(int kind, char unused) {
        this.kind = kind;
    }
}
