// Stand-in for a library's binding target type (library insides merged into AbstractBinder); plain.
package unnamed;

public interface BindingTarget {
}
