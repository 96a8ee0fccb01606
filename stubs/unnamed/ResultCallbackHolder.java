// Stand-in for a library's scoped run marker (closed after the wrapped runnable; library insides merged into DispatchRunnable4); plain.
package unnamed;

public class ResultCallbackHolder {
    public boolean finished;

    public void finish() {
        finished = true;
    }
}
