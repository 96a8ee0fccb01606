/*
 * Captures the entry at position in the source's items; the position field stores index, not that
 * list position.
 */
package unnamed;

public final class ItemBinding {
  public final ItemEntry entry;
  public final int position;
  public final String label;

  public ItemBinding(ItemSource adapter, int position, int index, String label) {
    entry = (ItemEntry) adapter.items().get(position);
    this.position = index;
    this.label = label;
  }
}
