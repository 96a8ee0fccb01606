// Stand-in for media3's DrmSessionEventListener.EventDispatcher.ListenerAndHandler (library insides merged into MessageUploadCallback); plain.
package unnamed;

import android.os.Handler;

public class ActionListener {
    public Handler handler;
    public Object listener;
}
