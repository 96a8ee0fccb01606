/*
 * Opens assets through an AssetManager either as an AssetFileDescriptor or as an InputStream,
 * chosen by a kind code fixed at construction. The same code picks the declared data class, the
 * open call and the matching close, so all three agree for any one instance.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public final class AssetResourceFetcher extends AssetFetcher {
    /**
     * Kind 0 selects AssetFileDescriptor through openFd; any other value selects InputStream
     * through open.
     */
    public final int kind;

    public AssetResourceFetcher(AssetManager assetManager, String str, int i) {
        super(0, str, assetManager);
        this.kind = i;
    }

    @Override
    public final Class getDataClass() {
        switch (this.kind) {
            case 0:
                return AssetFileDescriptor.class;
            default:
                return InputStream.class;
        }
    }

    @Override
    public final void close2(Object data) throws IOException {
        switch (this.kind) {
            case 0:
                ((AssetFileDescriptor) data).close();
                return;
            default:
                ((InputStream) data).close();
                return;
        }
    }

    @Override
    public final Object open(AssetManager assetManager, String path) throws IOException {
        switch (this.kind) {
            case 0:
                return assetManager.openFd(path);
            default:
                return assetManager.open(path);
        }
    }
}
