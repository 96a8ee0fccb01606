// Stand-in for material's SideSheetBehavior (newer than material 1.2.1; library insides merged into ActionRunnable kind 8); plain: p is the view reference, z settles to a state.
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class SideSheetBehavior {
    public WeakReference p;
    public int state;
    /** The edge delegate (right edge). */
    public SheetDelegate a = new SheetDelegate();

    /** setState. */
    public void w(int state) {
        this.state = state;
    }

    public void z(View child, boolean animate, int targetState) {
        this.state = targetState;
    }
}
