/*
 * Builds, once at class load, a static lookup table that maps one integer id to another. Every
 * entry is added in the static block, and callers read the table through the shared attrIds field.
 * None of the stored values is 0, so the 0 that SparseIntArray.get returns for a missing key is
 * distinct from every real entry.
 */
package unnamed;

import android.util.SparseIntArray;

public abstract class AttributeIdMap {
    /**
     * Shared and mutable, with no guard on writes, so any caller could change the mapping for all
     * other readers.
     */
    public static final SparseIntArray attrIds = new SparseIntArray();

    static {
        // Keys are not added in ascending order, so SparseIntArray.append falls back to a sorted
        // insert for most entries; the resulting lookups are the same as if put were used.
        attrIds.append(98, 64);
        attrIds.append(75, 65);
        attrIds.append(84, 8);
        attrIds.append(85, 9);
        attrIds.append(87, 10);
        attrIds.append(88, 11);
        attrIds.append(94, 12);
        attrIds.append(93, 13);
        attrIds.append(65, 14);
        attrIds.append(64, 15);
        attrIds.append(60, 16);
        attrIds.append(62, 52);
        attrIds.append(61, 53);
        attrIds.append(66, 2);
        attrIds.append(68, 3);
        attrIds.append(67, 4);
        attrIds.append(103, 49);
        attrIds.append(104, 50);
        attrIds.append(72, 5);
        attrIds.append(73, 6);
        attrIds.append(74, 7);
        attrIds.append(55, 67);
        attrIds.append(0, 1);
        attrIds.append(89, 17);
        attrIds.append(90, 18);
        attrIds.append(71, 19);
        attrIds.append(70, 20);
        attrIds.append(108, 21);
        attrIds.append(111, 22);
        attrIds.append(109, 23);
        attrIds.append(106, 24);
        attrIds.append(110, 25);
        attrIds.append(107, 26);
        attrIds.append(105, 55);
        attrIds.append(112, 54);
        attrIds.append(80, 29);
        attrIds.append(95, 30);
        attrIds.append(69, 44);
        attrIds.append(82, 45);
        attrIds.append(97, 46);
        attrIds.append(81, 47);
        attrIds.append(96, 48);
        attrIds.append(58, 27);
        attrIds.append(57, 28);
        attrIds.append(99, 31);
        attrIds.append(76, 32);
        attrIds.append(101, 33);
        attrIds.append(100, 34);
        attrIds.append(102, 35);
        attrIds.append(78, 36);
        attrIds.append(77, 37);
        attrIds.append(79, 38);
        attrIds.append(83, 39);
        attrIds.append(92, 40);
        attrIds.append(86, 41);
        attrIds.append(63, 42);
        attrIds.append(59, 43);
        attrIds.append(91, 51);
        attrIds.append(114, 66);
    }
}
