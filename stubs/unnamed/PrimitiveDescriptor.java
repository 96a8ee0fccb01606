// Stand-in for kotlinx.serialization's PrimitiveSerialDescriptor and ListLikeDescriptor (library insides merged into LongSerializer, PrimitiveArrayDescriptor); plain.
package unnamed;

public class PrimitiveDescriptor implements SerialDescriptor {
    public final String serialName;
    public final PrimitiveKinds kind;
    public final SerialDescriptor elementDescriptor;

    public PrimitiveDescriptor(String serialName, PrimitiveKinds kind) {
        this.serialName = serialName;
        this.kind = kind;
        this.elementDescriptor = null;
    }

    /**
     * Name and kind stay null; library list descriptors have kind LIST and a name.
     */
    public PrimitiveDescriptor(SerialDescriptor elementDescriptor) {
        this.serialName = null;
        this.kind = null;
        this.elementDescriptor = elementDescriptor;
    }

    @Override
    public String getSerialName() {
        return this.serialName;
    }

    @Override
    public AtomicUpdater getKind() {
        return this.kind;
    }
}
