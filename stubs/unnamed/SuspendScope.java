// Stand-in for a Kotlin coroutine builder scope (library insides merged into ContinuationHolder); plain.
package unnamed;

public class SuspendScope {
}
