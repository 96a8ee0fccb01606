// Stand-in for media3's SimpleCache (named by VideoCacheManager); plain: owns its directory.
package unnamed;

import java.io.File;

public final class zh5 {
    public final File cacheDir;
    public final ms3 evictor;
    public final gm5 databaseProvider;

    public zh5(File cacheDir, ms3 evictor, gm5 databaseProvider) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        this.databaseProvider = databaseProvider;
        cacheDir.mkdirs();
    }
}
