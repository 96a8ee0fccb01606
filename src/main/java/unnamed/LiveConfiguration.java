/*
 * Value object for live playback target, minimum and maximum offsets and minimum and maximum
 * playback speeds, built from a LiveConfigurationBuilder and turned back into one by buildUpon.
 * equals and hashCode both cover all five fields.
 */
package unnamed;

/**
 * Holds live offset and speed bounds. The constructor and buildUpon copy the same five LiveConfigurationBuilder fields,
 * so a round trip keeps every value.
 */
public final class LiveConfiguration {
    public final long maxOffsetMs;
    public final long minOffsetMs;
    public final float minPlaybackSpeed;
    public final float maxPlaybackSpeed;
    public final long targetOffsetMs;

    static {
        new LiveConfigurationBuilder().a();
        v04.C(0);
        v04.C(1);
        v04.C(2);
        v04.C(3);
        v04.C(4);
    }

    public LiveConfiguration(LiveConfigurationBuilder builder) {
        long targetOffsetMs = builder.a;
        long minOffsetMs = builder.b;
        long maxOffsetMs = builder.c;
        float minPlaybackSpeed = builder.d;
        float maxPlaybackSpeed = builder.e;
        this.targetOffsetMs = targetOffsetMs;
        this.minOffsetMs = minOffsetMs;
        this.maxOffsetMs = maxOffsetMs;
        this.minPlaybackSpeed = minPlaybackSpeed;
        this.maxPlaybackSpeed = maxPlaybackSpeed;
    }

    public final LiveConfigurationBuilder buildUpon() {
        LiveConfigurationBuilder builder = new LiveConfigurationBuilder(0);
        builder.a = this.targetOffsetMs;
        builder.b = this.minOffsetMs;
        builder.c = this.maxOffsetMs;
        builder.d = this.minPlaybackSpeed;
        builder.e = this.maxPlaybackSpeed;
        return builder;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveConfiguration)) {
            return false;
        }
        LiveConfiguration liveConfiguration = (LiveConfiguration) obj;
        // Floats are compared with ==, so 0.0f and -0.0f count as equal while a NaN speed never
        // equals itself, which makes such an instance unequal even to itself through this line.
        return this.targetOffsetMs == liveConfiguration.targetOffsetMs && this.minOffsetMs == liveConfiguration.minOffsetMs && this.maxOffsetMs == liveConfiguration.maxOffsetMs && this.minPlaybackSpeed == liveConfiguration.minPlaybackSpeed && this.maxPlaybackSpeed == liveConfiguration.maxPlaybackSpeed;
    }

    public final int hashCode() {
        long target = this.targetOffsetMs;
        // Each long is folded into an int by XORing its high and low 32-bit halves, the same fold
        // Long.hashCode uses, and the running total is multiplied by 31 before the next field is
        // added.
        int i = ((int) (target ^ (target >>> 32))) * 31;
        long minOffset = this.minOffsetMs;
        int i2 = (i + ((int) (minOffset ^ (minOffset >>> 32)))) * 31;
        long maxOffset = this.maxOffsetMs;
        int i3 = (i2 + ((int) (maxOffset ^ (maxOffset >>> 32)))) * 31;
        float minSpeed = this.minPlaybackSpeed;
        // Any zero speed, including -0.0f since it compares equal to 0.0f, hashes as 0; this keeps
        // hashCode consistent with the == comparison in equals.
        int partial = (i3 + (minSpeed != 0.0f ? Float.floatToIntBits(minSpeed) : 0)) * 31;
        float maxSpeed = this.maxPlaybackSpeed;
        return partial + (maxSpeed != 0.0f ? Float.floatToIntBits(maxSpeed) : 0);
    }
}
