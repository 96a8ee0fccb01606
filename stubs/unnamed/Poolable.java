// Stand-in for Glide's Poolable key: offered back to its key pool when not kept.
package unnamed;

public interface Poolable {
    void offer();
}
