// Stand-in for kotlinx.coroutines' ChildJob (library insides merged into Job); plain.
package unnamed;

public interface ChildJob {
    /** The parent job was cancelled. */
    void onCancelled(Object parentJob);
}
