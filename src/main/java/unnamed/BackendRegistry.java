/*
 * Looks up transport backends by name, building each one once from a factory the dispatcher loads
 * and caching it for later calls. Each backend is built from the config's context and two clocks
 * plus the requested name.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {

    public final HashMap backendCache = new HashMap();
    public final ActionDispatcher registry;
    public final BackendConfig config;

    public BackendRegistry(Context context, BackendConfig config) {
        ActionDispatcher registry = new ActionDispatcher(context, false, 23);
        this.registry = registry;
        this.config = config;
    }

    public final synchronized TransportBackend getBackend(String name) {
        if (this.backendCache.containsKey(name)) {
            return (TransportBackend)this.backendCache.get(name);
        } else {
            CctBackendFactory factory = this.registry.loadBackendFactory(name);
            // A missing factory yields null and caches nothing, so a later call for the same name
            // tries the load again.
            if (factory == null) {
                return null;
            }
            BackendConfig b = this.config;
            BackendInitParams parameters = new BackendInitParams(b.context, b.wallClock, b.monotonicClock, name);
            TransportBackend backend = factory.create(parameters);
            this.backendCache.put(name, backend);
            return backend;
        }
    }
}
