// Stand-in for media3's GlProgram.Uniform (library insides merged into CodecGlProgram); plain. a location, b type, c floats, d ints, e texture id, f texture unit.
package unnamed;

public final class ShaderUniform {
    public final String name;
    public final int a;
    public final int b;
    public final float[] c = new float[16];
    public final int[] d = new int[4];
    public int e;
    public int f;

    public ShaderUniform(String name, int location, int type) {
        this.name = name;
        this.a = location;
        this.b = type;
    }
}
