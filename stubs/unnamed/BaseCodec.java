// Stand-in for Guava's BaseEncoding.StandardBaseEncoding (library insides merged into HexCodec); plain.
package unnamed;

import java.io.IOException;

public abstract class BaseCodec {
    public final CodecConfig config;
    public final Character paddingChar;

    protected BaseCodec(CodecConfig config, Character paddingChar) {
        this.config = config;
        this.paddingChar = paddingChar;
    }

    public abstract void encode(StringBuilder sb, byte[] input, int len) throws IOException;

    public abstract int decode(byte[] bytes, CharSequence chars) throws StreamException;
}
