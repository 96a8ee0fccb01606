/*
 * Runs one of three jobs chosen by mode, reading subject, argument and flag differently for each.
 * Mode 0 turns the notification delegate on or off and always completes a TaskCompletionSource.
 * Mode 1 drains a GlExecutor's pending queue and then runs one given task, unless the executor is
 * shutting down and the flag asks to skip. Any other mode hands the observer and flag to jc.a
 * together with the subject.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.appmetrica.analytics.locationapi.internal.LocationControllerObserver;

public final class BackgroundTask implements Runnable {
    /**
     * Picks the branch in run; subject and argument are cast to the types that branch expects, so
     * a mismatched pair throws ClassCastException when run executes.
     */
    public final int mode;
    public final Object subject;
    public final boolean flag;
    public final Object argument;

    /**
     * Fixes mode to 2, which run sends to its default branch, so the controller becomes the
     * subject and the observer the argument.
     */
    public BackgroundTask(io.appmetrica.analytics.impl.jc controller, LocationControllerObserver locationControllerObserver, boolean flag) {
        this.mode = 2;
        this.subject = controller;
        this.argument = locationControllerObserver;
        this.flag = flag;
    }

    /**
     * The parameters put argument before flag, unlike the field order; any mode other than 0 or 1
     * takes the default branch.
     */
    public BackgroundTask(int mode, Object subject, Object argument, boolean flag) {
        this.mode = mode;
        this.subject = subject;
        this.flag = flag;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Context context = (Context) this.subject;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.argument;
                try {
                    // Only the app's own process may change the notification delegate.
                    if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
                        context.getPackageName();
                        // The task is completed with null even when the caller is refused, so
                        // anything waiting on it is released.
                        taskCompletionSource.trySetResult(null);
                        return;
                    }
                    // The preference is written before the delegate is touched, so it is recorded
                    // even if the manager calls below throw.
                    SharedPreferences.Editor edit = Preconditions3.getPreferences(context).edit();
                    edit.putBoolean("proxy_notification_initialized", true);
                    edit.apply();
                    NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                    boolean enable = this.flag;
                    if (enable) {
                        ApiCompat.setGmsNotificationDelegate(notificationManager);
                    } else if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                        ApiCompat.clearNotificationDelegate(notificationManager);
                    }
                    taskCompletionSource.trySetResult(null);
                    return;
                } catch (Throwable th) {
                    // Waiters are released with null before the error is rethrown to whoever runs
                    // this task.
                    taskCompletionSource.trySetResult(null);
                    throw th;
                }
            case 1:
                GlExecutor glExecutor = (GlExecutor) this.subject;
                boolean skipWhenShuttingDown = this.flag;
                FrameProcessingTask task2 = (FrameProcessingTask) this.argument;
                // getClass here only forces a NullPointerException when the executor is null.
                glExecutor.getClass();
                try {
                    // The shutdown check holds the lock, but a true flag is what makes a shutdown
                    // stop the task; with a false flag it runs anyway.
                    synchronized (glExecutor.lock) {
                        if (glExecutor.shuttingDown && skipWhenShuttingDown) {
                            return;
                        }
                    }
                    // Each pending task is taken under the lock but run outside it, so other
                    // threads can keep queuing while one runs; the given task runs only once poll
                    // returns null.
                    while (true) {
                        FrameProcessingTask pending;
                        synchronized (glExecutor.lock) {
                            pending = (FrameProcessingTask) glExecutor.pendingTasks.poll();
                        }
                        if (pending == null) {
                            task2.run();
                            return;
                        }
                        pending.run();
                    }
                } catch (Exception e) {
                    // The first exception from a pending task or the given task goes to
                    // handleError and ends the loop, so tasks still queued stay in the queue.
                    glExecutor.handleError(e);
                    return;
                }
            default:
                LocationControllerObserver locationControllerObserver = (LocationControllerObserver) this.argument;
                boolean enabled = this.flag;
                io.appmetrica.analytics.impl.jc.a((io.appmetrica.analytics.impl.jc) this.subject, locationControllerObserver, enabled);
                return;
        }
    }
}
