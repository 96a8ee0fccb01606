// Stand-in for Play services' telemetry client builder (library insides merged into ClientTelemetryClient); plain: builds no client.
package unnamed;

import com.google.android.gms.common.api.Api;

public class TelemetryClientBuilder extends Api.AbstractClientBuilder {
}
