// Stand-in for media3's BaseDataSource (library insides merged into AssetDataSource); plain: no transfer listeners.
package unnamed;

import android.net.Uri;

import java.io.IOException;

public abstract class TransferSource {
    public final boolean isNetwork;

    protected TransferSource(boolean isNetwork) {
        this.isNetwork = isNetwork;
    }

    public abstract long open(dl0 spec) throws IOException;

    public abstract int read(byte[] buffer, int offset, int readLength) throws IOException;

    public abstract Uri getUri();

    public abstract void close() throws IOException;

    /**
     * These callbacks do nothing here, whereas media3's BaseDataSource reports each event to its
     * registered transfer listeners.
     */
    public final void onTransferInitializing() {
    }

    public final void onTransferStarted(dl0 spec) {
    }

    public final void onBytesTransferred(int bytesTransferred) {
    }

    public final void onTransferEnded() {
    }
}
