/*
 * Adapts the platform OnReceiveContentListener to a ContentHandler: incoming ContentInfo is
 * wrapped in a ContentPayload for the delegate, and the delegate's result is unwrapped again.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.OnReceiveContentListener;
import android.view.View;

import java.util.Objects;

public final class ContentReceiverAdapter implements OnReceiveContentListener {
    public final ContentHandler delegate;

    public ContentReceiverAdapter(ContentHandler contentDelegate) {
        this.delegate = contentDelegate;
    }

    @Override // android.view.OnReceiveContentListener
    public final ContentInfo onReceiveContent(View view, ContentInfo contentInfo) {
        ContentPayload contentPayload = new ContentPayload(new ContentInfoImpl(contentInfo));
        ContentPayload result = this.delegate.onReceiveContent(view, contentPayload);
        // A null return tells the platform that all of the content was consumed.
        if (result == null) {
            return null;
        }
        // This is an identity check: if the delegate hands back the same payload, the original
        // ContentInfo is returned without unwrapping.
        if (result == contentPayload) {
            return contentInfo;
        }
        return Objects.requireNonNull(result.impl.unwrap());
    }
}
