/*
 * Runs a task after an exponential backoff delay with random jitter. Each schedule call replaces
 * any pending task and subtracts the time since lastAttemptTime from the jittered delay. It then
 * multiplies the delay by 1.5 and clamps it between initialDelay and ceilingDelay.
 */
package unnamed;

import java.util.Date;
import java.util.concurrent.ScheduledFuture;

public final class BackoffScheduler {
   public final AsyncScheduler scheduler;
   public final TimerKind executor;
   public final long initialDelay;
   public final long maxDelay;
   public ScheduledFuture<?> pendingTask;
   public long lastAttemptTime;
   public long currentDelay;
   public long ceilingDelay;

   public BackoffScheduler(AsyncScheduler scheduler, TimerKind executor, long initialDelay, long maxDelay) {
      this.scheduler = scheduler;
      this.executor = executor;
      this.initialDelay = initialDelay;
      this.maxDelay = maxDelay;
      this.ceilingDelay = maxDelay;
      this.lastAttemptTime = (new Date()).getTime();
      this.currentDelay = 0L;
   }

   public final void schedule(Runnable runnable) {
      if (this.pendingTask != null) {
         // cancel(false) lets a run already under way finish, while only the newest request stays
         // pending.
         this.pendingTask.cancel(false);
         this.pendingTask = null;
      }

      // Random jitter of up to half the current delay in either direction
      long delayWithJitter = this.currentDelay + (long)((Math.random() - 0.5) * (double)this.currentDelay);
      // For example, a 1000 ms jittered delay 300 ms after the last attempt waits 700 ms, and an
      // overdue one waits 0.
      long elapsed = Math.max(0L, (new Date()).getTime() - this.lastAttemptTime);
      long remainingDelay = Math.max(0L, delayWithJitter - elapsed);
      if (this.currentDelay > 0L) {
         ListRetainer.log(1, BackoffScheduler.class.getSimpleName(), "Backing off for %d ms (base delay: %d ms, delay with jitter: %d ms, last attempt: %d ms ago)", remainingDelay, this.currentDelay, delayWithJitter, elapsed);
      }

      DispatchRunnable4 runnableWithJitter = new DispatchRunnable4(28, this, runnable);
      this.pendingTask = this.scheduler.enqueueAfterDelay(this.executor, remainingDelay, runnableWithJitter);
      // Starting from 0, the first call runs without delay and the next uses initialDelay. With
      // 1000 ms that gives 0, 1000, 1500, 2250 and so on, up to the ceiling.
      this.currentDelay = (long)((double)this.currentDelay * 1.5);
      if (this.currentDelay < this.initialDelay) {
         this.currentDelay = this.initialDelay;
      } else if (this.currentDelay > this.ceilingDelay) {
         this.currentDelay = this.ceilingDelay;
      }

      this.ceilingDelay = this.maxDelay;
   }
}
