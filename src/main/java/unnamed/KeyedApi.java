/*
 * An interface that adds no members to HasApiKey.
 */
package unnamed;

import com.google.android.gms.common.api.HasApiKey;

public interface KeyedApi extends HasApiKey {
}
