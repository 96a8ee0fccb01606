// Stand-in for media3's BitmapTextureManager (library insides merged into BitmapQueueTask); plain.
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

public class TaskGroup {
    public final Queue<ImageBundle> pendingBitmaps = new ArrayDeque<>();
    public boolean inputEnded;

    /** Hands queued bitmaps on to the shader program; this stand-in has none, so nothing happens. */
    public void processPending() {
    }
}
