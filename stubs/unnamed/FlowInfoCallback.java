// Stand-in for a Play flow-info listener: receives the availability of a flow to launch.
package unnamed;

public interface FlowInfoCallback {
    void onFlowInfo(FlowInfo info);
}
