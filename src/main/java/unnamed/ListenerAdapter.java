/*
 * Holds one delegate under two interface types, adding no behaviour.
 */
package unnamed;

public final class ListenerAdapter implements yads.ul2, yads.tl2 {
    public final yads.ms delegate;

    public ListenerAdapter(yads.ms fetchListener) {
        this.delegate = fetchListener;
    }
}
