/*
 * Adjusts a Material bottom sheet dialog as it appears: it clears the sheet's background and opens
 * it fully expanded with the collapsed state skipped. On tablet-sized screens it also narrows the
 * sheet and centers it along the bottom edge. The listener holds only the context it uses to read
 * display metrics and resources, and it does nothing if the dialog has no design_bottom_sheet
 * view.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.belrotro.sangfy.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final Context context;

    public BottomSheetShowListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Context ctx = this.context;
        // The cast assumes the listener is registered on a BottomSheetDialog; any other
        // DialogInterface throws ClassCastException here.
        FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackground(new ColorDrawable(0));
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setSkipCollapsed(true);

            int screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
            float density = ctx.getResources().getDisplayMetrics().density;
            
            // If the is_tablet resource is missing or unreadable, the exception is swallowed and
            // only the pixel-width test below decides.
            boolean isTablet = false;
            try {
                isTablet = ctx.getResources().getBoolean(R.bool.is_tablet);
            } catch (Exception e) {}

            if (isTablet || screenWidth >= (int) (600 * density)) {
                int sheetWidth;
                try {
                    sheetWidth = ctx.getResources().getDimensionPixelSize(R.dimen.bottom_sheet_max_width);
                } catch (Exception e) {
                    sheetWidth = (int) (600 * density);
                }
                // Caps the sheet at 85% of the screen width. For example, a 1400 px screen at
                // density 2.0 with no max-width dimen gives min(1190, 1200) = 1190 px.
                sheetWidth = Math.min((int) (screenWidth * 0.85), sheetWidth);
                
                try {
                    bottomSheet.getLayoutParams().width = sheetWidth;
                } catch (Exception e) {}
                
                ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
                if (params != null) {
                    params.width = sheetWidth;
                    if (params instanceof androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) {
                        ((androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) params).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    } else if (params instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) params).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    }
                    // Setting the params again makes the parent lay the sheet out with the new
                    // width and gravity.
                    bottomSheet.setLayoutParams(params);
                }
            }
        }
    }
}
