// Stand-in for media3's player listener wrapper (library insides merged into TaskDispatchRunnable); plain.
package unnamed;

public class ReferenceSet {
    public Object holder;
}
