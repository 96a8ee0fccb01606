// Stand-in for Firebase datatransport's metrics upload step (library insides merged into SwitchCallback); plain.
package unnamed;

public class MetricsUploadTask {
    public Object store;
}
