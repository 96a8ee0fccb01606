// Stand-in for a timed call (library insides merged into TimeoutSettable); plain.
package unnamed;

public interface Timed {
}
