// Stand-in for datatransport cct's BatchedLogRequest (library insides merged into LogRequestEncoder); plain.
package unnamed;

public abstract class LogRequest {
}
