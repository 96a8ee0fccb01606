/*
 * Popup list wrapper whose drop-down list is a HoverListView that reports back to this object,
 * which relays session opened and closed events to an optional hoverListener. A reflective handle
 * for PopupWindow.setTouchModal is resolved once, when the class loads.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public final class DropDownPopupWrapper extends ListPopup implements SessionCallback2 {
    /**
     * Looked up only on API 28 and below; it is null on newer releases or when the platform lacks
     * the method.
     */
    public static final Method setTouchModalMethod;
    /**
     * Stays null until a caller assigns it; while it is null, both session callbacks do nothing.
     */
    public CompositeDelegate hoverListener;

    static {
        Method setTouchModal;
        try {
            if (Build.VERSION.SDK_INT <= 28) {
                setTouchModal = PopupWindow.class.getDeclaredMethod("setTouchModal", Boolean.TYPE);
            } else {
                setTouchModal = null;
            }
        } catch (NoSuchMethodException unused) {
            setTouchModal = null;
        }
        setTouchModalMethod = setTouchModal;
    }

    @Override
    public final void onSessionOpened(MenuModel menuModel, ConstraintRef menuProvider) {
        // Read into a local once, so the null check and the call use the same reference.
        CompositeDelegate compositeDelegate = this.hoverListener;
        if (compositeDelegate != null) {
            compositeDelegate.onSessionOpened(menuModel, menuProvider);
        }
    }

    @Override
    public final void onSessionClosed(MenuModel menuModel, ConstraintRef menuProvider) {
        CompositeDelegate compositeDelegate = this.hoverListener;
        if (compositeDelegate != null) {
            compositeDelegate.onSessionClosed(menuModel, menuProvider);
        }
    }

    @Override
    public final AutoScrollListView createDropDownListView(Context context, boolean hijackFocus) {
        HoverListView hoverListView = new HoverListView(context, hijackFocus);
        // Registers this wrapper as the list's listener, which routes the list's session events
        // into the two callbacks above.
        hoverListView.setHoverListener(this);
        return hoverListView;
    }

    public DropDownPopupWrapper(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
