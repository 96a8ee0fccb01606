/*
 * Plain mutable holder of two float values, a running flag, a target object and a frame counter.
 */
package unnamed;

public final class AnimationState {
   public float fromValue;
   public float toValue;
   public boolean running;
   public Object target;
   public int frame;
}
