// Stand-in for Firestore's Stream.State (library insides merged into DispatchRunnable4); plain.
package unnamed;

public enum StreamState2 {
    Initial,
    Starting,
    Open,
    Healthy,
    Error,
    Backoff
}
