// Stand-in for a library's component source interface (library insides merged into ComponentBundle); plain.
package unnamed;

public interface ComponentSource {
}
