/*
 * Declares a unit of work with a priority, a result type, start, cancel and execution with a
 * callback.
 */
package unnamed;

public interface Worker {
    void cancel();

    void execute(WorkRequest request, WorkCallback callback);

    Class getResultType();

    int getPriority();

    void start();
}
