// Stand-in for Firebase datatransport's ClientHealthMetricsStore (library insides merged into SwitchCallback); plain.
package unnamed;

public interface ClientMetricsStore {
}
