/*
 * Contract for a window that shows a ListAdapter's items. It covers showing state, dismissal,
 * width and size, horizontal and vertical offsets, background and title. How setWidth and setSize
 * interact is left to implementations.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface PopupWindowControl {
    void dismiss();

    void setWidth(int width);

    void setSize(int width, int height);

    CharSequence getTitle();

    Drawable getBackground();

    int getHorizontalOffset();

    int getVerticalOffset();

    boolean isShowing();

    void setAdapter(ListAdapter adapterView);

    void setBackgroundDrawable(Drawable d);

    void setHorizontalOffset(int offset);

    void setTitle(CharSequence title);

    void setVerticalOffset(int offset);
}
