// Stand-in for kotlinx.coroutines' FlowCollector (library insides merged into TaggedAdapter); plain.
package unnamed;

public interface FlowCollector {
    Object emit(Object value, CoroutineContext2 continuation);
}
