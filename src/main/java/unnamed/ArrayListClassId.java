package unnamed;

public final class ArrayListClassId extends PrimitiveDescriptor {
   public ArrayListClassId(ElementDescriptor elementDescriptor) {
      super(elementDescriptor);
   }

   @Override
   public final String getFqName() {
      // Returns the same fixed name whatever the element descriptor.
      return "kotlin.collections.ArrayList";
   }
}
