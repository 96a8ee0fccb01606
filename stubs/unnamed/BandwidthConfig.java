// Stand-in for media3's Clock (library insides merged into CountryBitrateTable/ServiceProvider); plain: the default clock.
package unnamed;

public final class BandwidthConfig {
    public static final BandwidthConfig DEFAULT = new BandwidthConfig();

    public long elapsedRealtime() {
        return android.os.SystemClock.elapsedRealtime();
    }
}
