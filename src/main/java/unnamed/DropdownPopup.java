/*
 * Shows a spinner's dropdown list as a modal popup anchored to the SpinnerView. setSize runs
 * updateLayout to set the content width and horizontal offset, then shows the popup. It then sets
 * single choice, text direction and alignment on the list and selects the spinner's current item.
 * On the first show only, it adds a LayoutListener to the spinner's view tree and a
 * DismissListener that is given that listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SpinnerAdapter;

import com.belrotro.sangfy.R;

public final class DropdownPopup extends ListPopup implements PopupWindowControl {
    public ListAdapter adapter;
    /**
     * Extra horizontal shift set through setPopupOffset; updateLayout adds it in left-to-right
     * layouts and subtracts it in right-to-left ones.
     */
    public int horizontalOffset;
    public CharSequence prompt;
    public final Rect tempRect;
    public final SpinnerView spinnerView;

    public DropdownPopup(SpinnerView spinnerView, Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.spinnerStyle);
        Rect rect = new Rect();
        this.tempRect = rect;
        this.spinnerView = spinnerView;
        setAnchorView(spinnerView);
        setModal(true);
        setPromptPosition(0);
        setOnItemClickListener(new ItemClickListener(this, 0));
    }

    @Override
    public final CharSequence getTitle() {
        return this.prompt;
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.prompt = charSequence;
    }

    @Override
    public final void setPopupOffset(int offset) {
        this.horizontalOffset = offset;
    }

    @Override
    public final void setSize(int textDirection, int textAlignment) {
        ViewTreeObserver viewTreeObserver;
        // isShowing is read before show(), so the listeners are registered only when the popup was
        // not already open, and are not added again on later calls.
        boolean isShowing = isShowing();
        updateLayout();
        setInputMethodMode(2);
        show();
        ListView listView = getListView();
        listView.setChoiceMode(1);
        listView.setTextDirection(textDirection);
        listView.setTextAlignment(textAlignment);
        SpinnerView spinnerView = this.spinnerView;
        setSelection(spinnerView.getSelectedItemPosition());
        if (isShowing || (viewTreeObserver = spinnerView.getViewTreeObserver()) == null) {
            return;
        }
        LayoutListener layoutListener = new LayoutListener(this, 1);
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
        setOnDismissListener(new DismissListener(this, layoutListener));
    }

    public final void updateLayout() {
        int right;
        int contentWidth;
        Drawable background = getBackground();
        SpinnerView spinnerView = this.spinnerView;
        // The background's padding is stored in the spinner's backgroundPadding. right becomes the
        // edge correction: the right padding in RTL layouts (direction 1), otherwise the negated
        // left padding. With no background, both paddings and the correction are zero.
        if (background != null) {
            background.getPadding(spinnerView.backgroundPadding);
            int layoutDirection = spinnerView.getLayoutDirection();
            Rect rect = spinnerView.backgroundPadding;
            if (layoutDirection == 1) {
                right = rect.right;
            } else {
                right = -rect.left;
            }
        } else {
            Rect rect2 = spinnerView.backgroundPadding;
            rect2.right = 0;
            rect2.left = 0;
            right = 0;
        }
        int paddingLeft = spinnerView.getPaddingLeft();
        int paddingRight = spinnerView.getPaddingRight();
        int width = spinnerView.getWidth();
        int mode = spinnerView.widthMode;
        // widthMode -2 fits the content, capped at the screen width minus padding but never
        // narrower than the spinner's inner width. For example, content 500, screen 400, padding
        // 10+10 and inner width 300 give min(500, 380) = 380, then max(380, 300) = 380. Mode -1
        // uses the inner width, and any other value is used as the width itself.
        if (mode == -2) {
            int measureContentWidth = spinnerView.measureContentWidth((SpinnerAdapter) this.adapter, getBackground());
            int screenWidth = spinnerView.getContext().getResources().getDisplayMetrics().widthPixels;
            Rect rect3 = spinnerView.backgroundPadding;
            int maxWidth = (screenWidth - rect3.left) - rect3.right;
            if (measureContentWidth > maxWidth) {
                measureContentWidth = maxWidth;
            }
            contentWidth = Math.max(measureContentWidth, (width - paddingLeft) - paddingRight);
        } else if (mode == -1) {
            contentWidth = (width - paddingLeft) - paddingRight;
        } else {
            contentWidth = mode;
        }
        setContentWidth(contentWidth);
        if (spinnerView.getLayoutDirection() == 1) {
            // In RTL the popup's right edge is lined up with the spinner's inner right edge, then
            // moved left by the offset.
            paddingLeft = ((width - paddingRight) - getWidth()) - this.horizontalOffset;
        } else {
            paddingLeft += this.horizontalOffset;
        }
        setHorizontalOffset(paddingLeft + right);
    }

    @Override
    public final void setAdapter(ListAdapter listAdapter) {
        super.setAdapter(listAdapter);
        // The adapter is kept so updateLayout can measure content width for widthMode -2.
        this.adapter = listAdapter;
    }
}
