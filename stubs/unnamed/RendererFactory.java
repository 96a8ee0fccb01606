// Stand-in for media3's RenderersFactory (library insides merged into DefaultRendererFactory); plain.
package unnamed;

import android.os.Handler;

public interface RendererFactory {
    Renderer[] createRenderers(Handler videoHandler, MediaEventListener videoListener, MediaEventListener audioListener, MediaEventListener textListener, MediaEventListener metadataListener);
}
