// Stand-in for androidx core's OnReceiveContentListener (library insides merged into ContentReceiverAdapter); plain.
package unnamed;

import android.view.View;

public interface ContentHandler {
    ContentPayload onReceiveContent(View view, ContentPayload payload);
}
