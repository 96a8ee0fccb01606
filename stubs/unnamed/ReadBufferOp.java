// Stand-in for a library's merged provider/operation class (library insides merged into CompatUtils and others); plain.
package unnamed;

public final class ReadBufferOp {
    public static final ReadBufferOp DEFAULT = new ReadBufferOp(0);
    public final int kind;

    public ReadBufferOp(int kind) {
        this.kind = kind;
    }
}
