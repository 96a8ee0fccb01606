/*
 * Runnable that, when run, posts one event to the command queue of the host owner's player core,
 * stamped with that queue's current event time. The code fixed at construction chooses the event
 * number and the payload object. Four constructors hard-code the code and ignore every argument
 * except the host. The fifth takes the code directly. run requires host.owner to be a
 * MediaEventListener, otherwise the cast throws ClassCastException.
 */
package unnamed;

public final class CommandRunner implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 8 have their own cases, and any other value,
     * including 9, takes the default branch.
     */
    public final int code;
    public final ActionDispatcher host;

    /**
     * Code 9, which run handles in the default branch: event 1011 with StatusAction(21).
     */
    public CommandRunner(ActionDispatcher host, int unusedInt, long unusedLong, long unusedLong1) {
        this.code = 9;
        this.host = host;
    }

    /**
     * Code 8: run posts event 1010 with RetryAction(25).
     */
    public CommandRunner(ActionDispatcher host, long unusedLong) {
        this.code = 8;
        this.host = host;
    }

    /**
     * Code 5: run posts event 1009 with StatusAction(11). The format and evaluation arguments are
     * not stored.
     */
    public CommandRunner(ActionDispatcher host, SourceFormat format, DecoderReuseResult evaluation) {
        this.code = 5;
        this.host = host;
    }

    /**
     * The caller picks the code. Any value outside 0 to 8 behaves like 9.
     */
    public CommandRunner(ActionDispatcher host, Object unused, int code) {
        this.code = code;
        this.host = host;
    }

    /**
     * Code 6: run posts event 1008 with RetryAction(27).
     */
    public CommandRunner(ActionDispatcher host, String unused, long unusedLong, long unusedLong1) {
        this.code = 6;
        this.host = host;
    }

    @Override
    public final void run() {
        ActionDispatcher host = this.host;
        switch (this.code) {
            case 0:
                // The flag value read here is never used; each branch repeats the read before it
                // fetches the queue.
                int flags = BitFlags.value;
                CommandQueue dispatcher = ((MediaEventListener) host.owner).playerCore.commandQueue;
                // Code 0 posts event 1007 with MultiRoleAdapter(1); every branch passes the time
                // the queue currently reports.
                dispatcher.sendEvent(dispatcher.currentEventTime(), 1007, new MultiRoleAdapter(1));
                return;
            case 1:
                int flags2 = BitFlags.value;
                CommandQueue dispatcher2 = ((MediaEventListener) host.owner).playerCore.commandQueue;
                int actionCode = 29;
                // Code 1 posts event 1031 with StatusAction(29).
                dispatcher2.sendEvent(dispatcher2.currentEventTime(), 1031, new StatusAction(actionCode));
                return;
            case 2:
                int flags3 = BitFlags.value;
                CommandQueue dispatcher3 = ((MediaEventListener) host.owner).playerCore.commandQueue;
                // Code 2 posts event 1032 with MultiRoleAdapter(0).
                dispatcher3.sendEvent(dispatcher3.currentEventTime(), 1032, new MultiRoleAdapter(0));
                return;
            case 3:
                int flags4 = BitFlags.value;
                CommandQueue dispatcher4 = ((MediaEventListener) host.owner).playerCore.commandQueue;
                // Code 3 posts event 1029 with StatusAction(14).
                dispatcher4.sendEvent(dispatcher4.currentEventTime(), 1029, new StatusAction(14));
                return;
            case 4:
                int flags5 = BitFlags.value;
                CommandQueue dispatcher5 = ((MediaEventListener) host.owner).playerCore.commandQueue;
                // Code 4 posts event 1014 with StatusAction(17).
                dispatcher5.sendEvent(dispatcher5.currentEventTime(), 1014, new StatusAction(17));
                return;
            case 5:
                int flags6 = BitFlags.value;
                CommandQueue dispatcher6 = ((MediaEventListener) host.owner).playerCore.commandQueue;
                dispatcher6.sendEvent(dispatcher6.currentEventTime(), 1009, new StatusAction(11));
                return;
            case 6:
                int flags7 = BitFlags.value;
                CommandQueue dispatcher7 = ((MediaEventListener) host.owner).playerCore.commandQueue;
                int retryCode = 27;
                dispatcher7.sendEvent(dispatcher7.currentEventTime(), 1008, new RetryAction(retryCode));
                return;
            case 7:
                int flags8 = BitFlags.value;
                CommandQueue dispatcher8 = ((MediaEventListener) host.owner).playerCore.commandQueue;
                int adapterCode = 3;
                // Code 7 posts event 1012 with MultiRoleAdapter(3).
                dispatcher8.sendEvent(dispatcher8.currentEventTime(), 1012, new MultiRoleAdapter(adapterCode));
                return;
            case 8:
                int flags9 = BitFlags.value;
                CommandQueue dispatcher9 = ((MediaEventListener) host.owner).playerCore.commandQueue;
                int retryCode2 = 25;
                dispatcher9.sendEvent(dispatcher9.currentEventTime(), 1010, new RetryAction(retryCode2));
                return;
            default:
                int flags10 = BitFlags.value;
                CommandQueue dispatcher10 = ((MediaEventListener) host.owner).playerCore.commandQueue;
                dispatcher10.sendEvent(dispatcher10.currentEventTime(), 1011, new StatusAction(21));
                return;
        }
    }
}
