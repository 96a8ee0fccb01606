// Stand-in for kotlinx coroutines' SelectInstance (library insides merged into RegisterSelectFunction); plain.
package unnamed;

public interface SelectInstance {
}
