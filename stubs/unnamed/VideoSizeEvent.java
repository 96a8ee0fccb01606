// Stand-in for media3's video size event (library insides merged into TaskDispatchRunnable); plain.
package unnamed;

public class VideoSizeEvent {
    public final VideoSize videoSize;

    public VideoSizeEvent(VideoSize videoSize) {
        this.videoSize = videoSize;
    }
}
