/*
 * Abstract builder for a pipeline; setting a timeout throws unless a subclass overrides it.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class TimeoutSettings {
    public abstract AbstractPipeline build();

    public void setTimeout(TimeUnit unit) {
        throw new UnsupportedOperationException();
    }
}
