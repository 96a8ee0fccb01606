/*
 * Work constraint controller for work specs whose network type is 5; the constraint counts as
 * unmet unless the reported network is both connected and metered.
 */
package unnamed;

public final class NetworkMeteredController extends ControllerBase {
    static {
        LogFactory.tagWithPrefix("NetworkMeteredCtrlr");
    }

    public NetworkMeteredController(ConstraintStateTracker context) {
        super(context);
    }

    @Override // unnamed.ControllerBase
    public final boolean matchesCondition(WorkSpec workSpec) {
        return workSpec.constraints.networkType == 5;
    }

    @Override // unnamed.ControllerBase
    public final boolean isInvalid(Object obj) {
        NetworkConnectivity networkState = (NetworkConnectivity) obj;
        return !networkState.connected || !networkState.metered;
    }
}
