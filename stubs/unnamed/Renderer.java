// Stand-in for media3's RendererCapabilities flags (library insides merged into CompositeDelegate); plain.
package unnamed;

public final class Renderer {
    public static int create(int format, int adaptive, int tunneling, int hardware) {
        return format | adaptive | tunneling | hardware;
    }
}
