// Stand-in for media3's player renderers and analytics collector (library insides merged into ActionRunnable kind 3); plain.
package unnamed;

public class RendererHolder {
    public RendererEntry[] entries = new RendererEntry[0];
    public CommandQueue queue;
}
