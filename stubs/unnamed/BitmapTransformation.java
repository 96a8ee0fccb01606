// Stand-in for Glide's Transformation as the merged insides name it (library insides merged into DrawableTransformation); plain: Glide's, with the cache key from updateDigest.
package unnamed;

import com.bumptech.glide.load.Transformation;

import java.security.MessageDigest;

public interface BitmapTransformation extends Transformation, DigestKey {
    @Override
    default void updateDiskCacheKey(MessageDigest messageDigest) {
        updateDigest(messageDigest);
    }
}
