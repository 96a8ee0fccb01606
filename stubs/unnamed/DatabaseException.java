// Stand-in for ExoPlayer's database I/O exception (library insides merged into AppUpdateManager and MediaDataManager); plain.
package unnamed;

import java.io.IOException;

public final class DatabaseException extends IOException {
    public DatabaseException(Throwable cause) {
        super(cause);
    }
}
