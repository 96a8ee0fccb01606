// Stand-in for kotlinx.serialization's SerialDescriptor (library insides merged into PrimitiveArrayDescriptor, LazySerialDescriptor and the serializers); plain: a descriptor with no elements unless a subclass says otherwise.
package unnamed;

import java.util.List;

public interface SerialDescriptor {
    String getSerialName();

    default AtomicUpdater getKind() {
        return null;
    }

    default List getAnnotations() {
        return kotlin.collections.CollectionsKt.emptyList();
    }

    default int getElementsCount() {
        return 0;
    }

    /** -3 (kotlinx's unknown name) when no element has this name. */
    default int getElementIndex(String name) {
        return -3;
    }

    default String getElementName(int index) {
        throw new IndexOutOfBoundsException("No element at " + index + " in " + getSerialName());
    }

    default List getElementAnnotations(int index) {
        throw new IndexOutOfBoundsException("No element at " + index + " in " + getSerialName());
    }

    default SerialDescriptor getElementDescriptor(int index) {
        throw new IndexOutOfBoundsException("No element at " + index + " in " + getSerialName());
    }

    default boolean isElementOptional(int index) {
        throw new IndexOutOfBoundsException("No element at " + index + " in " + getSerialName());
    }

    default boolean isInline() {
        return false;
    }

    default boolean isNullable() {
        return false;
    }
}
