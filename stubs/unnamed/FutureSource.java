// Stand-in for a library future DispatchTask kind 17 reads (library insides); plain: holds its value.
package unnamed;

import java.util.concurrent.ExecutionException;

public class FutureSource {
    public Object value;

    public Object get() throws InterruptedException, ExecutionException {
        return value;
    }
}
