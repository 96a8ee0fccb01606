// Stand-in for kotlin's AbstractList.SubList (library insides merged into AbstractList2); plain: a read-only view.
package unnamed;

import java.util.List;

public final class ReadOnlySubList extends kotlin.collections.AbstractList {
    public final List list;
    public final int fromIndex;
    public final int size;

    public ReadOnlySubList(List list, int fromIndex, int toIndex) {
        this.list = list;
        this.fromIndex = fromIndex;
        CollectionCompanion.checkRangeIndexes(fromIndex, toIndex, list.size());
        this.size = toIndex - fromIndex;
    }

    @Override
    public Object get(int index) {
        CollectionCompanion.checkElementIndex(index, this.size);
        return this.list.get(this.fromIndex + index);
    }

    @Override
    public int getSize() {
        return this.size;
    }
}
