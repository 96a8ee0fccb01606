// Stand-in for datatransport cct's AutoValue_BatchedLogRequest (library insides merged into LogRequestEncoder); plain.
package unnamed;

import java.util.List;

public final class LogRequestData extends LogRequest {
    public final List logRequests;

    public LogRequestData(List logRequests) {
        this.logRequests = logRequests;
    }
}
