/*
 * Consumer that takes a CompressionCallbackHandler and posts one runnable to that handler's
 * handler, built from its fields and chosen by kind. The two-argument constructor sets kind 0 and
 * the one-argument constructor sets kind 1.
 */
package unnamed;

public final class MessagePoster implements ObjectConsumer {
    // 0 posts a DispatchRunnable, 1 posts a CoverLayoutRunnable
    public final int kind;
    public final MediaController2 targetObj;

    public MessagePoster(MediaController2 mediaController2, RenderException renderException) {
        this.kind = 0;
        this.targetObj = mediaController2;
    }

    public MessagePoster(MediaController2 mediaController2) {
        this.kind = 1;
        this.targetObj = mediaController2;
    }

    @Override
    public final void invoke(Object object) {
        int n = this.kind;
        // The argument must be a CompressionCallbackHandler; any other type throws
        // ClassCastException.
        CompressionCallbackHandler compressionCallbackHandler = (CompressionCallbackHandler) object;
        switch (n) {
            // Any kind other than 1 takes this branch. Both branches need sessionRef to be
            // non-null, since getClass is called on it, and both call dispatcher.b() before
            // posting.
            default:
                MediaController2 mediaController2 = this.targetObj;
                mediaController2.sessionRef.getClass();
                mediaController2.dispatcher.b();
                DispatchRunnable dispatchRunnable = new DispatchRunnable(15, compressionCallbackHandler.target, compressionCallbackHandler.payload);
                compressionCallbackHandler.handler.post(dispatchRunnable);
                break;
            case 1:
                MediaController2 controller = this.targetObj;
                controller.sessionRef.getClass();
                controller.dispatcher.b();
                CoverLayoutRunnable coverLayoutRunnable = new CoverLayoutRunnable(compressionCallbackHandler.first, compressionCallbackHandler.payload, compressionCallbackHandler.target, 17);
                compressionCallbackHandler.handler.post(coverLayoutRunnable);
        }
    }
}
