/*
 * Holds two constant arrays of attribute identifiers, of two and seven entries.
 */
package unnamed;

public abstract class AttrIds {
    public static final int[] shortAttrs = {2130969235, 2130969743};
    public static final int[] longAttrs = {16842931, 2130969247, 2130969248, 2130969249, 2130969298, 2130969308, 2130969309};
}
