/*
 * Holds a view together with an int position and a string tag, fixed at construction.
 */
package unnamed;

import android.view.View;

public final class ViewTagHolder {
    public final View view;
    public final int position;
    public final String tag;

    public ViewTagHolder(View view, int i, String str) {
        this.view = view;
        this.position = i;
        this.tag = str;
    }
}
