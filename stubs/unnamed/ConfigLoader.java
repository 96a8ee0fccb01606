// Stand-in for Firebase datatransport's uptime Clock (library insides merged into BlockManager); plain.
package unnamed;

public final class ConfigLoader {
    public final int kind;

    public ConfigLoader(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return android.os.SystemClock.elapsedRealtime();
    }
}
