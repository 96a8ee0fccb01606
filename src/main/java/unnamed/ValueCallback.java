/*
 * Callback interface whose deliver method receives a value together with a task result.
 */
package unnamed;

public interface ValueCallback {

    void deliver(Object obj, TaskResult taskResult);
}
