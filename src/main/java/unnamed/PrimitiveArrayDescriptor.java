/*
 * Describes an array of some primitive, reusing the primitive's descriptor and naming itself after
 * it. For example, a primitive named "Int" gives "IntArray".
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PrimitiveArrayDescriptor extends PrimitiveDescriptor {

    public final String arrayName;

    public PrimitiveArrayDescriptor(final SerialDescriptor primitive) {
        super(primitive);
        Intrinsics.checkNotNullParameter(primitive, "primitive");
        this.arrayName = primitive.getSerialName() + "Array";
    }

    @Override
    public final String getSerialName() {
        return this.arrayName;
    }
}
