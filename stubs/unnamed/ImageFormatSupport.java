// Stand-in for media3's image decoder capability check (library insides merged into CompositeDelegate); plain.
package unnamed;

public interface ImageFormatSupport {
    int getImageCodecSupport(TrackFormat format);
}
