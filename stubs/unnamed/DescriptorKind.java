// Stand-in for kotlinx.serialization's SerialKind (library insides merged into ClassSerialDescriptor); plain.
package unnamed;

public class DescriptorKind extends AtomicUpdater {
}
