// Stand-in for gRPC's ChannelLogger (library insides merged into DispatchTask); plain: logs nothing.
package unnamed;

public class ChannelLog {
    public void log(int level, String message) {
    }

    public void logFormatted(int level, String format, Object... args) {
    }
}
