// Stand-in for kotlinx.serialization's NothingSerialDescriptor (library insides merged into NothingSerializer); plain.
package unnamed;

public final class NothingDescriptor extends PrimitiveDescriptor {
    public static final NothingDescriptor INSTANCE = new NothingDescriptor();

    private NothingDescriptor() {
        super("kotlin.Nothing", null);
    }
}
