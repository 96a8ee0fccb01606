// Stand-in for a Yandex Mobile Ads internal handler callback (library insides merged into HandlerCallback); plain: no ads are shown, so it handles no message.
package yads;

import android.os.Message;

public class MessageDelegate {
    public boolean handle(Message message) {
        return false;
    }
}
