// Stand-in for a library's component configuration (library insides merged into ComponentBundle); plain.
package unnamed;

public class ComponentConfig {
}
