/*
 * Feeds a list view the rows of a MenuBuilder, leaving out the expanded item. isRawList chooses
 * between the non-action items, taken after flagActionItems, and the visible items.
 * findCheckedPosition records where the expanded item sits, so that getCount drops one row and
 * getItem steps over it. notifyDataSetChanged recomputes that position before the list redraws, so
 * it must be called after the menu changes.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import java.util.ArrayList;

public final class MenuAdapter extends BaseAdapter {
    /**
     * Index of the hidden expanded item, or -1 when nothing is hidden.
     */
    public int checkedPosition = -1;
    /**
     * Can only turn icons on for bound rows; false leaves each row's own setting as it is.
     */
    public boolean forceShowIcon;
    public final boolean isRawList;
    public final LayoutInflater inflater;
    public final MenuBuilder menu;
    public final int itemLayoutRes;

    public MenuAdapter(MenuBuilder menu, LayoutInflater inflater, boolean isRawList, int itemLayoutRes) {
        this.isRawList = isRawList;
        this.inflater = inflater;
        this.menu = menu;
        this.itemLayoutRes = itemLayoutRes;
        findCheckedPosition();
    }

    /**
     * Sets checkedPosition to the index of the expanded item in the non-action items, matched by identity, or to -1 when it
     * is null or not in that list.
     */
    public final void findCheckedPosition() {
        MenuBuilder menuBuilder = this.menu;
        MenuItemImpl expandedItem = menuBuilder.getExpandedItem();
        if (expandedItem != null) {
            menuBuilder.flagActionItems();
            ArrayList<MenuItemImpl> items = menuBuilder.getNonActionItems();
            int count = items.size();
            for (int i = 0; i < count; i++) {
                MenuItemImpl item = items.get(i);
                if (item == expandedItem) {
                    this.checkedPosition = i;
                    return;
                }
            }
        }
        this.checkedPosition = -1;
    }

    @Override
    public final MenuItemImpl getItem(int i) {
        MenuBuilder menu = this.menu;
        ArrayList<MenuItemImpl> list;
        if (this.isRawList) {
            menu.flagActionItems();
            list = menu.getNonActionItems();
        } else {
            list = menu.getVisibleItems();
        }
        // Example: with checkedPosition 2 and five items, positions 0, 1, 2 and 3 map to items 0,
        // 1, 3 and 4.
        int checkedPosition = this.checkedPosition;
        // The checked item is hidden, so later positions shift by one.
        if (checkedPosition >= 0 && i >= checkedPosition) {
            i++;
        }
        return list.get(i);
    }

    @Override
    public final int getCount() {
        MenuBuilder menu = this.menu;
        ArrayList<MenuItemImpl> list;
        if (this.isRawList) {
            menu.flagActionItems();
            list = menu.getNonActionItems();
        } else {
            list = menu.getVisibleItems();
        }
        if (this.checkedPosition < 0) {
            return list.size();
        }
        // One row fewer while an item is hidden; for example, 5 items give 4 rows.
        return list.size() - 1;
    }

    @Override
    public final long getItemId(int i) {
        // Row ids are plain positions, so they do not stay stable when the list changes.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(this.itemLayoutRes, viewGroup, false);
        }
        int groupId = getItem(i).getGroupId();
        int previousPosition = i - 1;
        // The first row is compared with itself, so it never gets a divider. A later row gets one
        // only when the menu enables group dividers and its group id differs from the row above.
        int previousGroupId = previousPosition >= 0 ? getItem(previousPosition).getGroupId() : groupId;
        // The inflated layout root is cast both to ListMenuItemView and to MenuItemView, so it
        // must be both.
        ListMenuItemView listMenuItemView = (ListMenuItemView) view;
        listMenuItemView.setGroupDividerEnabled(this.menu.isGroupDividerEnabled() && groupId != previousGroupId);
        MenuItemView itemView = (MenuItemView) view;
        if (this.forceShowIcon) {
            listMenuItemView.setForceShowIcon(true);
        }
        itemView.initialize(getItem(i));
        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        findCheckedPosition();
        super.notifyDataSetChanged();
    }
}
