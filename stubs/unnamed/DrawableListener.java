// Stand-in for a drawable wrapper's listener interface (library insides merged into DrawableHost); plain.
package unnamed;

public interface DrawableListener {
}
