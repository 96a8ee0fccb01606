/*
 * Adapts Uri models to a delegate loader that works on GlideUrl. handles accepts only http and
 * https Uris. buildLoadData converts the Uri to a GlideUrl of its full string and passes the size
 * and options through unchanged.
 */
package unnamed;

import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

// Loads http and https Uris through the delegate as GlideUrl models
public final class UriModelLoader2 implements ModelLoader
{
    public final ModelLoader delegate;
    public static final Set SUPPORTED_SCHEMES = Collections.unmodifiableSet((Set<?>)new HashSet<Object>(Arrays.asList("http", "https")));
    
    public UriModelLoader2(final ModelLoader delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public final LoadData buildLoadData(final Object o, final int n, final int n2, final Options options) {
        final Uri uri = (Uri)o;
        final GlideUrl glideUrl = new GlideUrl(uri.toString());
        return this.delegate.buildLoadData(glideUrl, n, n2, options);
    }
    
    @Override
    public final boolean handles(final Object o) {
        // Scheme matching is exact and case-sensitive, so "HTTP" is rejected. A Uri without a
        // scheme has a null scheme and is rejected too.
        return UriModelLoader2.SUPPORTED_SCHEMES.contains(((Uri)o).getScheme());
    }
}
