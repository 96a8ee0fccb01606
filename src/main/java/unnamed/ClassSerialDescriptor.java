/*
 * Describes a serializable type that reports EnumKind, with a serial name and element count, and
 * bases equality and hashing on the kind, serial name and list of element names. The per-element
 * descriptors are built only when first requested through the lazy holder.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * A serial descriptor that equals other descriptors of the same kind, name and element names.
 * Its element descriptors are created lazily.
 */
public final class ClassSerialDescriptor extends SerialDescriptorBase {
    public final EnumKind kind = EnumKind.INSTANCE;
    public final kotlin.Lazy elementDescriptors;

    public ClassSerialDescriptor(final String str, int elementsCount) {
        super(str, null, elementsCount);
        // The initializer gets the element count and name, and runs the first time
        // getElementDescriptor reads the lazy value.
        this.elementDescriptors = kotlin.LazyKt.lazy(new ElementDescriptorsInitializer(elementsCount, str, this));
    }

    @Override
    public final DescriptorKind getKind() {
        return this.kind;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof SerialDescriptor)) {
            return false;
        }
        final SerialDescriptor serialDescriptor = (SerialDescriptor) obj;
        // Kind is compared by identity with the EnumKind singleton, so a descriptor with the same
        // name and elements but another kind is unequal.
        if (serialDescriptor.getKind() != EnumKind.INSTANCE) {
            return false;
        }
        if (!serialName.equals(serialDescriptor.getSerialName())) {
            return false;
        }

        return Intrinsics.areEqual(ListRetainer.elementNames(this), ListRetainer.elementNames(serialDescriptor));
    }

    @Override
    public final int hashCode() {
        // Element names are hashed like a list starting from 1: names [a] give 31 + 97 = 128, and
        // the result is the name's hash times 31 plus that, from the same inputs equals compares.
        int i = 1;
        int result = serialName.hashCode();
        ElementNameIterator elemIterator = new ElementNameIterator(this);
        while (elemIterator.hasNext()) {
            String elem = (String) elemIterator.next();
            int scaled = i * 31;
            if (elem != null) {
                i = elem.hashCode();
            } else {
                i = 0;
            }
            i = scaled + i;
        }

        return (result * 31) + i;
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int i) {
        // An index outside the array built by the initializer throws
        // ArrayIndexOutOfBoundsException.
        return ((SerialDescriptor[]) this.elementDescriptors.getValue())[i];
    }

    @Override
    public final String toString() {
        // Produces the serial name followed by the elements, separated by commas, inside
        // parentheses.
        return CollectionExtensions.joinToString(new DescriptorElements(this, 2), ", ", serialName.concat("("), ")", null, 56);
    }
}
