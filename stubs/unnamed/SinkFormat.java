// Stand-in for a media sink's format (library insides merged into MediaSink); plain.
package unnamed;

public class SinkFormat {
}
