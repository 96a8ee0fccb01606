// Stand-in for media3's mp4 Track (library insides merged into AudioRendererConfig, SampleTable, SequenceMapper); plain.
package unnamed;

public class MediaTrack {
    public final int id;
    public final SourceFormat format;

    public MediaTrack(int id, SourceFormat format) {
        this.id = id;
        this.format = format;
    }
}
