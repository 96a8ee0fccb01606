// Stand-in for the download/progress tracking library's tracked item.
package unnamed;

public class EventItem {
}
