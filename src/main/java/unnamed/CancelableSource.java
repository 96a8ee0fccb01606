/*
 * Contract for a source that can be cancelled with a cause and walked through a `SourceIterator`.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CancelableSource {
    void cancel(CancellationException cancellationException);

    SourceIterator iterator();
}
