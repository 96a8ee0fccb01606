// Stand-in for Play services' Common API client builder (library insides merged into CommonApi); plain: builds no client.
package unnamed;

import com.google.android.gms.common.api.Api;

public class CommonClientBuilder extends Api.AbstractClientBuilder {
}
