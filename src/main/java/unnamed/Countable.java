/*
 * Declares one method that reports how many items an implementing type holds.
 */
package unnamed;

public interface Countable {
    int size();
}
