// Stand-in for media3's MuxerWrapper (library insides merged into ByteBlockQueue); plain.
package unnamed;

public class MetadataSource {
}
