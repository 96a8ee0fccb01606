package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CaseLambda extends LambdaBase implements ContinuationContext {
    public final int kind;
    public final Object target;

    public CaseLambda(Object target, int kind) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return obj == ((CollectionBase) this.target) ? "(this Collection)" : String.valueOf(obj);
            case 1:
                Intrinsics.checkNotNullParameter((DescriptorBuilder) obj, "$this$buildSerialDescriptor");
                ((UnitTypeSerializer) this.target).getClass();
                return UnitSingleton.INSTANCE;
            case 2: {
                int index = ((Number) obj).intValue();
                SerialDescriptorBase descriptor = (SerialDescriptorBase) this.target;
                return descriptor.elementNames[index] + ": " + descriptor.getElementDescriptor(index).getSerialName();
            }
            case 3:
                obj = UnitSingleton.INSTANCE;
                ((AbstractContinuation) this.target).resumeWith(obj);
                return obj;
            case 4:
                Throwable cause = (Throwable) obj;
                ((CancelHandle) this.target).dispose();
                return UnitSingleton.INSTANCE;
            case 5: {
                int index = ((Number) obj).intValue();
                SimpleSerialDescriptor descriptor = (SimpleSerialDescriptor) this.target;
                return descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].getSerialName();
            }
            default:
                IntSpan range = (IntSpan) obj;
                Intrinsics.checkNotNullParameter(range, "");
                return StringExtensions.substring((CharSequence) this.target, range);
        }
    }
}
