package unnamed;

/**
 * Row view bound to a single menu item; getItemData returns that item.
 */
public interface MenuItemView {
    void initialize(ConstraintRef itemData);

    ConstraintRef getItemData();
}
