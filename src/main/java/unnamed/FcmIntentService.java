/*
 * Base for a service that takes queued intents from the shared LoaderRegistry and runs them on a
 * single background thread. onStartCommand counts each start under the lock and hands a polled
 * intent to the executor together with a TaskCompletionSource. finishIntent undoes one count and
 * stops the service with the last start id once no work remains. Subclasses supply handleIntent.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FcmIntentService extends Service {
    public ServiceBinder binder;
    public int lastStartId;
    public final ExecutorService executor;
    public final Object lock = new Object();
    public int pendingCount = 0;

    public FcmIntentService() {
        // One worker thread with an unbounded queue. The core timeout lets that thread end after
        // 60 idle seconds, and the unconfigurable wrapper hides the pool settings from callers.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("Firebase-Messaging-Intent-Handle"));
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        this.executor = Executors.unconfigurableExecutorService(threadPoolExecutor);
    }

    public abstract void handleIntent(Intent intent);

    @Override
    public final synchronized IBinder onBind(Intent intent) {
        if (this.binder == null) {
            this.binder = new ServiceBinder(new TaggedAdapter(this, 10));
        }
        return this.binder;
    }

    @Override
    public final void onDestroy() {
        this.executor.shutdown();
        super.onDestroy();
    }

    public final void finishIntent(Intent intent) {
        if (intent != null) {
            IntentLauncher.completeWakefulIntent(intent);
        }
        // pendingCount reaches zero only when every counted start has finished. stopSelfResult
        // with the newest startId does not stop the service if a later start has already arrived.
        synchronized (this.lock) {
            int i = this.pendingCount - 1;
            this.pendingCount = i;
            if (i == 0) {
                stopSelfResult(this.lastStartId);
            }
        }
    }

    // Returns START_NOT_STICKY (2) when done at once, START_REDELIVER_INTENT (3) while work is pending.
    @Override
    public final int onStartCommand(final Intent intent, int flags, int startId) {
        synchronized (this.lock) {
            this.lastStartId = startId;
            this.pendingCount++;
        }
        final Intent queuedIntent = (Intent) LoaderRegistry.getInstance().intentQueue.poll();
        if (queuedIntent != null) {
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            this.executor.execute(new CoverLayoutRunnable(this, queuedIntent, taskCompletionSource, 11));
            Task task = taskCompletionSource.getTask();
            // A task that is already complete finishes at once. Otherwise a listener holding the
            // delivered intent, not the queued one, is attached to the task.
            if (task.isComplete()) {
                finishIntent(intent);
                return 2;
            }
            task.addOnCompleteListener(new TaskMapper(1), new TaskCompleteListener(1, this, intent));
            return 3;
        }
        finishIntent(intent);
        return 2;
    }
}
