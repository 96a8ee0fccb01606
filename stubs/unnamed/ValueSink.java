// Stand-in for RecyclerView's ViewBoundsCheck.Callback (library insides merged into TaggedHandler); plain.
package unnamed;

import android.view.View;

public interface ValueSink {
    View getChildViewAt(int index);

    int getPaddingStart();

    int getAvailableWidth();

    int getDecoratedLeftWithMargin(View view);

    int getDecoratedEndWithMargin(View view);

    int getSpanCount();
}
