// Stand-in for the download/progress tracking library's event context handed to its EventTracker.
package unnamed;

public class EventContext {
}
