// Stand-in for appcompat's MenuDialogHelper (package-private there; library insides merged into MenuListPresenter); plain.
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

public class MenuDialogController implements MenuPresenter.Callback, DialogInterface.OnClickListener, DialogInterface.OnKeyListener, DialogInterface.OnDismissListener {
    public MenuBuilder menu;
    public MenuListPresenter presenter;
    public AlertDialog dialog;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        menu.performItemAction(presenter.adapter.getItem(which), 0);
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Always false here, so no key closes the menu; appcompat's MenuDialogHelper closes it on
        // a menu or back key release.
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        presenter.onCloseMenu(menu, true);
    }

    @Override
    public void onCloseMenu(MenuBuilder closed, boolean allMenusAreClosing) {
        if ((allMenusAreClosing || closed == menu) && dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        return false;
    }
}
