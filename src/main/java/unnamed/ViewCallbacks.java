/*
 * Item-view hooks: attach and bind are required, and recycle does nothing by default.
 */
package unnamed;

import android.view.View;

public abstract class ViewCallbacks {

    public abstract void onViewAttached(View view);

    public abstract void onViewBound(int position, View view);

    public void onViewRecycled(View view) {
    }

}
