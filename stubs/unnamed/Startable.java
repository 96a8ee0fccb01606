// Stand-in for Firestore's Scheduler: a component started once by the client.
package unnamed;

public interface Startable {
    void start();
}
