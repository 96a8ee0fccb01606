// Stand-in for ConstraintLayout's styleable attribute arrays (library insides merged into ConstraintLayoutAttributes); plain: ConstraintLayout's own attributes are not linked here, so the arrays are empty.
package unnamed;

public class LayoutStyleables {
    public static final int[] VARIANT = new int[0];
    public static final int[] CUSTOM_ATTRIBUTE = new int[0];
}
