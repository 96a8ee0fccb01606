// Stand-in for the task that OwnedRunnable's lock stands for (library insides merged into OwnedRunnable); plain.
package unnamed;

public class BlockedTask {
}
