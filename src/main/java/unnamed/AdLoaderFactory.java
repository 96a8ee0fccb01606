/*
 * Creates an AdLoader2 from a context, a string and an AdLoaderCallback.
 */
package unnamed;

import android.content.Context;

public interface AdLoaderFactory {
    AdLoader2 createLoader(Context context, String str, AdLoaderCallback adLoaderCallback);
}
