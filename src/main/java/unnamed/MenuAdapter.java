package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

/**
 * Lists menu items but hides the one at checkedPosition, so every position from there on maps to
 * the next list index.
 */
public final class MenuAdapter extends BaseAdapter {
    public int checkedPosition = -1;
    public boolean forceShowIcon;
    public final boolean isRawList;
    public final LayoutInflater inflater;
    public final w82 menu;
    public final int itemLayoutRes;

    public MenuAdapter(w82 menu, LayoutInflater inflater, boolean isRawList, int itemLayoutRes) {
        this.isRawList = isRawList;
        this.inflater = inflater;
        this.menu = menu;
        this.itemLayoutRes = itemLayoutRes;
        findCheckedPosition();
    }

    /**
     * Sets checkedPosition to the index of menu.x in menu.l, matched by identity, or to -1 when x
     * is null or not in that list.
     */
    public final void findCheckedPosition() {
        w82 menuBuilder = this.menu;
        ConstraintRef expandedItem = menuBuilder.x;
        if (expandedItem != null) {
            menuBuilder.i();
            ArrayList<ConstraintRef> items = menuBuilder.l;
            int count = items.size();
            for (int i = 0; i < count; i++) {
                ConstraintRef item = items.get(i);
                if (item == expandedItem) {
                    this.checkedPosition = i;
                    return;
                }
            }
        }
        this.checkedPosition = -1;
    }

    @Override
    public final ConstraintRef getItem(int i) {
        w82 menu = this.menu;
        ArrayList<ConstraintRef> list;
        if (this.isRawList) {
            menu.i();
            list = menu.l;
        } else {
            list = menu.l();
        }
        // With checkedPosition 2, positions 0 and 1 map to themselves and position 2 reads list
        // index 3.
        int checkedPosition = this.checkedPosition;
        // The checked item is hidden, so later positions shift by one.
        if (checkedPosition >= 0 && i >= checkedPosition) {
            i++;
        }
        return list.get(i);
    }

    @Override
    public final int getCount() {
        w82 menu = this.menu;
        ArrayList<ConstraintRef> list;
        if (this.isRawList) {
            menu.i();
            list = menu.l;
        } else {
            list = menu.l();
        }
        if (this.checkedPosition < 0) {
            return list.size();
        }
        // One row fewer because the checked item is not shown.
        return list.size() - 1;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(this.itemLayoutRes, viewGroup, false);
        }
        int groupId = getItem(i).groupId;
        int previousPosition = i - 1;
        // The first row compares its group with itself, so it never gets a divider.
        int previousGroupId = previousPosition >= 0 ? getItem(previousPosition).groupId : groupId;
        ListMenuItemView listMenuItemView = (ListMenuItemView) view;
        listMenuItemView.setGroupDividerEnabled(this.menu.m() && groupId != previousGroupId);
        MenuItemView itemView = (MenuItemView) view;
        // This only ever sets true; it never clears the flag on a reused view.
        if (this.forceShowIcon) {
            listMenuItemView.setForceShowIcon(true);
        }
        itemView.initialize(getItem(i));
        return view;
    }

    /**
     * Recompute the hidden position first, so that getCount and getItem already agree when the
     * list redraws.
     */
    @Override
    public final void notifyDataSetChanged() {
        findCheckedPosition();
        super.notifyDataSetChanged();
    }
}
