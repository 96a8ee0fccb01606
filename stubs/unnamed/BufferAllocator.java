// Stand-in for media3's frame processor owner (library insides merged into TaskDispatchRunnable; DefaultRendererFactory builds it as its media clock, kind 7); plain.
package unnamed;

public class BufferAllocator {
    public Object timer;
    public int kind;

    public BufferAllocator(int kind) {
        this.kind = kind;
    }
}
