// Stand-in for kotlinx.coroutines' transforming flow collector (library insides merged into RewardsCallbackHandler); plain: holds the downstream collector.
package unnamed;

public abstract class MappedFlow implements FlowSource {
    public FlowCollector downstream;
}
