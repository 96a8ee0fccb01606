/*
 * Resettable source that hands out a SampleWriter per track id and type and takes one listener.
 */
package unnamed;

public interface ScheduleSource {
    ReadBufferOp DEFAULT_BUFFER = new ReadBufferOp(24);

    void reset();

    SampleWriter slice(int trackId, int type);

    void setListener(AvailabilityProbe sourceListener);
}
