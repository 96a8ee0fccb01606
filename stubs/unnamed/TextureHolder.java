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

    /** Deletes the texture and the framebuffer; -1 marks one that is not set. */
    public void release() {
        if (texId != -1) {
            android.opengl.GLES20.glDeleteTextures(1, new int[] {texId}, 0);
        }
        if (fboId != -1) {
            android.opengl.GLES20.glDeleteFramebuffers(1, new int[] {fboId}, 0);
        }
    }
}
