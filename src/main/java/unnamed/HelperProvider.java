/*
 * Supplies a LogOwner to callers through a single getter.
 */
package unnamed;

public interface HelperProvider {
    LogOwner getHelper();
}
