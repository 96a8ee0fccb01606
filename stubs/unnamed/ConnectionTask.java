// Stand-in for a connection follow-up runnable (library insides merged into DispatchTask kind 19, ShutdownTask); plain: does nothing.
package unnamed;

public class ConnectionTask implements Runnable {
    public final Object owner;
    public final int kind;

    public ConnectionTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
