// Stand-in for kotlinx.serialization's ClassSerialDescriptorBuilder (library insides merged into CaseLambda); plain.
package unnamed;

public final class DescriptorBuilder {
    public final String serialName;

    public DescriptorBuilder(String serialName) {
        this.serialName = serialName;
    }
}
