/*
 * Two-value marker telling whether something was added or removed.
 */
package unnamed;

public enum ChangeKind {
    ADDED,
    REMOVED
}
