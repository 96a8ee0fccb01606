// Stand-in for a library's tracker interface (library insides merged into AbstractTracker); plain.
package unnamed;

public interface Tracker {
}
