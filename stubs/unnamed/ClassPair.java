// Stand-in for Glide's registry entry of a from/to class pair (library insides merged into RewardsCallbackHandler); plain.
package unnamed;

public final class ClassPair {
    public final Class from;
    public final Class to;

    public ClassPair(Class from, Class to) {
        this.from = from;
        this.to = to;
    }
}
