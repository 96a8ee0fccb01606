// Stand-in for media3's MediaSourceHolderSnapshot (library insides merged into DispatchRunnable4); plain.
package unnamed;

public class MediaSourceSnapshot {
    public Object uid;
    public Timeline timeline;
}
