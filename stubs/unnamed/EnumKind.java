// Stand-in for kotlinx.serialization's SerialKind.ENUM (library insides merged into ClassSerialDescriptor); plain.
package unnamed;

public final class EnumKind extends DescriptorKind {
    public static final EnumKind INSTANCE = new EnumKind();

    @Override
    public String toString() {
        return "ENUM";
    }
}
