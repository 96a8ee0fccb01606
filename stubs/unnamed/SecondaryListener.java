// Stand-in for a library's second listener interface (library insides merged into CombinedListener); plain.
package unnamed;

public interface SecondaryListener {
}
