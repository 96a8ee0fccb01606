// Stand-in for gRPC's empty (pending) subchannel picker (library insides merged into DispatchTask kind 3); plain.
package unnamed;

public class PendingPicker {
    public final int kind;

    public PendingPicker(int kind) {
        this.kind = kind;
    }
}
