// Stand-in for media3's SectionPayloadReader (library insides merged into PayloadReader); plain.
package unnamed;

public interface PayloadHandler {
    void init(TimestampCorrector timestampAdjuster, ScheduleSource scheduleSource, DataSpecHolder dataSpecHolder);

    /** One whole section, from position 0 to the limit. */
    void consume(ByteCursor sectionData);
}
