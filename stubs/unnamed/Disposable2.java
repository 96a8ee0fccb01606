// Stand-in for a library's disposable component interface (library insides merged into BaseComponent); plain.
package unnamed;

public interface Disposable2 {
}
