// Stand-in for a library's pair of values (library insides merged into TaskDispatchRunnable and PlaybackCallback); plain.
package unnamed;

public class BatchIndex {
    public Object first;
    public Object second;
    public Object target;
}
