// Stand-in for kotlinx coroutines' JobNode (library insides merged into ResumeHandler2); plain: holds the job it is attached to.
package unnamed;

public abstract class JobBase implements ContinuationContext, Disposable {
    public DataSource job;

    public DataSource getSource() {
        return job;
    }

    public Job getParent() {
        return job instanceof Job ? (Job) job : null;
    }

    public abstract void onCancellation(Throwable cause);

    @Override
    public void dispose() {
        job = null;
    }
}
