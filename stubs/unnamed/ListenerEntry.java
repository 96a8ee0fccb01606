// Stand-in for media3's MediaSourceEventListener.EventDispatcher.ListenerAndHandler (library insides merged into MessageUploadCallback); plain.
package unnamed;

import android.os.Handler;

public class ListenerEntry {
    public Handler handler;
    public Object listener;
}
