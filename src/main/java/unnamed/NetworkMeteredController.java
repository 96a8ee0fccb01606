package unnamed;

public final class NetworkMeteredController extends ControllerBase {
    static {
        LogFactory.tag("NetworkMeteredCtrlr");
    }

    public NetworkMeteredController(ControllerContext context) {
        super(context);
    }

    @Override // unnamed.ControllerBase
    public final boolean matchesCondition(WorkItem workSpec) {
        // Applies only to work whose network type is 5.
        return workSpec.constraints.networkType == 5;
    }

    @Override // unnamed.ControllerBase
    public final boolean isInvalid(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        // The constraint is unmet when there is no connection or the connection is not metered.
        return !networkState.connected || !networkState.metered;
    }
}
