// Stand-in for Firebase datatransport's SynchronizationGuard.CriticalSection: work run while the event store is locked.
package unnamed;

public interface GuardedWork {
    Object execute();
}
