/*
 * Runs one of three actions on a CommentAdapterHandler, chosen by type. Type 0 sets pendingRetry,
 * 1 calls finishPreparing, and any other value asks the callback to continue loading unless the
 * handler is released.
 */
package unnamed;

public final class ControllerTask implements Runnable {
    public final int type;
    public final CommentAdapterHandler controller;

    public ControllerTask(CommentAdapterHandler controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch(this.type) {
            case 0:
                controller.pendingRetry = true;
                return;
            case 1:
                controller.finishPreparing();
                return;
            default: {
                CommentAdapterHandler commentAdapterHandler = controller;
                if (!commentAdapterHandler.released) {
                    commentAdapterHandler.callback.onContinueLoadingRequested(commentAdapterHandler);
                    return;
                }
                return;
            }
        }
    }
}
