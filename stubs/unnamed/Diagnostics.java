// Stand-in for media3's DebugTraceUtil (library insides merged into GroupTask); plain: records nothing.
package unnamed;

public final class Diagnostics {
    private Diagnostics() {
    }

    public static void checkErrors() {
    }
}
