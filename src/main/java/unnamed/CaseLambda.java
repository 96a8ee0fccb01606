/*
 * A single-argument Kotlin lambda whose behaviour kind selects, with target as the captured
 * object. The cases format elements for a collection's string form, build serial-descriptor
 * element text, resume a continuation, dispose a handle or cut a substring.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CaseLambda extends kotlin.jvm.internal.Lambda implements ContinuationContext {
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
                // Prints the collection itself as "(this Collection)" so a collection that
                // contains itself does not recurse.
                return obj == ((kotlin.collections.AbstractCollection) this.target) ? "(this Collection)" : String.valueOf(obj);
            case 1:
                Intrinsics.checkNotNullParameter((DescriptorBuilder) obj, "$this$buildSerialDescriptor");
                ((UnitSerializer) this.target).getClass();
                return UnitSingleton.INSTANCE;
            case 2: {
                int index = ((Number) obj).intValue();
                SerialDescriptorBase descriptor = (SerialDescriptorBase) this.target;
                // Builds "name: serialName" for the element at the given index; case 5 does the
                // same from the stored descriptor array.
                return descriptor.elementNames[index] + ": " + descriptor.getElementDescriptor(index).getSerialName();
            }
            case 3:
                obj = UnitSingleton.INSTANCE;
                ((AbstractContinuation) this.target).resumeWith(obj);
                return obj;
            case 4:
                Throwable cause = (Throwable) obj;
                ((Disposable) this.target).dispose();
                return UnitSingleton.INSTANCE;
            case 5: {
                int index = ((Number) obj).intValue();
                SimpleSerialDescriptor descriptor = (SimpleSerialDescriptor) this.target;
                return descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].getSerialName();
            }
            default:
                kotlin.ranges.IntRange range = (kotlin.ranges.IntRange) obj;
                Intrinsics.checkNotNullParameter(range, "");
                // Treats target as a CharSequence and returns the text covered by the inclusive
                // range, e.g. 1..3 on "abcde" gives "bcd".
                return kotlin.text.StringsKt.substring((CharSequence) this.target, range);
        }
    }
}
