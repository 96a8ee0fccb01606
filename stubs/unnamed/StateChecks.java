// Stand-in for media3's Assertions (library insides merged into FrameDecoder, AssetLoaderListener); plain.
package unnamed;

public final class StateChecks {
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void fail(String message, int value) {
        throw new IllegalStateException(message + value);
    }
}
