package unnamed;

public final class StaticSeekMap implements AvailabilityProbe {
    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final b93 getEntry(long position) {
        // Every position maps to one point, built from it and zero.
        e93 seekPoint = new e93(position, 0L);
        return new b93(seekPoint, seekPoint);
    }

    @Override
    public final long getTimestampMillis() {
        // This is Long.MIN_VALUE + 1.
        return -9223372036854775807L;
    }
}
