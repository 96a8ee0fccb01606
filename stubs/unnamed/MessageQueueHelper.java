// Stand-in for media3's HandlerWrapper (library insides merged into AppUpdateManager and others); plain: posts on its handler.
package unnamed;

import android.os.Handler;

public class MessageQueueHelper {
    public final Handler handler;

    public MessageQueueHelper(Handler handler) {
        this.handler = handler;
    }

    public boolean sendMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    public static SystemMessage obtainWrapper() {
        return new SystemMessage();
    }
}
