// Stand-in for media3's Player.Events (library insides merged into SubscriberAdapter); plain.
package unnamed;

public final class ListenerEvents {
    public final BooleanKeySet flags;

    public ListenerEvents(BooleanKeySet flags) {
        this.flags = flags;
    }
}
