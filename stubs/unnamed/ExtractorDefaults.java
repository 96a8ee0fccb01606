// Stand-in for media3's Clock.DEFAULT as the extractors factory reads it (library insides merged into MultiDispatchAdapter); plain.
package unnamed;

public final class ExtractorDefaults {
    public static final MediaClock CLOCK = new MediaClock() {
    };
}
