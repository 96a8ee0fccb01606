// Stand-in for media3's frame processor that reports GL errors to its listener (library insides merged into DispatchRunnable); plain.
package unnamed;

public class ChatSyncManager {
    public FrameErrorListener listener;
}
