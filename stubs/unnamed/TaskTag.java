// Stand-in for kotlinx coroutines' TaskContext (library insides merged into IoDispatcher); plain.
package unnamed;

public final class TaskTag {
}
