// Stand-in for media3 transformer's Codec.DecoderFactory (library insides merged into UserRepository); plain.
package unnamed;

public interface CodecDecoderFactory {
}
