/*
 * Marker interface: an Executor that adds no methods beyond execute.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
