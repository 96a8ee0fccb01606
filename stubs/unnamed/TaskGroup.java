// Stand-in for media3's BitmapTextureManager (library insides merged into BitmapQueueTask, GroupTask); plain.
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

public class TaskGroup {
    public final Queue<ImageBundle> pendingBitmaps = new ArrayDeque<>();
    public boolean inputEnded;
    /** The shader program bitmaps are handed to. */
    public TaskWorker worker;
    /** How many frames the shader program can take now. */
    public int counter;
    /** The texture of the bitmap being shown. */
    public TextureHolder buffer;

    /** Hands queued bitmaps on to the shader program; this stand-in has none, so nothing happens. */
    public void processPending() {
    }
}
