// Stand-in for Firebase datatransport's EventStore, as the job scheduler takes it.
package unnamed;

public interface EventStorage {
}
