// Stand-in for WorkManager's network state tracker (library insides merged into NetworkStateCallback, mode 3); plain: holds the last state.
package unnamed;

public class SyncController {
    public Object state;

    public Object readState() {
        return state;
    }

    public void setState(Object state) {
        this.state = state;
    }
}
