// Stand-in for kotlinx coroutines' JobSupport empty active state (library insides merged into AbstractJobHandle); plain.
package unnamed;

public final class Preconditions {
    public static final Object emptyMarker = new Object();
}
