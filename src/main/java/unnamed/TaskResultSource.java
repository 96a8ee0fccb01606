/*
 * Callback that exposes a TaskResult through getValue.
 */
package unnamed;

public interface TaskResultSource extends BaseCallback {
    TaskResult getValue();
}
