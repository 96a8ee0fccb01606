/*
 * Packs one static call on a stored argument into a no-argument Kotlin function, chosen by a
 * caller-supplied kind.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import yads.fy4;
import yads.yv5;

public final class DelegatedSupplier implements Function0 {
   public final int kind;
   public final yads.kq4 arg;

   public DelegatedSupplier(yads.kq4 arg, int kind) {
      this.kind = kind;
      this.arg = arg;
   }

   @Override
   public final Object invoke() {
      Object result;
      // Kinds 0 to 4 each pick their own call. Any other kind, including negatives, ends up at
      // yv5.a.
      switch (this.kind) {
         case 0:
            result = yads.aq2.a(this.arg);
            break;
         case 1:
            result = yads.f34.a(this.arg);
            break;
         case 2:
            result = fy4.a(this.arg);
            break;
         case 3:
            result = yads.l14.a(this.arg);
            break;
         case 4:
            result = yads.oa3.a(this.arg);
            break;
         default:
            result = yv5.a(this.arg);
      }

      return result;
   }
}
