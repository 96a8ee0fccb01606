// Stand-in for kotlinx.serialization's SerialDescriptorImpl (library insides merged into CaseLambda); plain: holds element names and descriptors.
package unnamed;

public final class SimpleSerialDescriptor {
    public String[] elementNames;
    public SerialDescriptor[] elementDescriptors;
    /** The type parameter descriptors. */
    public SerialDescriptor[] parts;
}
