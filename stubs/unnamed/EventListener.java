// Stand-in for the download/progress tracking library's listener of load events.
package unnamed;

public interface EventListener {
    void onEvent(int type);
}
