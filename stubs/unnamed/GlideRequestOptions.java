// Stand-in for Glide's shared request constants, which the code names under made-up names; plain.
package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions {
    /** Glide's default request options. */
    public static final RequestOptions DEFAULT = new RequestOptions();
    public static final RequestOptions DEFAULT_OPTIONS = DEFAULT;
    public static final RequestOptions CIRCLE_CROP = RequestOptions.circleCropTransform();
    /** Glide's default disk cache strategy. */
    public static final DiskCacheStrategy DEFAULT_STRATEGY = DiskCacheStrategy.AUTOMATIC;

    private GlideRequestOptions() {
    }
}
