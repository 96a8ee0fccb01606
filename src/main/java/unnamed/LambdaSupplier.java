package unnamed;

import android.view.View;

public final class LambdaSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final Object target;

    public LambdaSupplier(Object target, int mode) {
        super(0);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The type of target depends on mode and is cast per case. A mismatched pair throws
        // ClassCastException. Mode 3 returns the target view itself, and the default case expects
        // a SimpleSerialDescriptor.
        switch (this.mode) {
            case 0:
                return kotlin.collections.ArraysKt.toList(
                        (Object[]) this.target);
            case 1:
                return Descriptors.build("kotlin.Unit", UnitKind.OBJECT, new SerialDescriptor[0],
                        new CaseLambda((UnitSerializer) target, 1));
            case 2:
                return AtomicUpdater.forOwner((androidx.lifecycle.ViewModelStoreOwner) this.target);
            case 3:
                return (View) this.target;
            default:
                SimpleSerialDescriptor descriptor = (SimpleSerialDescriptor) this.target;
                return Descriptors.combine(descriptor,
                        descriptor.parts);
        }
    }
}
