/*
 * Wraps an Item, rendering it as Removed[item]; a null item prints Removed[null].
 */
package unnamed;

/**
 * Marks an item as removed.
 */
public final class RemovedResult {
    public final Item result;

    public RemovedResult(Item result) {
        this.result = result;
    }

    @Override
    public final String toString() {
        return "Removed[" + result + "]";
    }
}
