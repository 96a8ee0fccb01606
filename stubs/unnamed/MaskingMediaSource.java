// Stand-in for media3's MaskingMediaSource (library insides merged into MessageUploadCallback); plain: holds its timeline.
package unnamed;

public abstract class MaskingMediaSource extends BaseMediaSource {
    public TimelineWrapper measure;
}
