package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ResourceWeakReference extends WeakReference {
    public final CacheKey4 key;
    public Resource resource;
    public final boolean cacheable;

    public ResourceWeakReference(CacheKey4 key, ResourceWrapper referent, ReferenceQueue queue) {
        super(referent, queue);
        NullChecks.checkNotNull(key, "Argument must not be null");
        this.key = key;
        // The flag is copied now so it can still be read after the referent is collected.
        this.cacheable = referent.cacheable;
        this.resource = null;
    }
}
