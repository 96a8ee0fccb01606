/*
 * Set-like view over a map: membership and size come from the map, while iteration, array copying
 * and a() use the backing list.
 */
package unnamed;

public final class zz2 extends tm1 {
    public final transient ImmutableMultimapMap map;
    public final transient a03 list;

    public zz2(ImmutableMultimapMap map, a03 list) {
        this.map = map;
        this.list = list;
    }

    @Override
    public final pm1 a() {
        return this.list;
    }

    @Override
    public final int c(int offset, Object[] array) {
        return this.list.c(offset, array);
    }

    @Override
    public final boolean contains(Object o) {
        // Membership is a map lookup, so a key counts as present only when it maps to a non-null
        // value.
        return this.map.get(o) != null;
    }

    @Override
    public final boolean g() {
        return true;
    }

    @Override
    public final lt i_3() {
        return this.list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
