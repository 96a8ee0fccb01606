/*
 * Empty abstract base that marks its subclasses as optional Google API options.
 */
package unnamed;

import com.google.android.gms.common.api.Api;

public abstract class OptionalApiOptions implements Api.ApiOptions.Optional {
}
