/*
 * Creates WorkManager workers by reflection. The class named by the string is loaded as a
 * ListenableWorker subclass and built through its (Context, WorkerParameters) constructor. A
 * failure in lookup or construction is logged and yields null rather than an exception.
 */
package unnamed;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public abstract class DefaultWorkerFactory {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        LogFactory.tagWithPrefix("WorkerFactory");
    }

    public final ListenableWorker createWorker2(Context context, String str, WorkerParameters workerParameters) {
        ListenableWorker listenableWorker = null;
        Class cls;
        try {
            cls = Class.forName(str).asSubclass(ListenableWorker.class);
        } catch (Throwable th) {
            LogFactory.get().error(new Throwable[]{th});
            cls = null;
        }
        if (cls != null) {
            try {
                listenableWorker = (ListenableWorker) cls.getDeclaredConstructor(Context.class, WorkerParameters.class).newInstance(context, workerParameters);
            } catch (Throwable th) {
                LogFactory.get().error(new Throwable[]{th});
            }
        }
        // A worker that has already been used cannot run again, so a reused instance is rejected
        // with IllegalStateException instead of being returned.
        if (listenableWorker != null && listenableWorker.isUsed()) {
            throw new IllegalStateException(PathBuilder.concat("WorkerFactory (", getClass().getName(), ") returned an instance of a ListenableWorker (", str, ") which has already been invoked. createWorker() must always return a new instance of a ListenableWorker."));
        }
        return listenableWorker;
    }
}
