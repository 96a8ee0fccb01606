// Stand-in for a Play flow-info result: whether the flow can be launched.
package unnamed;

public class FlowInfo {
    public boolean available;
}
