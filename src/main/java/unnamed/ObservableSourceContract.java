/*
 * Adds no members; only gives ObservableSourceBase a separate subtype.
 */
package unnamed;

public interface ObservableSourceContract extends ObservableSourceBase {
}
