// Stand-in for uCrop's cubic easing (library insides merged into ScrollAnimator); plain.
package unnamed;

public final class Easing {
    /** Cubic ease-in-out from 0 to end over duration, at time. */
    public static float ease(float time, float end, float duration) {
        float t = time / (duration / 2.0f);
        if (t < 1.0f) {
            return end / 2.0f * t * t * t;
        }
        t -= 2.0f;
        return end / 2.0f * (t * t * t + 2.0f);
    }
}
