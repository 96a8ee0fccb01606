/*
 * Hands out one storage instance per bucket host for a given app, cached in the ExecutorSetup
 * component's requestMap. getInstance checks the Uri, finds the component, and under the
 * component's lock either returns the cached instance or builds one. A new instance takes the
 * component's config and its two CacheProviders. Building one also registers an app check token
 * listener when that provider yields a token provider.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider;
import com.google.android.gms.common.internal.Preconditions;

public final class FirebaseStorageInstance {

    public final String host;
    public final ImageConfig app;
    public final CacheProvider authProvider;
    public final CacheProvider appCheckProvider;

    public FirebaseStorageInstance(String host,
                                   ImageConfig app,
                                   CacheProvider authProvider,
                                   CacheProvider appCheckProvider) {
        this.host = host;
        this.app = app;
        this.authProvider = authProvider;
        this.appCheckProvider = appCheckProvider;

        // A null provider, or one whose get() returns null, registers no listener.
        if (appCheckProvider != null && appCheckProvider.get() != null) {
            ((InteropAppCheckTokenProvider) appCheckProvider.get()).addAppCheckTokenListener(new NoOpAppCheckListener());
        }
    }

    public static FirebaseStorageInstance getInstance(ImageConfig app,
                                                      final Uri url) {
        // A null Uri gives a null host, which is used as the map key like any other.
        final String host = url != null ? url.getHost() : null;
        if (url != null && !TextUtils.isEmpty(url.getPath())) {
            // Only a bare host is accepted: a Uri with host bucket and path /photos throws.
            throw new IllegalArgumentException("The storage Uri cannot contain a path element.");
        }

        ExecutorSetup component = (ExecutorSetup) app.getComponent(ExecutorSetup.class);

        // Throws NullPointerException with this message when the app has no such component.
        Preconditions.checkNotNull(component, "Firebase Storage component is not present.");

        // Locking the component makes lookup and insert one step, so concurrent calls for the same
        // host receive the same instance.
        synchronized (component) {
            FirebaseStorageInstance instance = (FirebaseStorageInstance) component.requestMap.get(host);
            if (instance == null) {
                instance = new FirebaseStorageInstance(host, component.config,
                        component.primaryCache, component.secondaryCache
                );
                component.requestMap.put(host, instance);
            }
            return instance;
        }
    }
}
