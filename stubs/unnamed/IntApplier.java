// Stand-in for an unidentified library int callback (library insides merged into ActionRunnable kind 7); plain.
package unnamed;

public interface IntApplier {
    void apply(int value);
}
