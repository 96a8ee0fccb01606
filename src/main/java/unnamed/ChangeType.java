/*
 * Four kinds of change: removal, addition, modification, or metadata only.
 */
package unnamed;

public enum ChangeType {
    REMOVED,
    ADDED,
    MODIFIED,
    METADATA;
}
