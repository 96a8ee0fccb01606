// Stand-in for kotlinx.serialization's EnumDescriptor element descriptors initializer (library insides merged into ClassSerialDescriptor); plain: one object descriptor per element, named owner.element.
package unnamed;

public final class ElementDescriptorsInitializer implements kotlin.jvm.functions.Function0 {
    public final int elementsCount;
    public final String serialName;
    public final SerialDescriptor owner;

    public ElementDescriptorsInitializer(int elementsCount, String serialName, SerialDescriptor owner) {
        this.elementsCount = elementsCount;
        this.serialName = serialName;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        SerialDescriptor[] descriptors = new SerialDescriptor[elementsCount];
        for (int i = 0; i < elementsCount; i++) {
            descriptors[i] = Descriptors.build(serialName + "." + owner.getElementName(i), UnitKind.OBJECT, new SerialDescriptor[0], builder -> kotlin.Unit.INSTANCE);
        }
        return descriptors;
    }
}
