// Stand-in for a protobuf-lite generated message (library insides merged into FieldTypeDefaults); plain: one shared default instance.
package unnamed;

public final class MapValueMessage {
    private static final MapValueMessage DEFAULT_INSTANCE = new MapValueMessage();

    public static MapValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
