// Stand-in for the charset statics of gRPC/Guava (library insides merged into BinaryMetadataKey); plain.
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CharsetHolder {
    public static final Charset ASCII = StandardCharsets.US_ASCII;
}
