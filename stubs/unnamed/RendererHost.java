// Stand-in for media3's MediaCodecAudioRenderer (library insides merged into PlaybackCallback); plain.
package unnamed;

public class RendererHost {
    public ReleaseHelper releaseHelper;
}
