// Stand-in for a media3 event callback lambda (library insides merged into DispatchRunnable4); plain.
package unnamed;

public interface Runnable2 {
}
