// Stand-in for the Firebase Storage part DispatchTask kind 16 starts (library insides); plain: does nothing.
package unnamed;

import android.content.Context;

public class UploadSink {
    public void start(Context context, String name, String type) {
    }
}
