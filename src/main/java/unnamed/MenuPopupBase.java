/*
 * Base for list-style menu popups. It acts as a menu presenter that shows a list and handles item
 * clicks, while subclasses supply the anchor, offsets, gravity, modality and icon settings. The
 * static helpers let subclasses size the popup from its items and check whether any visible item
 * has an icon. A click resolves the MenuAdapter behind the list and hands the selected item back
 * to its menu to perform.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.ShowableListMenu;

public abstract class MenuPopupBase implements MenuPresenter, ShowableListMenu, AdapterView.OnItemClickListener {
    public Rect anchorBounds;

    /**
     * Measures each adapter row with unspecified width and height and returns the widest, capped
     * at i; an empty adapter gives 0. A single FrameLayout is created lazily as the parent for
     * getView, and a row view is reused only while consecutive items share a view type. Example
     * with cap 250 and widths 100 then 300: the first row sets the maximum to 100, and the second
     * meets the cap, so 250 is returned at once without measuring later rows.
     */
    public static int measureMaxItemWidth(ListAdapter listAdapter, Context context, int i) {
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(0, 0);
        int count = listAdapter.getCount();
        View view = null;
        FrameLayout frameLayout = null;
        int i2 = 0;
        int i3 = 0;
        for (int i4 = 0; i4 < count; i4++) {
            int itemViewType = listAdapter.getItemViewType(i4);
            // A change of type drops the recycled view, so getView never receives a view of
            // another type.
            if (itemViewType != i3) {
                i3 = itemViewType;
                view = null;
            }
            if (frameLayout == null) {
                frameLayout = new FrameLayout(context);
            }
            view = listAdapter.getView(i4, view, frameLayout);
            view.measure(makeMeasureSpec, makeMeasureSpec2);
            int measuredWidth = view.getMeasuredWidth();
            if (measuredWidth >= i) {
                return i;
            }
            if (measuredWidth > i2) {
                i2 = measuredWidth;
            }
        }
        return i2;
    }

    /**
     * Stops at the first visible item with a non-null icon; hidden items with icons do not count.
     */
    public static boolean hasItemWithIcon(MenuBuilder menuModel) {
        int size = menuModel.size();
        boolean z = false;
        for (int i = 0; i < size; i++) {
            MenuItem item = menuModel.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
                z = true;
                break;
            }
        }
        return z;
    }

    public abstract void initMenu(MenuBuilder menuModel);

    /**
     * Action-view expansion and collapse are not supported, so both methods report the request as
     * unhandled.
     */
    @Override
    public final boolean collapseItemActionView(MenuBuilder menuModel, MenuItemImpl hoverEvent) {
        return false;
    }

    @Override
    public final boolean expandItemActionView(MenuBuilder menuModel, MenuItemImpl hoverEvent) {
        return false;
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menuModel) {
    }

    public abstract void setAnchorView(View view);

    public abstract void setDropDownGravity(int i);

    public abstract void setForceShowIcon(boolean z);

    public abstract void setHorizontalOffset(int i);

    public abstract void setModal(boolean z);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener);

    public abstract void setVerticalOffset(int i);

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        MenuAdapter menuAdapter;
        ListAdapter listAdapter = (ListAdapter) adapterView.getAdapter();
        // Lists with headers or footers wrap the MenuAdapter, so it is unwrapped first; the item
        // itself is still read from the outer adapter at the clicked position.
        if (listAdapter instanceof HeaderViewListAdapter) {
            menuAdapter = (MenuAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        } else {
            menuAdapter = (MenuAdapter) listAdapter;
        }
        // Passes 4 as the flags when this popup is a SubMenuPopup and 0 otherwise.
        menuAdapter.getAdapterMenu().performItemAction((MenuItem) listAdapter.getItem(i), this, !(this instanceof SubMenuPopup) ? 0 : 4);
    }
}
