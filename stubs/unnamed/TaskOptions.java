// Stand-in for a task queue's options (library insides merged into TaskQueue2); plain.
package unnamed;

public class TaskOptions {
}
