// Stand-in for WorkManager's Constraints (library insides merged into NetworkMeteredController); plain.
package unnamed;

public class WorkConstraints {
    /** The required network type (0 none, 1 connected, 2 unmetered, 3 not roaming, 4 metered, 5 temporarily unmetered). */
    public int networkType;
}
