/*
 * Adapter with two roles over one TaskExecutor2. As a mapper it returns each MediaTrack unchanged,
 * and as an SEI consumer it forwards timed payloads to the owner's outputs.
 */
package unnamed;

public final class SequenceMapper implements ValueMapper, SeiConsumer {
    public final TaskExecutor2 owner;

    public SequenceMapper(TaskExecutor2 trackExtractor) {
        this.owner = trackExtractor;
    }

    @Override
    public Object apply(Object obj) {
        MediaTrack mediaTrack = (MediaTrack) obj;
        this.owner.getClass();
        return mediaTrack;
    }

    @Override // unnamed.SeiConsumer
    public void consume(long j, ByteCursor byteCursor) {
        TaskExecutor2 trackExtractor = this.owner;
        TimedDataUtil.consume(j, byteCursor, trackExtractor.outputs);
    }
}
