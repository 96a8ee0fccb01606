// Stand-in for androidx.loader's AsyncTaskLoader.LoadTask (library insides merged into DispatchTask kind 6); plain.
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoaderTask {
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public Owner loader;
    public int status;

    /** The loader that receives the task's result. */
    public interface Owner {
        void dispatchOnCancelled(LoaderTask task, Object data);

        void dispatchOnLoadComplete(LoaderTask task, Object data);
    }
}
