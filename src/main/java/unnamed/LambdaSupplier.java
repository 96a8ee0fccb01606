package unnamed;

import android.view.View;

public final class LambdaSupplier extends BaseLambda implements LambdaFunction2 {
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
        // a DescriptorImpl.
        switch (this.mode) {
            case 0:
                return ActivityLauncher.toList(
                        (Object[]) this.target);
            case 1:
                return Descriptors.build("kotlin.Unit", UnitKind.OBJECT, new TypeDescriptor[0],
                        new SerializerBuilder((UnitObjectSerializer) target, 1));
            case 2:
                return AtomicUpdater.forOwner((ViewModelOwner) this.target);
            case 3:
                return (View) this.target;
            default:
                DescriptorImpl descriptor = (DescriptorImpl) this.target;
                return DateFormatter.combine(descriptor,
                        descriptor.parts);
        }
    }
}
