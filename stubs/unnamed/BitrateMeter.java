// Stand-in for media3's DefaultBandwidthMeter (library insides merged into ServiceProvider); plain: holds its settings.
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class BitrateMeter {
    public static final ClockHolder clockHolder = ClockHolder.DEFAULT;
    public static BitrateMeter instance;

    public final Context context;
    public final HashMap initialBitrateEstimates;
    public final int maxWeight;
    public final BandwidthConfig clock;
    public final boolean resetOnNetworkTypeChange;

    /**
     * Only stores settings; media3's constructor also sets an initial estimate and watches network
     * type.
     */
    public BitrateMeter(Context context, HashMap initialBitrateEstimates, int maxWeight, BandwidthConfig clock,
            boolean resetOnNetworkTypeChange) {
        this.context = context;
        this.initialBitrateEstimates = initialBitrateEstimates;
        this.maxWeight = maxWeight;
        this.clock = clock;
        this.resetOnNetworkTypeChange = resetOnNetworkTypeChange;
    }
}
