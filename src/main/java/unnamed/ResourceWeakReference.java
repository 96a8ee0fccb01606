/*
 * Weakly holds a ResourceWrapper and is enqueued on the given queue once the wrapper is collected.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ResourceWeakReference extends WeakReference {
    public final Key key;
    public Resource resource;
    public final boolean cacheable;

    public ResourceWeakReference(Key key, ResourceWrapper referent, ReferenceQueue queue) {
        super(referent, queue);
        Preconditions.checkNotNull(key, "Argument must not be null");
        this.key = key;
        // The flag is copied now so it can still be read after the referent has been cleared.
        this.cacheable = referent.cacheable;
        this.resource = null;
    }
}
