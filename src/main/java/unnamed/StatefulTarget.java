/*
 * Contract for an object holding an int-array state that can be read, refreshed, and replaced
 * through onStateChange, which reports a boolean.
 */
package unnamed;

public interface StatefulTarget {
    void refreshState();

    int[] getState();

    boolean onStateChange(int[] state);
}
