// Stand-in for media3's transformer muxer sink (library insides merged into TaskDispatchRunnable); plain.
package unnamed;

public class ExportSink {
    public Object sink;
    public int mode;
}
