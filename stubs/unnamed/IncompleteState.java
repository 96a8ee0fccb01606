// Stand-in for kotlinx coroutines' Incomplete job state (library insides merged into RegisterSelectFunction); plain.
package unnamed;

public interface IncompleteState {
}
