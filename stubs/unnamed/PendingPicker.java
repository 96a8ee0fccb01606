// Stand-in for gRPC's empty (pending) subchannel picker and PickFirst's RequestConnectionPicker (library insides merged into DispatchTask kind 3, ForwardingStateListener); plain.
package unnamed;

public class PendingPicker extends RequestConverter {
    public final int kind;
    public PickerManager owner;
    public Object subchannel;

    public PendingPicker(int kind) {
        this.kind = kind;
    }

    /** Kind 1: the first pick asks the balancer to connect. */
    public PendingPicker(PickerManager owner, Object subchannel) {
        this.kind = 1;
        this.owner = owner;
        this.subchannel = subchannel;
    }

    @Override
    public PickerResults convert(PickerInput input) {
        if (kind == 1 && owner != null) {
            PickerManager manager = owner;
            owner = null;
            manager.q();
        }
        return PickerResults.NO_RESULT;
    }
}
