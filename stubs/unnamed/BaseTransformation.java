// Stand-in for Glide's BitmapTransformation under its merged name (library insides merged into CenterCropTransform, CenterInsideTransformation); plain: hands on to Glide's, with the cache key from updateDigest.
package unnamed;

import java.security.MessageDigest;

public abstract class BaseTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation implements DigestKey {
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        updateDigest(messageDigest);
    }
}
