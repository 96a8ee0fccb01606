// Stand-in for a library's merged provider/operation class (library insides merged into CompatUtils and others); plain.
package unnamed;

public final class ReadBufferOp {
    public final int kind;

    public ReadBufferOp(int kind) {
        this.kind = kind;
    }
}
