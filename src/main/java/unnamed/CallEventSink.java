/*
 * Callback target for one packet: its start, which may throw ExtractorException, its end, and
 * boolean, int-and-long and pair values.
 */
package unnamed;

public interface CallEventSink {
    void onPacketStart(ByteCursor data) throws ExtractorException;

    void onPacketEnd();

    void onBoolean(boolean value);

    void onIntLong(int intValue, long longValue);

    void onPair(ScheduleSource scheduleSource, DataSpecHolder dataSpecHolder);
}
