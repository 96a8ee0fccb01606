/*
 * Glide target of fixed size that, once its request reports a set resource, posts itself to a
 * shared main-thread handler with message code 1, leaving the handling to MainThreadCallback.
 * Clearing the load does nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.RequestManager;

public final class PreloadTarget extends SizedTarget {

    public static final Handler MAIN_HANDLER = new Handler(
            Looper.getMainLooper(), new MainThreadCallback(1));
    private static final int MESSAGE_SUCCESS = 1;

    public final RequestManager requestManager;

    public PreloadTarget(RequestManager requestManager, int width, int height) {
        super(width, height);
        this.requestManager = requestManager;
    }

    @Override
    public void onResourceReady(Object resource) {
        ResourceRequest request = this.request;
        // Nothing is posted when no request is attached or the request has no resource set yet.
        if (request == null || !request.isResourceSet()) {
            return;
        }
        // The handler is bound to the main looper, so the message is handled on the main thread
        // whichever thread delivers the resource.
        MAIN_HANDLER.obtainMessage(MESSAGE_SUCCESS, this).sendToTarget();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
