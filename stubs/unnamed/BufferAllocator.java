// Stand-in for media3's frame processor owner (library insides merged into TaskDispatchRunnable); plain.
package unnamed;

public class BufferAllocator {
    public Object timer;
}
