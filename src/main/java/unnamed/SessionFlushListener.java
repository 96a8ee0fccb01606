/*
 * Callback that, when called with true, restarts the unfinished requests of a RequestTracker while
 * holding the RequestManager's lock. Requests that already have a resource or have failed are left
 * alone. The rest are cleared and then begun at once when d is false, or added to f otherwise.
 */
package unnamed;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class SessionFlushListener implements FlushCallback {

    public final RequestManager lock;

    public final RequestTracker state;

    public SessionFlushListener(RequestManager lock, RequestTracker state) {
        this.lock = lock;
        this.state = state;
    }

    @Override
    public final void a(boolean paused) {
        // A false argument does nothing.
        if (paused) {
            synchronized (lock) {
                RequestTracker state = this.state;
                for (ResourceRequest resourceRequest : (ArrayList<ResourceRequest>) CollectionUtils2.e(state.e)) {
                    if (!resourceRequest.isResourceSet() && !resourceRequest.isFailed()) {
                        resourceRequest.clear();
                        if (!state.d) {
                            resourceRequest.begin();
                        } else {
                            ((HashSet) state.f).add(resourceRequest);
                        }
                    }
                }
            }
        }
    }
}
