// Stand-in for media3's analytics event lambda (library insides merged into DispatchRunnable4); plain.
package unnamed;

public class StatusAction {
    public final int kind;

    public StatusAction(int kind) {
        this.kind = kind;
    }
}
