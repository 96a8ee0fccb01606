/*
 * Wraps a channel's credentials layer so that calls needing per-call tokens are counted, and a
 * close or release waits until every counted call has drained. newStream fetches two tokens
 * asynchronously and returns either the stream the CredentialsApplier already holds or a
 * DeferredStream placeholder. Calls without token sources go straight to the delegate. close and
 * release turn pendingCalls into the count of outstanding calls and park their status while it is
 * non-zero. drainPending later runs the parked release, then the parked close.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.atomic.AtomicInteger;

public final class DeferredCredentialsWrapper extends ForwardingCredentials {
    /**
     * Status from close or release, handed to the failing streams of calls made after shutdown;
     * volatile because newStream reads it without holding the lock.
     */
    public volatile ErrorInfo finalStatus;
    public ErrorInfo pendingClose;
    public ErrorInfo pendingRelease;
    public final AtomicInteger pendingCalls;
    public final ChannelHolder channelHolder;
    public final CompositeCallback tracker;
    public final TaskResultProvider delegate;

    public DeferredCredentialsWrapper(ChannelHolder channelHolder, TaskResultProvider channelCredentials, String name) {
        this.channelHolder = channelHolder;
        // Negative while open; shutting down adds Integer.MAX_VALUE, leaving the number of calls still pending.
        this.pendingCalls = new AtomicInteger(Integer.MIN_VALUE + 1);
        this.tracker = new CompositeCallback(this, 5);
        BottomSheetFactory.checkNotNull(channelCredentials, "delegate");
        this.delegate = channelCredentials;
    }

    @Override
    public final TaskResultProvider getDelegate() {
        return this.delegate;
    }

    @Override
    public final b30 newStream(MessageActionController methodDescriptor, ErrorInfo2 headers2, zu callOptions2, Provided[] clientStreamTracerArr) {
        final SecurityLevelHolder verifyTokenHolder = callOptions2.c;
        if (verifyTokenHolder != null) {
            final CredentialsApplier remoteStore = new CredentialsApplier(this.delegate, methodDescriptor, headers2, callOptions2, this.tracker, clientStreamTracerArr);
            // A positive result means shutdown already happened, so the increment is undone and
            // the call fails with finalStatus; if that undo brings the count to zero, parked
            // shutdown work runs.
            if (this.pendingCalls.incrementAndGet() > 0) {
                DeferredCredentialsWrapper wrapper = (DeferredCredentialsWrapper) this.tracker.delegate;
                if (wrapper.pendingCalls.decrementAndGet() == 0) {
                    drainPending(wrapper);
                }
                return new ErrorStatusOperation(this.finalStatus, clientStreamTracerArr);
            }
            try {
                Task[] tokenTasks = new Task[2];
                Task firstToken = tokenTasks[0] = verifyTokenHolder.primaryTokenSource.fetchToken();
                Task secondToken = tokenTasks[1] = verifyTokenHolder.secondaryTokenSource.fetchToken();
                Tasks.whenAll(tokenTasks).addOnCompleteListener(EmptyOptions.INSTANCE, new TaskCompleteHandler2(firstToken, remoteStore, secondToken, 1));
            } catch (Throwable th) {
                // A token source that throws becomes an UNAUTHENTICATED failure on the applier
                // instead of escaping newStream.
                remoteStore.fail(ErrorInfo.UNAUTHENTICATED.withDescription("Credentials should use fail() instead of throwing exceptions").withCause(th));
            }
            Object networkCheckTaskManager = remoteStore.lock;
            // Under the applier's lock, a stream already set on it is returned as is; otherwise a
            // DeferredStream is stored as both delayedStream and stream and handed back in its
            // place.
            synchronized (networkCheckTaskManager) {
                b30 clientStream = (b30) remoteStore.stream;
                if (clientStream != null) {
                    return clientStream;
                }
                DeferredStream deferredStream = new DeferredStream();
                remoteStore.delayedStream = deferredStream;
                remoteStore.stream = deferredStream;
                return deferredStream;
            }
        } else if (this.pendingCalls.get() >= 0) {
            return new ErrorStatusOperation(this.finalStatus, clientStreamTracerArr);
        } else {
            return this.delegate.newStream(methodDescriptor, headers2, callOptions2, clientStreamTracerArr);
        }
    }

    @Override
    public final void close(ErrorInfo status) {
        BottomSheetFactory.checkNotNull(status, "status");
        synchronized (this) {
            // Example: with two calls outstanding the counter is Integer.MIN_VALUE + 3; adding
            // Integer.MAX_VALUE leaves 2, so the close is parked until both finish.
            if (this.pendingCalls.get() < 0) {
                this.finalStatus = status;
                this.pendingCalls.addAndGet(Integer.MAX_VALUE);
            } else if (this.pendingClose != null) {
                return;
            }
            if (this.pendingCalls.get() != 0) {
                this.pendingClose = status;
                return;
            }
        }
        super.close(status);
    }

    @Override
    public final void release(ErrorInfo status) {
        BottomSheetFactory.checkNotNull(status, "status");
        synchronized (this) {
            // A release after an earlier close or release does nothing, whereas close can still be
            // parked after a release.
            if (this.pendingCalls.get() >= 0) {
                return;
            }
            this.finalStatus = status;
            this.pendingCalls.addAndGet(Integer.MAX_VALUE);
            if (this.pendingCalls.get() != 0) {
                this.pendingRelease = status;
                return;
            }
        }
        super.release(status);
    }

    /**
     * Acts only when the counter is exactly zero; taking and clearing both parked statuses under
     * the lock lets each one run at most once.
     */
    public static void drainPending(DeferredCredentialsWrapper deferred) {
        ErrorInfo pendingReleaseStatus;
        ErrorInfo pendingCloseStatus;
        synchronized (deferred) {
            if (deferred.pendingCalls.get() != 0) {
                return;
            }
            ErrorInfo errorInfo = deferred.pendingRelease;
            ErrorInfo errorInfo2 = deferred.pendingClose;
            deferred.pendingRelease = null;
            deferred.pendingClose = null;
            pendingReleaseStatus = errorInfo;
            pendingCloseStatus = errorInfo2;
        }
        if (pendingReleaseStatus != null) {
            deferred.releaseDirectly(pendingReleaseStatus);
        }
        if (pendingCloseStatus != null) {
            deferred.closeDirectly(pendingCloseStatus);
        }
    }

    /**
     * A static method cannot call super, so these helpers reach the superclass methods without
     * going through the counting in the overrides.
     */
    private void releaseDirectly(ErrorInfo status) {
        super.release(status);
    }

    private void closeDirectly(ErrorInfo status) {
        super.close(status);
    }
}
