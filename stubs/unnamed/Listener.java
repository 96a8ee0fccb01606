// Stand-in for material's back-animation helper listener (library insides merged into ViewStyleHolder); plain.
package unnamed;

public interface Listener {
}
