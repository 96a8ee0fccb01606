/*
 * Turns a Uri into a Worker through its one resolve method.
 */
package unnamed;

import android.net.Uri;

public interface UriResolver {

    Worker resolve(Uri uri);

}
