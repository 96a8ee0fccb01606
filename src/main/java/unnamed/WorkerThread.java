/*
 * A thread whose constructor chooses one of three run behaviours, recorded in mode. The name-only
 * constructor builds the timeout watchdog, which works with TimeoutQueue and TimeoutNode through
 * the shared TimeoutNode.lock and head fields. The Runnable constructor gives a runner at adjusted
 * priority. The group-and-name constructor gives a thread that just waits until interrupted.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class WorkerThread extends Thread {
    /** 0: timeout watchdog, 1: background runnable, 2: idle keep-alive thread. */
    public final int mode;

    public WorkerThread(String name) {
        super(name);
        this.mode = 0;
    }

    public WorkerThread(Runnable runnable) {
        super(runnable);
        this.mode = 1;
    }

    public WorkerThread(ThreadGroup group, String name) {
        super(group, name);
        this.mode = 2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Interrupts are swallowed and the outer loop re-enters, so the head check below
                // is the only way out of mode 0.
                while (true) {
                    try {
                        while (true) {
                            ReentrantLock reentrantLock = TimeoutNode.lock;
                            // awaitNext runs with the lock held; the finally block releases the
                            // lock even if awaitNext throws InterruptedException.
                            reentrantLock.lock();
                            TimeoutNode next;
                            try {
                                next = TimeoutQueue.awaitNext();
                                // Getting the head node back means the queue is done; stop the thread.
                                if (next == TimeoutNode.head) {
                                    // head is cleared while the lock is still held, before the
                                    // thread exits.
                                    TimeoutNode.head = null;
                                    return;
                                }
                            } finally {
                                reentrantLock.unlock();
                            }
                            // A null result means no node is due this round, so the loop just
                            // waits again; timedOut runs after unlocking, so the callback never
                            // holds the lock.
                            if (next != null) {
                                next.timedOut();
                            }
                        }
                    } catch (InterruptedException unused) {
                    }
                }
            case 1:
                // Sets the nice value to 9 before running the wrapped Runnable through Thread.run.
                android.os.Process.setThreadPriority(9);
                super.run();
                return;
            default:
                // A higher nice value than mode 1, so this thread gets less CPU time. It waits on
                // its own monitor in an endless loop, so spurious wake-ups do not end it, and only
                // an interrupt lets run return.
                android.os.Process.setThreadPriority(19);
                synchronized (this) {
                    try {
                        while (true) {
                            wait();
                        }
                    } catch (InterruptedException unused2) {
                    }
                }
                return;
        }
    }
}
