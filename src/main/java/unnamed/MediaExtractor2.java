/*
 * Interface for readers that take a StreamInput. sniff tests the input and read2 fills an
 * ExtractorReadResult. getTracks defaults to a shared empty list.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public interface MediaExtractor2 {
    public int read2(StreamInput reader, ExtractorReadResult result2) throws IOException;

    public void release();

    public boolean sniff(StreamInput reader) throws IOException;

    default List getTracks() {
        return ArrayBackedList.EMPTY;
    }

    public void seek(long position2, long position);

    public void init(ScheduleSource reader);
}
