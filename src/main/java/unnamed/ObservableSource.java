/*
 * Marker interface that adds no members to ObservableSourceBase.
 */
package unnamed;

public interface ObservableSource extends ObservableSourceBase {
}
