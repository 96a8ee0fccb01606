/*
 * Holds a one-element array of attribute ids in the form used for styleable lookups.
 */
package unnamed;

public abstract class ThemeAttrs {

    public static final int[] styleableAttrs = {2130969766};
}
