// Stand-in for material's side sheet edge delegate (library insides merged into SideSheetAnimationListener); plain: the default right-edge sheet.
package com.google.android.material.sidesheet;

import android.view.ViewGroup;

public class SheetDelegate {
    /** Sets the margin of the sibling on the sheet's side (the right edge). */
    public void setAdjacentMargin(ViewGroup.MarginLayoutParams params, int margin) {
        params.rightMargin = margin;
    }
}
