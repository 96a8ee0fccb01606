/*
 * Implements the spinner popup contract with an AlertDialog. setSize builds and shows a
 * single-choice dialog over the current adapter, preselecting the spinner's selected item. onClick
 * pushes the chosen row back into the spinner before dismissing. Width, offset and background
 * calls are accepted but have no effect.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner popup shown as a single-choice dialog.
 */
public final class SpinnerPopup implements PopupWindowControl, DialogInterface.OnClickListener {

    /**
     * Non-null only between setSize and dismiss; isShowing and dismiss both rely on this.
     */
    public AlertDialog dialog;
    public ListAdapter adapter;
    public final AppCompatSpinner spinner;
    public CharSequence prompt;

    public SpinnerPopup(AppCompatSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public CharSequence getTitle() {
        return prompt;
    }

    @Override
    public void setTitle(CharSequence prompt) {
        this.prompt = prompt;
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference makes isShowing report false and lets the next setSize create
            // a fresh dialog.
            dialog = null;
        }
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setWidth(int pixel) {
        // Not used for dialog
    }

    @Override
    public void setVerticalOffset(int px) {
        // Not used for dialog
    }

    @Override
    public void setHorizontalOffset(int px) {
        // Not used for dialog
    }

    @Override
    public void setBackgroundDrawable(Drawable bg) {
        // Not used for dialog
    }

    @Override
    public void setSize(int left, int top) {
        // Without an adapter there are no rows, so nothing is shown.
        if (adapter == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(spinner.getPopupContext());
        if (prompt != null) {
            builder.setTitle(prompt);
        }
        int selectedPosition = spinner.getSelectedItemPosition();
        builder.setSingleChoiceItems(adapter, selectedPosition, this);
        dialog = builder.create();
        final View listView = dialog.getListView();
        // The two int arguments are applied to the list as text direction and text alignment, not
        // as a size.
        listView.setTextDirection(left);
        listView.setTextAlignment(top);
        dialog.show();
    }

    @Override
    public Drawable getBackground() {
        return null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        spinner.setSelection(which);
        // The item click is replayed only when a listener exists, with a null view and the
        // adapter's ID for that row.
        if (spinner.getOnItemClickListener() != null) {
            spinner.performItemClick(null, which, adapter.getItemId(which));
        }
        dismiss();
    }

    @Override
    public int getVerticalOffset() {
        return 0;
    }

    @Override
    public int getHorizontalOffset() {
        return 0;
    }
}
