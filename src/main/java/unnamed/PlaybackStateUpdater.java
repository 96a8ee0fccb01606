/*
 * Applies a new state to a shared BandwidthEstimator while holding its lock, and for most states
 * restarts the bandwidth estimate and its sample history from scratch.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;

public final class PlaybackStateUpdater {
    public final BandwidthEstimator tracker;

    public PlaybackStateUpdater(BandwidthEstimator tracker) {
        this.tracker = tracker;
    }

    public final void setPlaybackState(int state) {
        BandwidthEstimator estimator = this.tracker;
        synchronized (estimator) {
            int current = estimator.state;
            // The change is accepted only while the estimator is still in state 0 or resetOnChange
            // is set, and only if the state actually differs.
            if ((current == 0 || estimator.resetOnChange) && current != state) {
                estimator.state = state;
                // States 0, 1 and 8 are recorded but keep the existing estimate and samples.
                if (state != 1 && state != 0 && state != 8) {
                    estimator.bitrateEstimate = estimator.initialEstimate(state);
                    // getClass throws if the clock is null; the time itself is read from
                    // SystemClock.
                    estimator.clock.getClass();
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // Reports the sample gathered so far: elapsed time since sampleStartMs counts
                    // only while transfers are active, otherwise 0, along with the bytes
                    // accumulated and the new estimate.
                    estimator.notifySample(estimator.activeTransfers > 0 ? (int) (elapsedRealtime - estimator.sampleStartMs) : 0, estimator.sampleBytes, estimator.bitrateEstimate);
                    estimator.sampleStartMs = elapsedRealtime;
                    estimator.sampleBytes = 0L;
                    estimator.totalBytes = 0L;
                    estimator.totalElapsedMs = 0L;
                    // Emptying the weighted samples and zeroing their counters means later
                    // estimates draw only on data from the new state.
                    WeightedSamples samples = estimator.percentile;
                    ((ArrayList) samples.samples).clear();
                    samples.sortOrder = -1;
                    samples.nextIndex = 0;
                    samples.totalWeight = 0;
                }
            }
        }
    }
}
