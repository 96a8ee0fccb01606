/*
 * Holds one static int constant, INITIAL, set to 0.
 */
package unnamed;

public abstract class MathConstants {
    public static final int INITIAL;

    static {
        INITIAL = 0;
        Math.pow(10.0d, 6.0d);
    }
}
