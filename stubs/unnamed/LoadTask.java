// Stand-in for media3's MediaSource (library insides merged into MessageUploadCallback, ServiceBundle, MergingMediaSource); plain.
package unnamed;

public interface LoadTask {
    void disable(LoadCallback caller);

    void releaseSource(LoadCallback caller);

    void removeEventListener(Object listener);

    void removeDrmListener(Object listener);
}
