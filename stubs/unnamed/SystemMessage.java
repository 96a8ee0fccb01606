// Stand-in for media3's SystemHandlerWrapper.SystemMessage (library insides merged into TaggedHandler); plain.
package unnamed;

import android.os.Message;

public class SystemMessage {
    public Message message;

    public void sendToTarget() {
        message.sendToTarget();
        message = null;
    }
}
