/*
 * Holds non-negative seek tolerances before and after a target position, with EXACT as the
 * instance that allows no tolerance on either side. Two instances are equal only when their
 * classes match exactly and both tolerances are equal.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class SeekParameters {

  public static final SeekParameters EXACT;

  public final long toleranceBeforeUs;

  public final long toleranceAfterUs;

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj != null && SeekParameters.class == obj.getClass()) {
      SeekParameters other = (SeekParameters)obj;
      return this.toleranceBeforeUs == other.toleranceBeforeUs && this.toleranceAfterUs == other.toleranceAfterUs;
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    // Uses the low 32 bits of each tolerance, so Long.MAX_VALUE contributes -1. Values that differ
    // only in their high bits collide, but equal instances still hash alike.
    return (int)this.toleranceBeforeUs * 31 + (int)this.toleranceAfterUs;
  }

  public SeekParameters(long toleranceBeforeUs, long toleranceAfterUs) {
    super();
    // A negative tolerance fails here, so every instance has both values at 0 or above.
    Preconditions.checkArgument(toleranceBeforeUs >= 0L);
    Preconditions.checkArgument(toleranceAfterUs >= 0L);
    this.toleranceBeforeUs = toleranceBeforeUs;
    this.toleranceAfterUs = toleranceAfterUs;
  }

  static {
    SeekParameters exact = new SeekParameters(0L, 0L);
    new SeekParameters(Long.MAX_VALUE, Long.MAX_VALUE);
    new SeekParameters(Long.MAX_VALUE, 0L);
    new SeekParameters(0L, Long.MAX_VALUE);
    EXACT = exact;
  }
}
