// Stand-in for a library's first listener interface (library insides merged into CombinedListener); plain.
package unnamed;

public interface PrimaryListener {
    void invokeReflective();
}
