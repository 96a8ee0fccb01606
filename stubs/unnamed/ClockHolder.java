// Stand-in for a Guava immutable collection constant (library insides merged into ServiceProvider, MergingMediaSource); plain.
package unnamed;

public final class ClockHolder {
    public static final ClockHolder DEFAULT = new ClockHolder();
}
