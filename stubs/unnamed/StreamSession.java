// Stand-in for Firestore's stream listener that an opened stream starts (library insides merged into TaskRunnable2); plain.
package unnamed;

public class StreamSession {
    public boolean started;

    public void start() {
        started = true;
    }
}
