// Stand-in for protobuf's AbstractProtobufList (library insides merged into IndexedList, AbstractFloatList); plain.
package unnamed;

import java.util.AbstractList;

public abstract class ListBase extends AbstractList {
    public boolean isMutable;

    protected ListBase(boolean isMutable) {
        this.isMutable = isMutable;
    }
}
