/*
 * Bundles many small, unrelated jobs into one Runnable. Each instance stores an integer kind, a
 * target and a payload, and run switches on kind to cast those two fields and do the matching job.
 * The jobs include: reposting a RecyclerView drag check; draining a task queue with a fairness
 * limit; applying name-resolution results or errors to a channel and its load balancer; scheduling
 * hedged retry attempts; draining a sequential executor; delivering loader results; awaiting a
 * future; refreshing a sign-in token; and setting up a binder connection or timing out a request.
 * Kinds 9 and 10 call each other in turn, and kind 13 shares its executor's queue lock and
 * runState.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Runnable that performs one of several tasks, selected by {@link #kind}.
 */
public final class DispatchTask implements Runnable {
    /**
     * Picks the branch of run and how target and payload are cast. The dedicated constructors fix
     * it at 0, 13, 17 or 18, the generic ones accept any value, and any value outside 0 to 19
     * falls to the request-timeout branch.
     */
    public final int kind;

    /**
     * Generic constructor. The caller must pair kind with a target and payload of the types that
     * branch casts to, or run throws ClassCastException.
     */
    public DispatchTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Same as the three-argument form but takes payload before target; the boolean is not stored.
     */
    public DispatchTask(int kind, Object payload, Object target, boolean payloadFirst) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Kind 18: refreshes the token for the app registered under appName, which is passed to
     * ArgumentChecks.checkNotNull before being kept as payload.
     */
    public DispatchTask(TokenRefresher tokenRefresher, String appName) {
        this.kind = 18;
        this.target = tokenRefresher;
        ArgumentChecks.checkNotNull(appName);
        this.payload = appName;
    }

    /**
     * Kind 13: the worker that drains the executor's queue. payload starts null and later holds
     * the runnable in progress.
     */
    public DispatchTask(SequentialExecutor orderedExecutor) {
        this.kind = 13;
        this.target = orderedExecutor;
    }

    /**
     * Kind 17: only futureSource is kept, as payload; the runner receives the result and is closed
     * afterwards.
     */
    public DispatchTask(LoggingFutureRunner loggingFutureRunner, FutureSource futureSource, String description) {
        this.kind = 17;
        this.target = loggingFutureRunner;
        this.payload = futureSource;
    }

    /**
     * Kind 0: keeps reposting itself on the RecyclerView until the drag of dragItemState can be
     * considered finished; index is not stored.
     */
    public DispatchTask(RecyclerDragController recyclerDragController, DragItemState dragItemState, int index) {
        this.kind = 0;
        this.target = recyclerDragController;
        this.payload = dragItemState;
    }

