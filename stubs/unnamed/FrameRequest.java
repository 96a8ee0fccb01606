// Stand-in for media3's GlTextureInfo as TexIdTextureManager hands it back (library insides merged into TaskScheduler2); plain.
package unnamed;

public class FrameRequest {
}
