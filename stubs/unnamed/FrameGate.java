// Stand-in for media3's SequenceAssetLoader (library insides merged into GatedVideoOutput); plain.
package unnamed;

import android.os.Handler;
import java.util.concurrent.atomic.AtomicInteger;

public class FrameGate extends LoaderListener {
    public final AtomicInteger pendingCount = new AtomicInteger();
    public final Config config = new Config();
    public Handler handler;
    public int frameIndex;
    public boolean requireCompletion;

    /** The sequence: how many items it holds. */
    public static class Config {
        public int frameCount;
    }
}
