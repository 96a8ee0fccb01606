/*
 * SqlQuery whose SQL text is just the stored name and whose bindTo binds no arguments. For kind 1,
 * toString builds the text from "<", the name and '>'. Every other kind falls back to Object's
 * default toString.
 */
package unnamed;

public final class NamedEntry implements SqlQuery {
    public final int kind;
    public final String name;

    public NamedEntry(String name, int kind) {
        this.kind = kind;
        this.name = name;
    }

    @Override
    public final void bindTo(QueryEvent listener) {
    }

    @Override
    public final String getSql() {
        return this.name;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 1:
                return PathBuilder.appendAndBuild(new StringBuilder("<"), this.name, '>');
            default:
                return super.toString();
        }
    }
}
