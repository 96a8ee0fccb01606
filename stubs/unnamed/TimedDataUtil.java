// Stand-in for media3's CeaUtil (library insides merged into SwitchCallback); plain.
package unnamed;

public final class TimedDataUtil {
    public static void consume(long presentationTimeUs, ByteCursor data, TrackSink[] outputs) {
    }
}
