/*
 * Applies a ValueAnimator's current value to the host DialogFlag's contentView on each update,
 * with kind choosing the property: 0 sets alpha, 1 sets both scale axes, and any other kind sets
 * translationY.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
  public final int kind;
  public final DialogFlag host;

  /**
   * The byte argument is never read; unlike the two-argument form, this constructor keeps the
   * given kind.
   */
  public AnimatorUpdater(DialogFlag host, int kind, byte unused) {
    this.kind = kind;
    this.host = host;
  }

  public AnimatorUpdater(DialogFlag host, int kind) {
    // this form always drives the translation update
    this.kind = 2;
    this.host = host;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    DialogFlag host = this.host;
    switch (this.kind) {
      case 0:
        Object value = animation.getAnimatedValue();
        Float floatVal = (Float) value;
        host.contentView.setAlpha(floatVal);
        break;
      case 1:
        value = animation.getAnimatedValue();
        floatVal = (Float) value;
        host.contentView.setScaleX(floatVal);
        host.contentView.setScaleY(floatVal);
        break;
      case 2:
        value = animation.getAnimatedValue();
        // Kinds 0 and 1 need an animator that produces Floats and the others one that produces
        // Integers, or the cast throws ClassCastException.
        Integer intVal = (Integer) value;
        host.contentView.setTranslationY(intVal);
        break;
      default:
        value = animation.getAnimatedValue();
        intVal = (Integer) value;
        host.contentView.setTranslationY(intVal);
        break;
    }
  }
}
