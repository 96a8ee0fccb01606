// Stand-in for media3's DecoderCounters (library insides merged into TaskDispatchRunnable); plain.
package unnamed;

public class EventCounters {
}
