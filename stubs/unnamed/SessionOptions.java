// Stand-in for a library options value read through a Supplier (library insides merged into TaggedHandler); plain.
package unnamed;

public class SessionOptions {
    public Object value;
}
