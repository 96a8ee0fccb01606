// Stand-in for kotlinx coroutines' DisposableHandle (library insides merged into RegisterSelectFunction and others); plain.
package unnamed;

public interface Disposable {
    void dispose();
}
