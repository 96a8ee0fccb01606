// Stand-in for Glide's PreloadTarget main-thread callback (library insides merged into PreloadTarget); plain: message 1 clears the target's request.
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class MainThreadCallback implements Handler.Callback {
    public final int kind;

    public MainThreadCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 1) {
            return false;
        }
        ResourceRequest request = ((SizedTarget) message.obj).request;
        if (request != null) {
            request.clear();
        }
        return true;
    }
}
