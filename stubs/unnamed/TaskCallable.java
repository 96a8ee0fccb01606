// Stand-in for a library Callable whose work is picked by kind (library insides merged into TaggedAdapter and TaskFuture); plain.
package unnamed;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

import java.util.concurrent.Callable;

public final class TaskCallable implements Callable<Object> {
    public final Object source;
    public final int kind;

    public TaskCallable(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 1: {
                // The peer object for a WebView reply proxy: holds the proxy it answers through.
                JsReplyProxyHolder holder = new JsReplyProxyHolder();
                holder.replyProxy = (JsReplyProxyBoundaryInterface) source;
                return holder;
            }
            default:
                return null;
        }
    }
}
