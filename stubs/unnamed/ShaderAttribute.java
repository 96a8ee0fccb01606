// Stand-in for media3's GlProgram.Attribute (library insides merged into CodecGlProgram); plain. a is the location, b the buffer, c the size.
package unnamed;

import java.nio.FloatBuffer;

public final class ShaderAttribute {
    public final String name;
    public final int a;
    public FloatBuffer b;
    public int c;

    public ShaderAttribute(String name, int location) {
        this.name = name;
        this.a = location;
    }
}
