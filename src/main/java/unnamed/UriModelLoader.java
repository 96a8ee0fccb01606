/*
 * Glide lookup for local URIs: only the "file", "content" and "android.resource" schemes are
 * accepted. A URI with no scheme gives null, which the set does not contain. A lookup is keyed by
 * the URI alone, and the source comes from the wrapped resolver; width, height and options do not
 * affect it.
 */
package unnamed;

import android.net.Uri;

import com.bumptech.glide.signature.ObjectKey;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class UriModelLoader implements ValueLookup {
    public static final Set LOCAL_SCHEMES = Collections.unmodifiableSet(new HashSet(Arrays.asList("file", "content", "android.resource")));
    public final Object loader;

    public UriModelLoader(UriResolver resolver) {
        this.loader = resolver;
    }

    @Override
    public final boolean contains(Object obj) {
        return LOCAL_SCHEMES.contains(((Uri) obj).getScheme());
    }

    @Override
    public final LoadResult lookup(Object obj, int width, int height, LoadOptions options) {
        Uri uri = (Uri) obj;
        return new LoadResult(new ObjectKey(uri), ((UriResolver) this.loader).resolve(uri));
    }
}
