/*
 * Holds five fixed arrays of attribute resource ids, grouped by name only; nothing in this class
 * reads them.
 */
package unnamed;

public abstract class ResourceAttrs {
    /**
     * Its first value also opens indicatorAttrs.
     */
    public static final int[] stateAttrs = new int[] {
        16843173,
        16843551,
        16844359,
        2130968627,
        2130969236
    };
    /**
     * Seven consecutive ids, each one above the previous.
     */
    public static final int[] layoutAttrs = new int[] {
        2130969114,
        2130969115,
        2130969116,
        2130969117,
        2130969118,
        2130969119,
        2130969120
    };
    public static final int[] colorAttrs = new int[] {
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130969112,
        2130969121,
        2130969122,
        2130969123,
        2130969951
    };
    public static final int[] viewAttrs = new int[] {
        16843165,
        16843166,
        16843169,
        16843170,
        16843171,
        16843172,
        16843265,
        16843275,
        16844048,
        16844049,
        16844050,
        16844051
    };
    public static final int[] indicatorAttrs = new int[] {
        16843173,
        16844052
    };
}
