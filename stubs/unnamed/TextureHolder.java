// Stand-in for media3's GlTextureInfo: a texture and the framebuffer it is attached to.
package unnamed;

public class TextureHolder {
    public final int texId;
    public final int fboId;
    public final int width;
    public final int height;

    public TextureHolder(int texId, int fboId, int width, int height) {
        this.texId = texId;
        this.fboId = fboId;
        this.width = width;
        this.height = height;
    }
}
