// Stand-in for WorkManager's NetworkState (library insides merged into NetworkMeteredController); plain.
package unnamed;

/**
 * Network flags; identity equality, unlike WorkManager's data class.
 */
public final class NetworkConnectivity {
    public final boolean connected;
    public final boolean validated;
    public final boolean metered;
    public final boolean notRoaming;

    public NetworkConnectivity(boolean connected, boolean validated, boolean metered, boolean notRoaming) {
        this.connected = connected;
        this.validated = validated;
        this.metered = metered;
        this.notRoaming = notRoaming;
    }
}
