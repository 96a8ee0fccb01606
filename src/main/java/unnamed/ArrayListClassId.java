/*
 * Describes an ArrayList by its element descriptor and reports the serial name
 * kotlin.collections.ArrayList.
 */
package unnamed;

public final class ArrayListClassId extends PrimitiveDescriptor {
   public ArrayListClassId(SerialDescriptor elementDescriptor) {
      super(elementDescriptor);
   }

   @Override
   public final String getSerialName() {
      return "kotlin.collections.ArrayList";
   }
}
