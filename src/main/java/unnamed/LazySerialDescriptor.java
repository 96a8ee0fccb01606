/*
 * Exposes a SerialDescriptor whose real descriptor is built only when first needed. Most calls
 * fetch it through delegate, which reads a Kotlin Lazy made from the given ActivityState, and
 * forward unchanged. getAnnotations, isInline and isNullable return fixed values without building
 * the delegate.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LazySerialDescriptor implements SerialDescriptor {
    public final kotlin.Lazy lazyDescriptor;

    public LazySerialDescriptor(ActivityState activityState) {
        // LazyKt.lazy uses the synchronized mode, so the value is computed once even when several
        // threads ask at the same time, and later calls reuse it.
        this.lazyDescriptor = kotlin.LazyKt.lazy(activityState);
    }

    public final SerialDescriptor delegate() {
        return (SerialDescriptor) this.lazyDescriptor.getValue();
    }

    @Override // unnamed.SerialDescriptor
    public final List getAnnotations() {
        // The annotation list is always empty, whatever the delegate reports.
        return kotlin.collections.CollectionsKt.emptyList();
    }

    @Override // unnamed.SerialDescriptor
    public final int getElementIndex(String str) {
        // A null name is rejected here, before the delegate is built.
        Intrinsics.checkNotNullParameter(str, "name");
        return delegate().getElementIndex(str);
    }

    @Override // unnamed.SerialDescriptor
    public final List getElementAnnotations(int i) {
        return delegate().getElementAnnotations(i);
    }

    @Override // unnamed.SerialDescriptor
    public final SerialDescriptor getElementDescriptor(int i) {
        return delegate().getElementDescriptor(i);
    }

    @Override // unnamed.SerialDescriptor
    public final int getElementsCount() {
        return delegate().getElementsCount();
    }

    @Override // unnamed.SerialDescriptor
    public final AtomicUpdater getKind() {
        return delegate().getKind();
    }

    @Override // unnamed.SerialDescriptor
    public final String getElementName(int i) {
        return delegate().getElementName(i);
    }

    @Override // unnamed.SerialDescriptor
    public final String getSerialName() {
        return delegate().getSerialName();
    }

    @Override // unnamed.SerialDescriptor
    public final boolean isElementOptional(int i) {
        return delegate().isElementOptional(i);
    }

    @Override // unnamed.SerialDescriptor
    public final boolean isInline() {
        return false;
    }

    @Override // unnamed.SerialDescriptor
    public final boolean isNullable() {
        return false;
    }
}
