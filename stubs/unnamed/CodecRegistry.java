// Stand-in for media3 transformer's encoder list holder (library insides merged into BitrateCodecScorer); plain.
package unnamed;

public class CodecRegistry {
}
