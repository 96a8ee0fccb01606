/*
 * Callback interface with one no-argument completion notification, onFinished.
 */
package unnamed;

public interface Completable {
  void onFinished();
}
