// Stand-in for kotlinx.serialization's PluginGeneratedSerialDescriptor (library insides merged into CaseLambda, ClassSerialDescriptor, DescriptorSupplier); plain: holds the name, element names and descriptors.
package unnamed;

public class SerialDescriptorBase implements SerialDescriptor {
    public final String serialName;
    public final GenericSerializerDescriptor generatedSerializer;
    public final int elementsCount;
    public String[] elementNames;
    public SerialDescriptor[] elementDescriptors;
    /** The lazily built type parameter descriptors (a kotlin.Lazy of SerialDescriptor[]), when set. */
    public Object typeParameterDescriptors;

    public SerialDescriptorBase(String serialName, GenericSerializerDescriptor generatedSerializer, int elementsCount) {
        this.serialName = serialName;
        this.generatedSerializer = generatedSerializer;
        this.elementsCount = elementsCount;
        this.elementNames = new String[elementsCount];
        for (int i = 0; i < elementsCount; i++) {
            this.elementNames[i] = "[UNINITIALIZED]";
        }
        this.elementDescriptors = new SerialDescriptor[elementsCount];
    }

    @Override
    public String getSerialName() {
        return serialName;
    }

    @Override
    public int getElementsCount() {
        return elementsCount;
    }

    @Override
    public String getElementName(int index) {
        return elementNames[index];
    }

    @Override
    public SerialDescriptor getElementDescriptor(int index) {
        return elementDescriptors[index];
    }
}
