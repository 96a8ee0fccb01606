// Stand-in for media3 transformer's OnMediaItemChangedListener (library insides merged into LoopingSampleConsumer); plain.
package unnamed;

public interface SampleConsumer {
    void consume(TimelinePeriod item, long durationUs, SourceFormat format, boolean last);
}
