// Stand-in for the download/progress tracking library's progress listener.
package unnamed;

public interface ProgressListener {
    void onStart();

    void onStop();

    void onProgress(EventItem item, long value);

    void onItemLoaded(EventItem item);

    void onComplete();
}
