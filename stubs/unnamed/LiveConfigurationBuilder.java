// Stand-in for media3's MediaItem.LiveConfiguration.Builder (library insides merged into LiveConfiguration, MediaTimeline, MergingMediaSource); plain: unset values until set.
package unnamed;

public final class LiveConfigurationBuilder {
    public long a = -9223372036854775807L;
    public long b = -9223372036854775807L;
    public long c = -9223372036854775807L;
    public float d = -3.4028235E38f;
    public float e = -3.4028235E38f;

    public LiveConfigurationBuilder() {
    }

    public LiveConfigurationBuilder(int unused) {
    }

    public LiveConfiguration a() {
        return new LiveConfiguration(this);
    }
}
