// Stand-in for media3's Subtitle (library insides merged into VoiceMessagePlayer, CueTimeline, ResourceHolder, TaggedHandler); plain.
package unnamed;

import java.util.List;

public interface ByteSourceCallback {
    int getNextEventTimeIndex(long timeUs);

    long getEventTime(int index);

    int getEventTimeCount();

    List getCues(long timeUs);
}
