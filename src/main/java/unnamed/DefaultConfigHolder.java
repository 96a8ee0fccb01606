/*
 * Holds a shared default Glide `LoadPath` typed on `Object`, whose single decode path has no
 * decoders and uses the unit transcoder. Each holder also has its own `IndexedStoreHolder` cache
 * and an `AtomicReference` for a pending value.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class DefaultConfigHolder {
    // Placeholder path typed on Object with a single empty decode path.
    public static final com.bumptech.glide.load.engine.LoadPath DEFAULT_CONFIG = new com.bumptech.glide.load.engine.LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new com.bumptech.glide.load.engine.DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), com.bumptech.glide.load.resource.transcode.UnitTranscoder.get(), null)), null);
    public final IndexedStoreHolder cache = new IndexedStoreHolder();
    public final AtomicReference pending = new AtomicReference();
}
