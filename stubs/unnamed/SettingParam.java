// Stand-in for gRPC okhttp's frame-logger setting names, keyed by HTTP/2 setting id (library insides merged into AgoraConfig); plain.
package unnamed;

public enum SettingParam {
    HEADER_TABLE_SIZE(1),
    ENABLE_PUSH(2),
    MAX_CONCURRENT_STREAMS(3),
    INITIAL_WINDOW_SIZE(4),
    MAX_FRAME_SIZE(5),
    MAX_HEADER_LIST_SIZE(6);

    public final int id;

    SettingParam(int id) {
        this.id = id;
    }
}
