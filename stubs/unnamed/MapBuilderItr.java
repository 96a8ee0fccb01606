// Stand-in for kotlin's MapBuilder.Itr (stdlib insides merged into MapIterator); plain: walks the map's used slots.
package unnamed;

import java.util.ConcurrentModificationException;

public abstract class MapBuilderItr {
    /** The BuilderMap walked. */
    public Object collection;
    public int cursor;
    public int lastReturned;
    public int expectedModCount;

    public MapBuilderItr(int start) {
        this.cursor = start;
    }

    public boolean hasNext() {
        return cursor < ((BuilderMap) collection).length;
    }

    /** Moves the cursor past removed slots. */
    public final void skipRemoved() {
        BuilderMap map = (BuilderMap) collection;
        while (cursor < map.length && map.presenceArray != null && map.presenceArray[cursor] < 0) {
            cursor++;
        }
    }

    public final void checkForComodification() {
        if (((BuilderMap) collection).modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }
}
