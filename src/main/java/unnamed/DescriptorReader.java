/*
 * Pairs a serial descriptor with an ElementMarker built over it, plus a public hasValue flag. A
 * null descriptor fails the non-null check before the marker is created.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DescriptorReader {
    public boolean hasValue;
    public final ElementMarker reader;

    public DescriptorReader(final SerialDescriptor serialDescriptor) {
        Intrinsics.checkNotNullParameter(serialDescriptor, "descriptor");
        // ElementMarker calls back readIfAbsent(descriptor, index), which returns a boolean.
        this.reader = new ElementMarker(serialDescriptor, new ReadIfAbsentFunction(2, this, DescriptorReader.class, "readIfAbsent", "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z", 0));
    }
}
