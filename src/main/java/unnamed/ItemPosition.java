/*
 * Immutable value holding an item with an optional group index, child index, id and flags, where
 * -1 marks each unset number; equality and hashing cover all five fields.
 */
package unnamed;

public final class ItemPosition {
    
    /**
     * Must be non-null: equals, hashCode and withItem call methods on it.
     */
    public final Object item;
            public final int groupIndex;
            public final int childIndex;
            public final long id;
            public final int flags;
    
    public ItemPosition(final Object item) {
        // The shorter constructors chain down, filling every omitted number with -1.
        this(item, -1L);
    }
    
    public ItemPosition(final Object item, final long id) {
        this(item, -1, -1, id, -1);
    }
    
    public ItemPosition(final Object item, final long id, final int flags) {
        this(item, -1, -1, id, flags);
    }
    
    public ItemPosition(final Object item,
                        final int groupIndex,
                        final int childIndex,
                        final long id,
                        final int flags) {
        this.item = item;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.id = id;
        this.flags = flags;
    }

    public final ItemPosition withItem(final Object item) {
        // Returns this same instance when the new item is equal; otherwise a copy with only the
        // item replaced.
        if (this.item.equals(item)) {
            return this;
        } else {
            return new ItemPosition(item, groupIndex, childIndex, id, flags);
        }
    }

    public final boolean hasGroup() {
        // True only when a group index was given to the five-argument constructor.
        return groupIndex != -1;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof ItemPosition)) return false;
        
        final ItemPosition position = (ItemPosition) o;
        
        return item.equals(position.item)
                && groupIndex == position.groupIndex
                && childIndex == position.childIndex
                && id == position.id
                && flags == position.flags;
    }

    @Override
    public final int hashCode() {
        int result = 17;
        result = 31 * result + item.hashCode();
        result = 31 * result + groupIndex;
        result = 31 * result + childIndex;
        // The cast keeps only the low 32 bits of id, so ids differing only in high bits share a
        // hash but are still unequal.
        result = 31 * result + (int) id;
        result = 31 * result + flags;
        return result;
    }
}
