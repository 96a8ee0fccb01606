// Stand-in for gRPC ManagedChannelImpl's PendingCall (library insides merged into DispatchTask kinds 4-5); plain.
package unnamed;

public class QueuedCall {
    public ChannelFacade facade;

    public void reprocess() {
    }
}
