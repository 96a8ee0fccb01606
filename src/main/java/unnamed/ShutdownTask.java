/*
 * Runnable that performs one of two shutdown steps on a ConnectionManager, picked by tag. Tag 0
 * moves the manager to SHUTDOWN once, records the reason, clears the active and pending
 * connections, and drains the task queue. It then cancels any scheduled reconnect and delayed
 * shutdown, and finally shuts down the detached connections. Any other tag calls shutdownNow with
 * the same error on every transport the manager holds.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ShutdownTask implements Runnable {
    public final int tag;
    public final ConnectionManager owner;
    public final ErrorInfo argument;

    public ShutdownTask(ConnectionManager connectionManager, ErrorInfo errorInfo, int i) {
        this.tag = i;
        this.owner = connectionManager;
        this.argument = errorInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.tag) {
            case 0:
                ConnectivityState connectivityState = this.owner.stateInfo.state;
                ConnectivityState connectivityState2 = ConnectivityState.SHUTDOWN;
                // If the manager is already shut down, returning here keeps the sequence from
                // running twice and keeps shutdownReason from being overwritten.
                if (connectivityState == connectivityState2) {
                    return;
                }
                this.owner.shutdownReason = this.argument;
                ConnectionManager connectionManager = this.owner;
                // Both connections are captured before their fields are nulled, so they can still
                // be shut down at the end, after the state change is made.
                ForwardingCredentials oauthFetcher = connectionManager.activeConnection;
                ConnectionManager connectionManager2 = this.owner;
                ForwardingCredentials oauthFetcher2 = connectionManager2.pendingConnection;
                connectionManager2.activeConnection = null;
                connectionManager2.pendingConnection = null;
                ConnectionManager.updateState(connectionManager2, connectivityState2);
                this.owner.addressCursor.reset();
                // With no transports left, a ConnectionTask with mode 2 is handed to the task
                // queue before the queue is drained below.
                if (this.owner.transports.isEmpty()) {
                    ConnectionManager connectionManager3 = this.owner;
                    ConnectionTask connectionTask = new ConnectionTask(connectionManager3, 2);
                    connectionManager3.taskQueue.execute(connectionTask);
                }
                ConnectionManager connectionManager4 = this.owner;
                connectionManager4.taskQueue.drain();
                ScheduledTaskHandle resolvedErrorListener = connectionManager4.reconnectTask;
                if (resolvedErrorListener != null) {
                    resolvedErrorListener.cancel();
                    connectionManager4.reconnectTask = null;
                    connectionManager4.reconnectPolicy = null;
                }
                ScheduledTaskHandle shutdownListener = this.owner.shutdownTask;
                // A pending delayed shutdown is cancelled, and its target is shut down at once
                // with the same error instead of waiting.
                if (shutdownListener != null) {
                    shutdownListener.cancel();
                    this.owner.shutdownTarget.shutdownNow(this.argument);
                    ConnectionManager connectionManager5 = this.owner;
                    connectionManager5.shutdownTask = null;
                    connectionManager5.shutdownTarget = null;
                }
                if (oauthFetcher != null) {
                    oauthFetcher.shutdownNow(this.argument);
                }
                if (oauthFetcher2 == null) {
                    return;
                }
                oauthFetcher2.shutdownNow(this.argument);
                return;
            default:
                // The transports are copied first, so shutdownNow calls that change the owner's
                // collection do not disturb this loop.
                Iterator<BaseCallback> it = new ArrayList(this.owner.transports).iterator();
                while (it.hasNext()) {
                    it.next().shutdownNow(this.argument);
                }
                return;
        }
    }
}
