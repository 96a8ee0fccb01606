// Stand-in for the download/progress tracking library's dispatcher: runs a callback now or posts it.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class CallbackDispatcher {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable runnable, boolean immediate) {
        if (immediate && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            this.handler.post(runnable);
        }
    }
}
