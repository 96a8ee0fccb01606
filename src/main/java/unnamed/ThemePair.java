/*
 * Holds an ItemPosition and an ItemKey in final fields set at construction.
 */
package unnamed;

public final class ThemePair {
    public final ItemPosition first;

    public final ItemKey second;

    public ThemePair(ItemPosition first, ItemKey second) {
        this.first = first;
        this.second = second;
    }
}
