/*
 * Shows a MenuBuilder's items as a list through MenuItemAdapter and turns list clicks into item
 * actions. initForMenu binds the model and the update calls refresh the adapter. onSubMenuSelected
 * opens a sub-menu in a dialog by creating a second presenter of this class for it. A
 * MenuDialogController acts as that presenter's callback and as the dialog's click, key and
 * dismiss listener. Close events go on to the callback field when one is set.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.app.AlertDialog;

public final class MenuListPresenter implements MenuPresenter, AdapterView.OnItemClickListener {
    public Context context;
    public MenuBuilder menu;
    public LayoutInflater inflater;
    public MenuPresenter.Callback callback;
    public MenuItemAdapter adapter;
    public ExpandedMenuView menuView;

    public MenuListPresenter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menuModel) {
        if (this.context != null) {
            this.context = context;
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(context);
            }
        }
        // The adapter exists only after onSubMenuSelected has built it, so before that there is
        // nothing to refresh.
        this.menu = menuModel;
        MenuItemAdapter menuItemAdapter = this.adapter;
        if (menuItemAdapter != null) {
            menuItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void updateMenuView(boolean cleared) {
        MenuItemAdapter menuItemAdapter = this.adapter;
        if (menuItemAdapter != null) {
            menuItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Neither this method nor collapseItemActionView handles action views, and returning false
     * leaves that work to other presenters of the menu.
     */
    @Override
    public final boolean expandItemActionView(MenuBuilder menu, MenuItemImpl menuItem) {
        return false;
    }

    @Override
    public final boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl menuItem) {
        return false;
    }

    /**
     * Reports that no items were flagged as action items.
     */
    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menuModel, boolean z) {
        MenuPresenter.Callback presenterCallback = this.callback;
        if (presenterCallback != null) {
            presenterCallback.onCloseMenu(menuModel, z);
        }
    }

    @Override
    public final void setCallback(MenuPresenter.Callback presenterCallback) {
        throw null;
    }

    // Shows the sub-menu as a list inside a dialog.
    @Override
    public final boolean onSubMenuSelected(final SubMenuBuilder subMenu) {
        // Returning false for a sub-menu with no visible items means no dialog is opened.
        if (!subMenu.hasVisibleItems()) {
            return false;
        }
        final MenuDialogController dialogController = new MenuDialogController();
        dialogController.menu = subMenu;
        Context context = subMenu.getContext();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // The nested presenter inflates with the dialog builder's context, and its callback is the
        // controller, so its onCloseMenu forwards to the controller rather than to this presenter.
        MenuListPresenter presenter = new MenuListPresenter(alertDialogBuilder.getContext());
        dialogController.presenter = presenter;
        presenter.callback = dialogController;
        // addMenuPresenter calls initForMenu on the nested presenter, which binds it to the
        // sub-menu before its adapter is created below.
        subMenu.addMenuPresenter(presenter, context);
        MenuListPresenter dialogPresenter = dialogController.presenter;
        if (dialogPresenter.adapter == null) {
            dialogPresenter.adapter = new MenuItemAdapter(dialogPresenter);
        }
        MenuItemAdapter menuItemAdapter = dialogPresenter.adapter;
        alertDialogBuilder.setAdapter(menuItemAdapter, dialogController);
        // A header view, when present, replaces the icon and the title.
        View view = subMenu.getHeaderView();
        if (view != null) {
            alertDialogBuilder.setCustomTitle(view);
        } else {
            alertDialogBuilder.setIcon(subMenu.getHeaderIcon());
            alertDialogBuilder.setTitle(subMenu.getHeaderTitle());
        }
        alertDialogBuilder.setOnKeyListener(dialogController);
        // The dialog must exist before the dismiss listener and the window attributes can be set,
        // and both are set before show.
        dialogController.dialog = alertDialogBuilder.create();
        dialogController.dialog.setOnDismissListener(dialogController);
        WindowManager.LayoutParams attributes = dialogController.dialog.getWindow().getAttributes();
        attributes.type = 1003;
        attributes.flags |= 131072;
        dialogController.dialog.show();
        // This presenter's own callback learns of the opened sub-menu only after the dialog is
        // shown.
        MenuPresenter.Callback presenterCallback = this.callback;
        if (presenterCallback == null) {
            return true;
        }
        presenterCallback.onOpenSubMenu(subMenu);
        return true;
    }

    @Override
    public final MenuView getMenuView(ViewGroup root) {
        return this.menuView;
    }

    @Override
    public final int getId() {
        return 0;
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        return null;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The adapter turns the clicked row position into a menu item, which is then performed
        // with this presenter as the source and no flags.
        this.menu.performItemAction(this.adapter.getItem(i), this, 0);
    }
}
