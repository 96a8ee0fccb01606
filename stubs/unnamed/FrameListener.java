// Stand-in for media3's OnInputFrameProcessedListener (library insides merged into TaskScheduler2); plain.
package unnamed;

public interface FrameListener {
}
