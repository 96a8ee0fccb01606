// Stand-in for a library's component handler (library insides merged into ComponentBundle); plain.
package unnamed;

public class ComponentHandler {
}