    /**
     * Runs queued runnables of the executor one after another until the queue is empty.
     */
    public void drainQueue() {
        // started ensures the executor is claimed only once per call, on the first pass through
        // the lock.
        boolean started = false;
        boolean interrupted = false;
        try {
            while (true) {
                // Every read and write of runState and the queue happens under the queue's
                // monitor, so this worker and whoever fills the queue see one consistent state.
                synchronized (((SequentialExecutor) this.target).queue) {
                    if (!started) {
                        SequentialExecutor executor = (SequentialExecutor) this.target;
                        // Per toString, state 4 is RUNNING; if a worker is already running, this
                        // one leaves without polling.
                        if (executor.runState == 4) {
                            return;
                        }
                        // Each successful claim increments runSequence and then sets the state to
                        // RUNNING.
                        executor.runSequence += 1L;
                        executor.runState = 4;
                        started = true;
                    }
                    // The polled runnable is kept in payload so toString can show it. An empty
                    // queue sets state 1 (IDLE) under the same lock before the worker exits, so it
                    // never returns normally while still marked RUNNING.
                    if ((this.payload = (Runnable) ((SequentialExecutor) this.target).queue.poll()) == null) {
                        ((SequentialExecutor) this.target).runState = 1;
                        return;
                    }
                }
                // Clears the thread's interrupt flag before each task, so an interrupt raised by
                // one task does not reach the next; the flag is remembered in interrupted.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) this.payload).run();
                } catch (RuntimeException runtimeException) {
                    // A RuntimeException from one runnable is logged and the loop goes on to the
                    // next one; an Error propagates to the kind-13 handler in run.
                    SequentialExecutor.logger.log(Level.SEVERE,
                            "Exception while executing runnable " + (Runnable) this.payload, runtimeException);
                } finally {
                    // Cleared in finally, so toString stops naming the runnable once it returns or
                    // throws.
                    this.payload = null;
                }
            }
        } finally {
            // Re-raises any interrupt seen during the tasks, so the thread that called run still
            // observes it.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Does nothing more once the RecyclerView is null or detached from its window.
                RecyclerDragController controller = (RecyclerDragController) this.target;
                RecyclerView recyclerView = controller.recyclerView;
                if (recyclerView != null && recyclerView.isAttachedToWindow()) {
                    DragItemState state = (DragItemState) this.payload;
                    // A removed item, or one whose holder has no adapter position (-1), ends the
                    // polling without a repost.
                    if (!state.removed && state.holder.getAdapterPosition() != -1) {
                        RecyclerView.ItemAnimator itemAnimator = controller.recyclerView.getItemAnimator();
                        // Returns without reposting only when no animator is running and every
                        // drag item is settled, which includes an empty list. A running animator,
                        // or the first unsettled item found, leads to the repost below.
                        if (itemAnimator == null || !itemAnimator.isRunning()) {
                            ArrayList dragItems = controller.dragItems;
                            int size = dragItems.size();
                            int index = 0;
                            while (true) {
                                if (index >= size) {
                                    return;
                                }
                                if (!((DragItemState) dragItems.get(index)).settled) {
                                    break;
                                }
                                index++;
                            }
                        }
                        // Reposting queues this same task on the view's message queue so the check
                        // runs again later.
                        controller.recyclerView.post(this);
                    }
                }
                return;
            }
            case 1: {
                DispatcherQueue taskQueue;
                TaskDispatcher dispatcher;
                // Local to this call, so every run or resubmission starts counting from zero.
                int count = 0;
                while (true) {
                    // payload holds the task to run. A throwable from it is reported with an empty
                    // coroutine context and does not stop the loop.
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable throwable) {
                        AtomicUpdater.report(EmptyCoroutineContext.INSTANCE, throwable);
                    }
                    taskQueue = (DispatcherQueue) this.target;
                    // The next task is pulled from the same queue; an empty queue ends this
                    // worker.
                    Runnable next = taskQueue.poll();
                    if (next == null) {
                        return;
                    }
                    this.payload = next;
                    // after 16 tasks in a row, give the dispatcher a chance to run others
                    if (++count < 16) {
                        continue;
                    }
                    // From the sixteenth poll on, every iteration asks the dispatcher whether it
                    // is full. When it is, the worker stops running tasks inline and submits
                    // itself again.
                    dispatcher = taskQueue.executor;
                    if (dispatcher.isFull()) {
                        break;
                    }
                }
                // payload already holds the polled task, so the resubmitted worker begins with it
                // and that task is not lost.
                dispatcher.execute(taskQueue, this);
                return;
            }
            case 2: {
                Object[] args = new Object[2];
                NameResolutionListener listener = (NameResolutionListener) this.target;
                Logger logger = ChannelCore.logger;
                // Logs the failure at WARNING with the channel's log id and the status.
                Level level = Level.WARNING;
                ChannelCore channel = listener.channel;
                args[0] = channel.logId;
                ErrorInfo error = (ErrorInfo) this.payload;
                args[1] = error;
                logger.log(level, "[{0}] Failed to resolve name. status={1}", args);
                ChannelFacade facade = channel.realChannel;
                // Drops the pending marker, so calls arriving in kind 4 are no longer parked in
                // pendingCalls.
                if (facade.configSelector.get() == ChannelCore.PENDING_CONFIG) {
                    facade.updateConfigSelector(null);
                }
                // The channel log entry is written only when lastResolutionState changes to 3, so
                // repeated failures do not repeat it.
                if (channel.lastResolutionState != 3) {
                    Object[] errorArgs = {error};
                    channel.channelLogger.logFormatted(3, "Failed to resolve name: {0}", errorArgs);
                    channel.lastResolutionState = 3;
                }
                BalancerHelper current = channel.lbHelper;
                BalancerHelper helper = listener.helper;
                // Only a listener whose helper is still the channel's lbHelper forwards the error
                // to the balancer; a stale listener's error is only logged.
                if (helper == current) {
                    ((Balancer) helper.balancerHolder.delegate).handleError(error);
                }
                return;
            }
            case 3: {
                NameResolutionListener listener = (NameResolutionListener) this.target;
                ChannelCore channel = listener.channel;
                // Results from a resolver other than the channel's current nameResolver are
                // ignored completely.
                if (channel.nameResolver == listener.resolver) {
                    Object[] args = new Object[2];
                    ResolvedEndpoints result = (ResolvedEndpoints) this.payload;
                    List addresses = result.addresses;
                    args[0] = addresses;
                    args[1] = result.attributes;
                    channel.channelLogger.logFormatted(1, "Resolved address: {0}, config={1}", args);
                    // As in the error branch, the address entry is logged only when
                    // lastResolutionState changes, here to 2.
                    if (channel.lastResolutionState != 2) {
                        channel.channelLogger.logFormatted(2, "Address resolved: {0}", addresses);
                        channel.lastResolutionState = 2;
                    }
                    ResultWrapper parsed = result.serviceConfig;
                    // Both values are looked up by identity key in the result's attribute map and
                    // may be null.
                    ProxyHolder resultListener =
                            (ProxyHolder) result.attributes.data.get(ForwardingChannelWrapper.RESOLUTION_LISTENER_KEY);
                    CallConfigSelector selector =
                            (CallConfigSelector) result.attributes.data.get(CallConfigSelector.KEY);
                    ChannelServiceConfig config;
                    Object parsedValue;
                    // config stays null when nothing was parsed or parsing yielded no value;
                    // configError then holds the parse status, if there is one.
                    if (parsed != null && (parsedValue = parsed.config) != null) {
                        config = (ChannelServiceConfig) parsedValue;
                    } else {
                        config = null;
                    }
                    ErrorInfo configError = parsed != null ? parsed.status : null;
                    // With service config disabled, any config and selector from the resolver are
                    // ignored and the empty config's selector is installed.
                    if (!channel.serviceConfigEnabled) {
                        if (config != null) {
                            channel.channelLogger.log(2,
                                    "Service config from name resolver discarded by channel settings");
                        }
                        config = ChannelCore.EMPTY_SERVICE_CONFIG;
                        if (selector != null) {
                            channel.channelLogger.log(2,
                                    "Config selector from name resolver discarded by channel settings");
                        }
                        channel.realChannel.updateConfigSelector(config.toConfigSelector());
                    } else {
                        if (config != null) {
                            // A selector supplied by the resolver takes precedence, and any method
                            // configs in config are then ignored.
                            if (selector != null) {
                                channel.realChannel.updateConfigSelector(selector);
                                if (config.toConfigSelector() != null) {
                                    channel.channelLogger.log(1,
                                            "Method configs in service config will be discarded due to presence ofconfig-selector");
                                }
                            } else {
                                channel.realChannel.updateConfigSelector(config.toConfigSelector());
                            }
                        } else if (configError != null) {
                            // An invalid config before any config has been accepted is treated as
                            // a resolution error. The resolver's retry scheduler is reset if that
                            // status is OK, otherwise a retry is scheduled, and the method returns
                            // before reaching the balancer.
                            if (!channel.hasReceivedConfig) {
                                channel.channelLogger.log(2,
                                        "Fallback to error due to invalid first service config without default config");
                                listener.handleResolutionError(parsed.status);
                                if (resultListener != null) {
                                    boolean ok = parsed.status.isOk();
                                    ForwardingChannelWrapper resolver = resultListener.delegate;
                                    if (ok) {
                                        RetryScheduler scheduler = resolver.retryScheduler;
                                        SerialContext syncContext = scheduler.syncContext;
                                        // throwIfNotInContext runs first, so this path must
                                        // already execute in the scheduler's synchronization
                                        // context.
                                        syncContext.throwIfNotInContext();
                                        syncContext.execute(scheduler::reset);
                                        return;
                                    }
                                    resolver.retryScheduler.schedule(new ResolverTask(resolver, 4));
                                }
                                return;
                            }
                            // Once a config has been accepted, an invalid new one leaves the last
                            // accepted config in place.
                            config = channel.lastServiceConfig;
                        } else {
                            // No config and no error means the empty config and no selector.
                            config = ChannelCore.EMPTY_SERVICE_CONFIG;
                            channel.realChannel.updateConfigSelector(null);
                        }
                        // Only a real change is logged, and only then are lastServiceConfig and
                        // the retry throttling in configHolder replaced.
                        if (!config.equals(channel.lastServiceConfig)) {
                            channel.channelLogger.logFormatted(2, "Service config changed{0}",
                                    config == ChannelCore.EMPTY_SERVICE_CONFIG ? " to empty" : "");
                            channel.lastServiceConfig = config;
                            channel.configHolder.retryThrottling = config.retryThrottling;
                        }
                        try {
                            // From here on an invalid config takes the keep-last-config path above
                            // instead of failing.
                            channel.hasReceivedConfig = true;
                        } catch (RuntimeException runtimeException) {
                            ChannelCore.logger.log(Level.WARNING,
                                    "[" + channel.logId + "] Unexpected exception from parsing service config",
                                    runtimeException);
                        }
                    }
                    TaskResult attributes = result.attributes;
                    // The balancer is updated only if this listener's helper is still the
                    // channel's current one.
                    if (listener.helper == listener.channel.lbHelper) {
                        AttributeSetBuilder builder = new AttributeSetBuilder(attributes);
                        // The selector entry is removed from a copy of the base map, leaving the
                        // result's own map unchanged, and also from any pending new data, so it is
                        // not passed on to the balancer.
                        if (((TaskResult) builder.base).data.containsKey(CallConfigSelector.KEY)) {
                            IdentityHashMap baseData = ((TaskResult) builder.base).data;
                            IdentityHashMap map = new IdentityHashMap<>(baseData);
                            map.remove(CallConfigSelector.KEY);
                            builder.base = new TaskResult(map);
                        }
                        IdentityHashMap newData = (IdentityHashMap) builder.newData;
                        if (newData != null) {
                            newData.remove(CallConfigSelector.KEY);
                        }
                        Map healthConfig = config.healthCheckingConfig;
                        if (healthConfig != null) {
                            // A health-check config from the service config is added under the
                            // balancer's health-check key.
                            builder.set(Balancer.HEALTH_CHECK_KEY, healthConfig);
                            builder.build();
                        }
                        TaskResult built = builder.build();
                        BalancerSelector balancerSelector = listener.helper.balancerHolder;
                        TaskResult empty = TaskResult.EMPTY;
                        Object balancingConfig = config.loadBalancingConfig;
                        AddressUpdate bundle = new AddressUpdate(addresses, built, balancingConfig);
                        PolicyChoice choice = (PolicyChoice) bundle.policySelection;
                        BalancerHelper helper = (BalancerHelper) balancerSelector.helper;
                        ErrorInfo status;
                        accept: {
                            // When the update carries no policy choice, the default policy name is
                            // looked up in the registry, and a missing provider raises
                            // PolicyLoadException.
                            if (choice == null) {
                                PolicyProvider provider;
                                try {
                                    DefaultPolicy policy = (DefaultPolicy) balancerSelector.defaultPolicy;
                                    String policyName = (String) policy.policyName;
                                    provider = ((LoadBalancerRegistry) policy.registry).findPolicy(policyName);
                                    if (provider == null) {
                                        String message = "Trying to load '" + policyName
                                                + "' because using default policy, but it's unavailable";
                                        throw new PolicyLoadException(message);
                                    }
                                } catch (PolicyLoadException policyLoadException) {
                                    // A missing default policy puts the channel in
                                    // TRANSIENT_FAILURE with a picker that fails with UNAVAILABLE,
                                    // then shuts down the balancer and installs an idle one.
                                    // status is set to OK, so the retry backoff below is reset
                                    // rather than a retry being scheduled.
                                    ErrorInfo failure =
                                            ErrorInfo.UNAVAILABLE.withDescription(policyLoadException.getMessage());
                                    helper.updateBalancingState(ConnectivityState.TRANSIENT_FAILURE, new ErrorPicker(failure));
                                    ((Balancer) balancerSelector.delegate).shutdown();
                                    balancerSelector.delegateProvider = null;
                                    balancerSelector.delegate = new IdleBalancer(0);
                                    status = ErrorInfo.OK;
                                    break accept;
                                }
                                choice = new PolicyChoice(provider, null);
                            }
                            PolicyProvider currentProvider = (PolicyProvider) balancerSelector.delegateProvider;
                            PolicyProvider chosen = choice.provider;
                            // The balancer is replaced only when there is no current provider or
                            // the policy name differs; during the swap the channel reports
                            // CONNECTING with a pending picker.
                            if (currentProvider == null || !chosen.policyName()
                                    .equals(((PolicyProvider) balancerSelector.delegateProvider).policyName())) {
                                helper.updateBalancingState(ConnectivityState.CONNECTING, new PendingPicker(0));
                                ((Balancer) balancerSelector.delegate).shutdown();
                                balancerSelector.delegateProvider = chosen;
                                Object[] changeArgs = new Object[2];
                                // The old balancer is captured before replacement only so its
                                // class name can be logged next to the new one's.
                                Balancer previous = (Balancer) balancerSelector.delegate;
                                balancerSelector.delegate = chosen.create(helper);
                                ChannelLog channelLogger = helper.channel.channelLogger;
                                changeArgs[0] = previous.getClass().getSimpleName();
                                changeArgs[1] = ((Balancer) balancerSelector.delegate).getClass().getSimpleName();
                                channelLogger.logFormatted(2, "Load balancer changed from {0} to {1}", changeArgs);
                            }
                            Object choiceConfig = choice.config;
                            if (choiceConfig != null) {
                                helper.channel.channelLogger.logFormatted(1, "Load-balancing config: {0}", choiceConfig);
                            }
                            Balancer active = (Balancer) balancerSelector.delegate;
                            List bundleAddresses = bundle.addresses;
                            TaskResult bundleAttributes = bundle.attributes;
                            // The active balancer's acceptance status decides below whether the
                            // resolver's retry scheduler is reset or a retry is scheduled.
                            status = active.acceptResolvedAddresses(
                                    new AddressUpdate(bundleAddresses, bundleAttributes, choiceConfig));
                        }
                        if (resultListener != null) {
                            boolean ok = status.isOk();
                            ForwardingChannelWrapper resolver = resultListener.delegate;
                            if (ok) {
                                RetryScheduler scheduler = resolver.retryScheduler;
                                SerialContext syncContext = scheduler.syncContext;
                                syncContext.throwIfNotInContext();
                                syncContext.execute(scheduler::reset);
                            } else {
                                resolver.retryScheduler.schedule(new ResolverTask(resolver, 4));
                            }
                        }
                    }
                }
                return;
            }
            case 4: {
                ChannelFacade facade = (ChannelFacade) this.target;
                Object current = facade.configSelector.get();
                PendingSelector pending = ChannelCore.PENDING_CONFIG;
                QueuedCall call = (QueuedCall) this.payload;
                // While the channel still holds the pending-config marker, the call is parked.
                // Creating the set the first time also marks the channel in use through
                // pendingCallsInUseObject. Otherwise the call is reprocessed at once.
                if (current == pending) {
                    ChannelCore channel = facade.channel;
                    if (channel.pendingCalls == null) {
                        channel.pendingCalls = new LinkedHashSet<>();
                        channel.inUseState.updateObjectInUse(channel.pendingCallsInUseObject, true);
                    }
                    // LinkedHashSet keeps parked calls in arrival order and ignores a call added
                    // twice.
                    channel.pendingCalls.add(call);
                } else {
                    call.reprocess();
                }
                return;
            }
            case 5: {
                ((ContextTask) this.payload).run();
                // Runs only after the context task has finished, then hands a kind-1 CallTask for
                // the same call to the channel's executor.
                QueuedCall call = (QueuedCall) this.target;
                call.facade.channel.executor.execute(new CallTask(call, 1));
                return;
            }
            case 6: {
                LoaderTask task = (LoaderTask) this.target;
                Object data = this.payload;
                // The data is delivered as cancelled or as complete depending on the task's
                // cancelled flag; in both cases status then becomes 3.
                if (task.cancelled.get()) {
                    task.loader.dispatchOnCancelled(task, data);
                } else {
                    task.loader.dispatchOnLoadComplete(task, data);
                }
                task.status = 3;
                return;
            }
            case 7:
                ((ResultConsumer) this.payload).accept(this.target);
                return;
            case 8: {
                UnitSingleton unit = UnitSingleton.INSTANCE;
                ((ContinuationBase) this.target).complete((Outcome) this.payload, unit);
                return;
            }
            case 9: {
                // handle is set only when a further hedge should be scheduled; unneeded stays true
                // if the hedging handle was already cancelled.
                ScheduledHandle handle = null;
                boolean unneeded = true;
                // target is the kind-10 task that submitted this one, and its target is the retry
                // stream, whose lock guards state and scheduledHedging.
                Object lock = ((RetryStream) ((DispatchTask) this.target).target).lock;
                synchronized (lock) {
                    DispatchTask hedgingTask = (DispatchTask) this.target;
                    if (!((ScheduledHandle) hedgingTask.payload).cancelled) {
                        RetryStream stream = (RetryStream) hedgingTask.target;
                        // The new attempt is recorded in the stream state before deciding whether
                        // to hedge again.
                        stream.state = stream.state.addAttempt((StreamAttempt) this.payload);
                        boolean hedge = stream.canHedge(stream.state);
                        if (hedge) {
                            TokenBucket throttle = stream.throttle;
                            // A throttle allows hedging only while its token count is above its
                            // threshold; with no throttle, canHedge alone decides.
                            hedge = throttle == null || throttle.tokenCount.get() > throttle.threshold;
                        }
                        if (hedge) {
                            handle = new ScheduledHandle(stream.lock);
                            stream.scheduledHedging = handle;
                        } else {
                            // no more hedging: freeze the state
                            HedgeState state = stream.state;
                            if (!state.hedgingFrozen) {
                                boolean passThrough = state.passThrough;
                                boolean closed = state.closed;
                                List buffer = state.buffer;
                                Collection drained = state.drainedAttempts;
                                Collection active = state.activeHedges;
                                StreamAttempt winner = state.winningAttempt;
                                int attemptCount = state.attemptCount;
                                // The rebuilt state keeps every field except the frozen flag,
                                // which is set; a state that is already frozen is kept as it is.
                                state = new HedgeState(buffer, drained, active, winner, passThrough, closed, true,
                                        attemptCount);
                            }
                            stream.state = state;
                            stream.scheduledHedging = null;
                        }
                        unneeded = false;
                    }
                }
                // An attempt created after cancellation is still started with a listener so it can
                // be closed properly, then cancelled at once with CANCELLED and the description
                // "Unneeded hedging".
                if (unneeded) {
                    StreamAttempt attempt = (StreamAttempt) this.payload;
                    OutgoingStream callStream = attempt.stream;
                    RetryStream stream = (RetryStream) ((DispatchTask) this.target).target;
                    callStream.start(new AttemptListener(stream, attempt));
                    ((StreamAttempt) this.payload).stream.cancel(ErrorInfo.CANCELLED.withDescription("Unneeded hedging"));
                } else {
                    // Scheduling happens outside the lock. A new kind-10 task carrying the handle
                    // fires after hedgingDelayNanos, and its future is stored on the handle.
                    if (handle != null) {
                        RetryStream stream = (RetryStream) ((DispatchTask) this.target).target;
                        handle.setFuture(stream.scheduler.schedule(new DispatchTask(10, stream, handle),
                                stream.hedgingPolicy.hedgingDelayNanos, TimeUnit.NANOSECONDS));
                    }
                    ((RetryStream) ((DispatchTask) this.target).target).drain((StreamAttempt) this.payload);
                }
                return;
            }
            case 10: {
                RetryStream stream = (RetryStream) this.target;
                // The attempt is numbered by the current attemptCount. A null attempt means
                // nothing is submitted.
                StreamAttempt attempt = stream.createAttempt(stream.state.attemptCount, false);
                if (attempt != null) {
                    ((RetryStream) this.target).callExecutor.execute(new DispatchTask(9, this, attempt));
                }
                return;
            }
            case 11:
                ((AttemptListener) this.target).owner.callbacks.handleMetadata((ErrorInfo2) this.payload);
                return;
            case 12:
                ((AttemptListener) this.target).owner.callbacks.handleHolder((ActivityHolder) this.payload);
                return;
            case 13:
                // If an Error escapes drainQueue, the executor is set back to state 1 (IDLE) under
                // the queue lock before rethrowing, so it is not left marked RUNNING.
                try {
                    this.drainQueue();
                    return;
                } catch (Error error) {
                    synchronized (((SequentialExecutor) this.target).queue) {
                        ((SequentialExecutor) this.target).runState = 1;
                    }
                    throw error;
                }
            case 14: {
                RequestContext requestContext = (RequestContext) this.payload;
                // finish runs even when the wrapped runnable throws.
                try {
                    ((Runnable) this.target).run();
                } finally {
                    requestContext.finish();
                }
                return;
            }
            case 15: {
                androidx.fragment.app.f controller = (androidx.fragment.app.f) this.target;
                ArrayList pending = controller.b;
                androidx.fragment.app.x operation = (androidx.fragment.app.x) this.payload;
                // The operation is removed from both controller.b and controller.c.
                pending.remove(operation);
                controller.c.remove(operation);
                return;
            }
            case 16: {
                SinkRequest task = (SinkRequest) this.target;
                // Name and type are validated and the app is checked not to be deleted before the
                // sink starts with the app's application context.
                String name = ArgumentFormats.validateName(task.name);
                String type = ArgumentFormats.validateType(task.type);
                ImageConfig app = task.context.config.app;
                app.checkNotDeleted();
                ((UploadSink) this.payload).start(app.applicationContext, name, type);
                return;
            }
            case 17: {
                LoggingFutureRunner runner = (LoggingFutureRunner) this.target;
                try {
                    Exception failure;
                    try {
                        if (false) {
                            throw (ExecutionException) null;
                        }
                        // get blocks until the future finishes. A null result is only warned about
                        // and leaves runner.result unchanged.
                        Result result = (Result) ((FutureSource) this.payload).get();
                        if (result == null) {
                            LogFactory logger = LogFactory.getInstance();
                            int tag = LoggingFutureRunner.TAG;
                            String taskName = runner.spec.taskName;
                            logger.warn();
                            return;
                        }
                        LogFactory logger = LogFactory.getInstance();
                        int tag = LoggingFutureRunner.TAG;
                        String.format("%s returned a %s result.", runner.spec.taskName, result);
                        logger.debug();
                        // Only a non-null result is stored on the runner.
                        runner.result = result;
                        return;
                    } catch (CancellationException cancellationException) {
                        // Cancellation is logged at info level and not treated as a failure.
                        LogFactory logger = LogFactory.getInstance();
                        int tag = LoggingFutureRunner.TAG;
                        logger.info(cancellationException);
                        return;
                    } catch (InterruptedException interruptedException) {
                        failure = interruptedException;
                    } catch (ExecutionException executionException) {
                        failure = executionException;
                    }
                    // Interruption and execution failures share this one warning path.
                    LogFactory logger = LogFactory.getInstance();
                    int tag = LoggingFutureRunner.TAG;
                    logger.warn(failure);
                } finally {
                    // The runner is closed on every path, including the early returns.
                    runner.close();
                }
                return;
            }
            case 18: {
                // The app is looked up by the name kept in payload; with no signed-in user nothing
                // happens.
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(ImageConfig.fromName((String) this.payload));
                if (firebaseAuth.getCurrentUser() != null) {
                    // Passing true forces a fresh token instead of a cached one. Only failure gets
                    // a listener, and that listener receives this task.
                    Task task = firebaseAuth.getAccessToken(true);
                    TokenRefresher.logger.info("Token refreshing started");
                    task.addOnFailureListener(new TokenRefreshFailureListener(this));
                }
                return;
            }
            case 19: {
                MessengerConnection manager = (MessengerConnection) this.payload;
                IBinder binder = (IBinder) this.target;
                // All updates happen under the connection's monitor, so its state, stub and
                // failure changes are seen together.
                synchronized (manager) {
                    if (binder == null) {
                        manager.fail(0, "Null service connection");
                    } else {
                        try {
                            // If building the stub throws RemoteException, the connection fails
                            // with code 0 and the exception's message, and neither the state nor
                            // the scheduler is touched.
                            manager.stub = new MessengerTarget(binder);
                        } catch (RemoteException remoteException) {
                            manager.fail(0, remoteException.getMessage());
                            return;
                        }
                        // State 2 is set only after the stub exists, and then a kind-0
                        // ConnectionTask runs on the scheduler.
                        manager.state = 2;
                        ((ScheduledExecutorService) manager.executors.scheduler)
                                .execute(new ConnectionTask(manager, 0));
                    }
                }
                return;
            }
            default: {
                MessengerConnection manager = (MessengerConnection) this.payload;
                // Times out one request by id. If it is still pending, it is removed, failed with
                // a TimeoutError, and then sweep runs; a request that is already gone is left
                // alone.
                int requestId = ((PendingRequest) this.target).requestId;
                synchronized (manager) {
                    PendingRequest pendingRequest = (PendingRequest) manager.pending.get(requestId);
                    if (pendingRequest != null) {
                        manager.pending.remove(requestId);
                        pendingRequest.fail(new TimeoutError("Timed out waiting for response", null));
                        manager.sweep();
                    }
                }
                return;
            }
        }
    }

    @Override
    public String toString() {
        // Kind 13 shows the runnable in progress if there is one, otherwise the executor's state
        // name; every other kind uses Object's default.
        switch (this.kind) {
            case 13: {
                Runnable runnable = (Runnable) this.payload;
                if (runnable != null) {
                    return "SequentialExecutorWorker{running=" + runnable + "}";
                }
                StringBuilder stringBuilder = new StringBuilder("SequentialExecutorWorker{state=");
                String state;
                // Values 1 to 4 map to IDLE, QUEUING, QUEUED and RUNNING; any other value prints
                // "null".
                switch (((SequentialExecutor) this.target).runState) {
                    default: {
                        state = "null";
                        break;
                    }
                    case 4: {
                        state = "RUNNING";
                        break;
                    }
                    case 3: {
                        state = "QUEUED";
                        break;
                    }
                    case 2: {
                        state = "QUEUING";
                        break;
                    }
                    case 1: {
                        state = "IDLE";
                    }
                }
                return stringBuilder.append(state).append("}").toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    /**
     * Not final because kinds 1 and 13 overwrite it with the next or current runnable while they
     * run.
     */
    public Object payload;
    /**
     * The object each branch acts on; for kind 9 it is the kind-10 task that created it.
     */
    public final Object target;
}
