// Stand-in for a media sink's listener (library insides merged into MediaSink); plain.
package unnamed;

public interface SinkListener {
}
