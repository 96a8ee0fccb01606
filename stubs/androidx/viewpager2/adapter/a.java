// Stand-in for viewpager2's FragmentStateAdapter internals under their R8 name (library insides merged into UploadResultHandler, FragmentViewCleanupCallback); plain.
package androidx.viewpager2.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.collection.LongSparseArray;

import unnamed.FragmentEventDispatcher;

public class a {
    /** The fragment manager the pages live in. */
    public androidx.fragment.app.r t;
    /** The page fragments by item id. */
    public final LongSparseArray u = new LongSparseArray();
    /** Hears page fragments' lifecycle changes. */
    public final FragmentEventDispatcher y = new FragmentEventDispatcher();

    /** Puts a page fragment's view into its container, taking it out of any other parent first. */
    public static void a(View view, FrameLayout container) {
        if (view.getParent() == container) return;
        if (container.getChildCount() > 0) container.removeAllViews();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        container.addView(view);
    }
}
