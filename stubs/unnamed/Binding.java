// Stand-in for a library's binding type (library insides merged into AbstractBinder); plain.
package unnamed;

public interface Binding {
}
