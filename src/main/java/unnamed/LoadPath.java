/*
 * Decodes a resource by trying a non-empty list of decode paths in order and returning the first
 * non-null result. Failures are gathered in a list borrowed from the pool. If no path succeeds,
 * one GlideException is thrown with the fixed message and every gathered cause.
 */
package unnamed;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LoadPath {
    public final String c;
    public final List decodePaths;
    public final SecureMessenger a;

    public LoadPath(Class dataClass, Class resourceClass, Class transcodeClass, List paths, SecureMessenger pool) {
        this.a = pool;
        if (paths.isEmpty()) {
            throw new IllegalArgumentException("Must not be empty.");
        }
        this.decodePaths = paths;
        this.c = "Failed LoadPath{" + dataClass.getSimpleName() + "->" + resourceClass.getSimpleName() + "->" + transcodeClass.getSimpleName() + "}";
    }

    @Override
    public final String toString() {
        return "LoadPath{decodePaths=" + Arrays.toString(this.decodePaths.toArray()) + "}";
    }

    public final Resource a(int width, int height, DataRewinder provider, ElementLevel level, Options options) throws GlideException {
        Resource result = null;
        List list = (List) a.acquire();
        try {
            int count = decodePaths.size();
            for (int i = 0; i < count; i++) {
                try {
                    result = ((DecodeStep) decodePaths.get(i)).decode(width, height, provider, level, options);
                } catch (GlideException e) {
                    // A failing path does not stop the loop; a path that returns null without
                    // throwing adds no cause.
                    list.add(e);
                }
                if (result != null) {
                    break;
                }
            }
            if (result == null) {
                // The causes are copied because the pooled list is released in finally and may be
                // reused.
                throw new GlideException(this.c, new ArrayList(list));
            }
            return result;
        } finally {
            a.release(list);
        }
    }

}
