// Stand-in for kotlinx.coroutines' job state marker interface (library insides merged into ActiveState); plain.
package unnamed;

public interface StateLabel {
}
