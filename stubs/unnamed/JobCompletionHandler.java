// Stand-in for kotlinx coroutines' select-on-join completion node (library insides merged into RegisterSelectFunction); plain.
package unnamed;

public final class JobCompletionHandler {
    public final DataSource job;
    public final SelectInstance select;
    public final int kind;

    public JobCompletionHandler(DataSource job, SelectInstance select, int kind) {
        this.job = job;
        this.select = select;
        this.kind = kind;
    }
}
