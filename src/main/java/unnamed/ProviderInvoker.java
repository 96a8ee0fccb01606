/*
 * Packs one of thirty static calls on a stored target into a no-argument Kotlin function. The
 * constructor fixes the target and a kind. invoke maps that kind to one call on the target's class
 * and returns the call's result unchanged. Nothing is cached between invocations, so each invoke
 * runs the chosen call again.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ProviderInvoker implements Function0 {
   public final int kind;
   public final yads.ej0 target;

   /**
    * The kind is taken as given; nothing checks its range here.
    */
   public ProviderInvoker(yads.ej0 target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      Object result;
      // Kinds 0 to 28 each have their own case, and every case passes only the target. For
      // example, kind 3 calls D and kind 28 calls u.
      switch (this.kind) {
         case 0:
            result = yads.ej0.h(this.target);
            break;
         case 1:
            result = yads.ej0.z(this.target);
            break;
         case 2:
            result = yads.ej0.o(this.target);
            break;
         case 3:
            result = yads.ej0.D(this.target);
            break;
         case 4:
            result = yads.ej0.y(this.target);
            break;
         case 5:
            result = yads.ej0.G(this.target);
            break;
         case 6:
            result = yads.ej0.s(this.target);
            break;
         case 7:
            result = yads.ej0.x(this.target);
            break;
         case 8:
            result = yads.ej0.w(this.target);
            break;
         case 9:
            result = yads.ej0.p(this.target);
            break;
         case 10:
            result = yads.ej0.r(this.target);
            break;
         case 11:
            result = yads.ej0.q(this.target);
            break;
         case 12:
            result = yads.ej0.e(this.target);
            break;
         case 13:
            result = yads.ej0.g(this.target);
            break;
         case 14:
            result = yads.ej0.A(this.target);
            break;
         case 15:
            result = yads.ej0.f(this.target);
            break;
         case 16:
            result = yads.ej0.l(this.target);
            break;
         case 17:
            result = yads.ej0.F(this.target);
            break;
         case 18:
            result = yads.ej0.d(this.target);
            break;
         case 19:
            result = yads.ej0.k(this.target);
            break;
         case 20:
            result = yads.ej0.j(this.target);
            break;
         case 21:
            result = yads.ej0.i(this.target);
            break;
         case 22:
            result = yads.ej0.m(this.target);
            break;
         case 23:
            result = yads.ej0.n(this.target);
            break;
         case 24:
            result = yads.ej0.b(this.target);
            break;
         case 25:
            result = yads.ej0.C(this.target);
            break;
         case 26:
            result = yads.ej0.B(this.target);
            break;
         case 27:
            result = yads.ej0.t(this.target);
            break;
         case 28:
            result = yads.ej0.u(this.target);
            break;
         // Any kind outside 0 to 28, including 29, larger values and negatives, calls a.
         default:
            result = yads.ej0.a(this.target);
      }

      return result;
   }
}
