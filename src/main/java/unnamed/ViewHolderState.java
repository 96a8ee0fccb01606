/*
 * Plain mutable state record with no behavior. It holds sizing, an id range, and enabled, loading,
 * dirty and collapsed flags. It also holds the menu, its presenter, a content frame, anchor and
 * content views, a themed context and a saved Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ContentFrameLayout;

public final class ViewHolderState {
    public boolean isShowing;
    public int width;
    public int height;
    public int startId;
    public int endId;
    public boolean isEnabled;
    public boolean isLoading;
    public MenuBuilder menu;
    public MenuListPresenter adapter;
    public ContentFrameLayout menuBuilder;
    public boolean isDirty;
    public boolean isCollapsed;
    public View anchorView;
    public View contentView;
    public ContextThemeWrapper listView;
    public Bundle savedInstance;
}
