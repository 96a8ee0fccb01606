/*
 * Holds set elements in a plain array for iteration and copying, and answers contains through a
 * separate linear-probing table indexed by a mask. Every structure, the hash code included,
 * arrives already built through the constructor, so the class computes none of it itself.
 */
package unnamed;

/**
 * Immutable set keeping its elements in an array, with an open-addressing
 * hash table for lookups.
 */
public final class ArrayImmutableList extends BaseImmutableSet {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    public static final ArrayImmutableList EMPTY = new ArrayImmutableList(EMPTY_ARRAY, 0, EMPTY_ARRAY, 0, 0);

    public final transient Object[] elements;
    public final transient int hash;
    public final transient Object[] table;    // open-addressing hash table
    public final transient int mask;
    public final transient int count;

    public ArrayImmutableList(Object[] contents, int hashLiteral, Object[] table, int mask, int count) {
        this.elements = contents;
        this.hash = hashLiteral;
        this.table = table;
        this.mask = mask;
        this.count = count;
    }

    @Override
    public final int copyInto(int elementsLength, Object[] dst) {
        // Appends count elements at dst offset elementsLength and returns the next free index;
        // with offset 3 and count 4 it returns 7.
        System.arraycopy(elements, 0, dst, elementsLength, count);
        return elementsLength + count;
    }

    @Override
    public final boolean contains(Object target) {
        if (target != null && table.length != 0) {
            // Linear probing starts at the mixed hash, wraps with the mask and stops at the first
            // null slot, so the table must keep at least one empty slot for a missing target to
            // end the loop. With mask 7, probing past slot 7 wraps to slot 0.
            int i = HashMixer.mix(target);
            while (true) {
                i &= this.mask;
                Object used = table[i];
                if (used == null) {
                    return false;
                }
                if (used.equals(target)) {
                    return true;
                }
                i++;
            }
        }
        return false;
    }

    @Override
    public final Object[] internalArray() {
        return elements;
    }

    @Override
    public final int length() {
        return count;
    }

    @Override
    public final int offset() {
        return 0;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final java.util.Iterator readOnlyIterator() {
        return delegateList().listIterator(0);
    }

    @Override
    public final ImmutableSequence asList() {
        return ImmutableSequence.create(count, elements);
    }

    @Override
    public final int size() {
        return count;
    }
}
