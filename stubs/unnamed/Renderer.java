// Stand-in for media3's Renderer with its RendererCapabilities flags (library insides merged into CompositeDelegate, DefaultRendererFactory); plain.
package unnamed;

public class Renderer {
    public static int create(int format, int adaptive, int tunneling, int hardware) {
        return format | adaptive | tunneling | hardware;
    }
}
