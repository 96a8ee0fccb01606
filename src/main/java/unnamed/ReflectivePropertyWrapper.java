/*
 * Joins a Kotlin property reference with a listener. computeReflected returns this wrapper itself,
 * so getReflected hands back the same object. get always throws NullPointerException, and invoke
 * throws one after calling invokeReflective.
 */
package unnamed;

public final class ReflectivePropertyWrapper extends kotlin.jvm.internal.PropertyReference1 implements CombinedListener {
   @Override
   public Object get(Object receiver) {
      throw new NullPointerException();
   }

   @Override
   public void invokeReflective() {
      ReflectivePropertyWrapper reflected = (ReflectivePropertyWrapper) ((CombinedListener) this.getReflected());
      reflected.invokeReflective();
   }

   @Override
   public kotlin.reflect.KCallable computeReflected() {
      return this;
   }

   @Override
   public Object invoke(Object receiver) {
      this.invokeReflective();
      throw new NullPointerException();
   }

   public ReflectivePropertyWrapper(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }
}
