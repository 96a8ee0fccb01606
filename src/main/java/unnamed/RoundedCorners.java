/*
 * Immutable set of four corner values, one BoundsScaler per corner, plus a shared zero-size
 * FixedCornerSize constant.
 */
package unnamed;

public final class RoundedCorners {
   public static final FixedCornerSize ZERO = new FixedCornerSize(0.0F);
   public final BoundsScaler topLeft;
   public final BoundsScaler topRight;
   public final BoundsScaler bottomRight;
   public final BoundsScaler bottomLeft;

   /**
    * Arguments come in the order top-left, bottom-left, top-right, bottom-right, which differs
    * from the field order.
    */
   public RoundedCorners(BoundsScaler topLeft, BoundsScaler bottomLeft, BoundsScaler topRight, BoundsScaler bottomRight) {
      this.topLeft = topLeft;
      this.topRight = topRight;
      this.bottomRight = bottomRight;
      this.bottomLeft = bottomLeft;
   }
}
