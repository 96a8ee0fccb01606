/*
 * Immutable holder that keeps a LoadTask, LoadCallback and ItemListener together, each set once at
 * construction.
 */
package unnamed;

public final class ServiceBundle {
    public final LoadTask  primary;
    public final LoadCallback secondary;
    public final ItemListener        tertiary;

    public ServiceBundle(LoadTask  p, LoadCallback s, ItemListener v) {
        this.primary   = p;
        this.secondary = s;
        this.tertiary  = v;
    }
}
