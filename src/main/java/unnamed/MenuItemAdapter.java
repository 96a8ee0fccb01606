/*
 * List adapter over a menu's non-action items that leaves out the currently expanded item, if any.
 * `hiddenIndex` records that item's position, and `getCount` and `getItem` shift by it.
 * `notifyDataSetChanged` recomputes the index before notifying observers.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;

import com.belrotro.sangfy.R;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
    public final MenuListPresenter presenter;
    /**
     * -1 means no item is hidden.
     */
    public int hiddenIndex = -1;

    public MenuItemAdapter(MenuListPresenter menuListPresenter) {
        this.presenter = menuListPresenter;
        refreshHiddenIndex();
    }

    // Remembers the position of the expanded item so the list can skip it.
    public final void refreshHiddenIndex() {
        MenuListPresenter menuListPresenter = this.presenter;
        MenuBuilder menuModel = menuListPresenter.menu;
        MenuItemImpl constraintRef = menuModel.getExpandedItem();
        if (constraintRef != null) {
            ArrayList items = menuModel.getNonActionItems();
            int size = items.size();
            for (int i = 0; i < size; i++) {
                // The match is by identity, and the first occurrence wins.
                if (((MenuItemImpl) items.get(i)) == constraintRef) {
                    this.hiddenIndex = i;
                    return;
                }
            }
        }
        this.hiddenIndex = -1;
    }

    @Override // android.widget.Adapter
    public final MenuItemImpl getItem(int i) {
        MenuListPresenter menuListPresenter = this.presenter;
        MenuBuilder menuModel = menuListPresenter.menu;
        ArrayList items = menuModel.getNonActionItems();
        int hidden = this.hiddenIndex;
        // Positions at or past the hidden one shift up by one. Example: with the hidden index at
        // 2, position 2 returns item 3.
        if (hidden >= 0 && i >= hidden) {
            i++;
        }
        return (MenuItemImpl) items.get(i);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        MenuListPresenter menuListPresenter = this.presenter;
        MenuBuilder menuModel = menuListPresenter.menu;
        int size = menuModel.getNonActionItems().size();
        int hidden = this.hiddenIndex;
        if (hidden < 0) {
            return size;
        }
        // One fewer row than the menu holds while an item is hidden.
        return size - 1;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // The id is simply the list position.
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A layout is inflated only when no recycled view is given, and the view must
            // implement `MenuView.ItemView` for the cast below.
            view = this.presenter.inflater.inflate(R.layout.abc_list_menu_item_layout, viewGroup, false);
        }
        ((MenuView.ItemView) view).initialize(getItem(i), 0);
        return view;
    }

    @Override // android.widget.BaseAdapter
    public final void notifyDataSetChanged() {
        // Recomputing first makes observers see the updated count and mapping.
        refreshHiddenIndex();
        super.notifyDataSetChanged();
    }
}
