// Stand-in for a library's per-type handler (library insides merged into HandlerFactory); plain.
package unnamed;

public interface TypeHandler {
}
