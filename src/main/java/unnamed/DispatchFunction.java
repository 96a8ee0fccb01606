package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Passes its argument together with the owner to the matching overload, chosen by kind.
 */
public final class DispatchFunction implements ContinuationContext {
  public final int kind;
  public final yads.ab1 owner;

  public DispatchFunction(yads.ab1 owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final Object invoke(Object obj) {
    // The argument is cast to the type for this kind, so a mismatch throws ClassCastException. Any
    // kind above 1 takes the default branch.
    switch (this.kind) {
      case 0:
        return yads.xa1.a(this.owner, (yads.bc1) obj);
      case 1:
        return yads.xa1.a(this.owner, (Drawable) obj);
      default:
        return yads.xa1.a(this.owner, (yads.it2) obj);
    }
  }
}
