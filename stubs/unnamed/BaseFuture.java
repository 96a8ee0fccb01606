// Stand-in for a library's settable future (library insides merged into DispatchRunnable4); plain: holds the result or failure.
package unnamed;

public class BaseFuture {
    public Object result;
    public Throwable failure;
    public boolean done;

    public boolean complete(Object value) {
        if (done) return false;
        result = value;
        done = true;
        return true;
    }

    public boolean fail(Throwable t) {
        if (done) return false;
        failure = t;
        done = true;
        return true;
    }
}
