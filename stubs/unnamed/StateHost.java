// Stand-in for the library holder whose dispatcher DispatchRunnable2 kind 1 calls (library insides); plain.
package unnamed;

public class StateHost {
    public Dispatcher dispatcher;

    public interface Dispatcher {
        void dispatch(StateChange change, boolean flag);
    }
}
