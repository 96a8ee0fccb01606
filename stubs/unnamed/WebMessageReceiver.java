// Stand-in for androidx.webkit's WebViewCompat.WebMessageListener (library insides merged into TaggedAdapter); plain.
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

public interface WebMessageReceiver {
    void onPostMessage(WebView view, WebMessageData message, Uri sourceOrigin, boolean isMainFrame, JsReplyProxyHolder replyProxy);
}
