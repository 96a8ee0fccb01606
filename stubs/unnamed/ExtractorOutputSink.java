// Stand-in for media3's ExtractorOutput as a section reader uses it: hands out track outputs.
package unnamed;

public interface ExtractorOutputSink {
    SampleOutput track(int id, int type);
}
