// Stand-in for media3's DefaultBandwidthMeter country groups and initial estimates (library insides merged into CountryBitrateTable); plain: every country is in the middle group.
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class CountryBitrateGroups {
    public static final List<Long> wifiEstimates = Arrays.asList(5_400_000L, 3_300_000L, 2_000_000L, 1_300_000L, 760_000L);
    public static final List<Long> estimates2g = Arrays.asList(1_700_000L, 820_000L, 450_000L, 180_000L, 130_000L);
    public static final List<Long> estimates3g = Arrays.asList(2_300_000L, 1_300_000L, 1_000_000L, 820_000L, 570_000L);
    public static final List<Long> estimates4g = Arrays.asList(3_400_000L, 2_000_000L, 1_400_000L, 1_000_000L, 620_000L);
    public static final List<Long> estimates5gNsa = Arrays.asList(7_500_000L, 5_200_000L, 3_700_000L, 1_800_000L, 1_100_000L);
    public static final List<Long> estimates5gSa = Arrays.asList(3_300_000L, 1_900_000L, 1_700_000L, 1_500_000L, 1_200_000L);

    /** Group index per network type (wifi, 2G, 3G, 4G, 5G NSA, 5G SA) for the country. */
    public static int[] groupIndices(String countryCode) {
        return new int[]{2, 2, 2, 2, 2, 2};
    }
}
