// Stand-in for a library's base class that takes a type code (library insides merged into DefaultBase); plain.
package unnamed;

public abstract class TypedBase {
    public final int type;

    protected TypedBase(int type) {
        this.type = type;
    }
}
