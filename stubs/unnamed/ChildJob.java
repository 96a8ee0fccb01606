// Stand-in for kotlinx.coroutines' ChildJob (library insides merged into Job); plain.
package unnamed;

public interface ChildJob {
}
