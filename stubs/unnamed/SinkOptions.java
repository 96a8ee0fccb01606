// Stand-in for a media sink's options (library insides merged into MediaSink); plain.
package unnamed;

public class SinkOptions {
}
