// Stand-in for Glide's AssetPathFetcher (library insides merged into AssetResourceFetcher); plain: opens the asset, hands it over, closes it.
package unnamed;

import android.content.res.AssetManager;

import java.io.IOException;

public abstract class AssetFetcher {
    public final int state;
    public final String assetPath;
    public final AssetManager assetManager;
    public Object data;

    public AssetFetcher(int state, String assetPath, AssetManager assetManager) {
        this.state = state;
        this.assetPath = assetPath;
        this.assetManager = assetManager;
    }

    public abstract Class getDataClass();

    public abstract Object open(AssetManager assetManager, String path) throws IOException;

    public abstract void close2(Object data) throws IOException;

    /** Opens the asset; the data stays held until cleanup. */
    public Object load() throws IOException {
        data = open(assetManager, assetPath);
        return data;
    }

    public void cleanup() {
        if (data == null) return;
        try {
            close2(data);
        } catch (IOException ignored) {
        }
        data = null;
    }
}
