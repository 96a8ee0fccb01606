// Stand-in for kotlinx.coroutines' Flow (library insides merged into TaggedAdapter); plain.
package unnamed;

public interface FlowSource {
    Object collect(FlowCollector collector, CoroutineContext2 continuation);
}
