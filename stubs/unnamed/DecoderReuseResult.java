// Stand-in for media3's DecoderReuseEvaluation (library insides merged into CommandRunner); plain.
package unnamed;

public final class DecoderReuseResult {
}
