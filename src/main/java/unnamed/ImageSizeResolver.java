/*
 * Works out one target dimension for loading an image into an ImageView. It tries the layout
 * parameter less padding, then the view's measured size less padding, and for an unlaid-out
 * wrap-content view the larger side of the display.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ImageSizeResolver {

    public static Integer maxDisplayDimension;
    public final ImageView view;
    public LayoutListener target;
    public final ArrayList callbacks;

    public ImageSizeResolver(ImageView view) {

        this.callbacks = new ArrayList();
        this.view = view;
    }

    public final int resolveSize(int viewSize,int paramSize, int padding) {

            // Example: paramSize 300 and padding 20 give 280; a zero or negative result falls
            // through to the view size.
            if (paramSize - padding > 0) {

			return paramSize - padding;

        } else if(viewSize - padding > 0) {
			return viewSize - padding;
		} else if (!this.view.isLayoutRequested() && paramSize == -2) {

			// Reached only when no layout is pending and the parameter is -2, Android's
			// WRAP_CONTENT, so the display's larger side serves as the bound.
			Display display;
            Context ctx = this.view.getContext();
			// Computed once and cached in the static field, so later calls skip the WindowManager
			// lookup.
			if (maxDisplayDimension == null) {
				final WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
				Intrinsics.checkNotNull(windowManager, "Argument must not be null");
				final WindowManager windowManager2 = windowManager;
				display = windowManager2.getDefaultDisplay();
				final Point outPoint = new Point();
				display.getSize(outPoint);
				maxDisplayDimension = Math.max(outPoint.x, outPoint.y);
			}
			return maxDisplayDimension;
        }
        // Returned when none of the cases above applies.
        return 0;
    }
}
