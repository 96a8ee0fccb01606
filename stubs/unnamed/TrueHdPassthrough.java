// Stand-in for media3's TrueHdSampleRechunker (library insides merged into AudioRendererConfig); plain.
package unnamed;

public class TrueHdPassthrough {
}
