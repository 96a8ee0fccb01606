/*
 * Builds the renderer array for playback: an audio renderer, then a video renderer, each left out
 * when its skip flag is set. Every renderer created by one factory shares its single
 * BufferAllocator, SecureMessenger and EventDispatcher.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;

public final class DefaultRendererFactory implements RendererFactory {
    public final int allowedJoiningTimeMs;
    /**
     * Created once per factory, so renderers from repeated createRenderers calls share it.
     */
    public final BufferAllocator allocator = new BufferAllocator(7);
    public final EventDispatcher eventListener;
    public final boolean skipAudio;
    public final boolean skipVideo;
    public final SecureMessenger sessionManager;

    public DefaultRendererFactory(boolean skipAudio, boolean skipVideo, SecureMessenger sessionManager, int allowedJoiningTimeMs, EventDispatcher eventListener) {
        this.skipAudio = skipAudio;
        this.skipVideo = skipVideo;
        this.sessionManager = sessionManager;
        this.allowedJoiningTimeMs = allowedJoiningTimeMs;
        this.eventListener = eventListener;
    }

    /**
     * The handler and the four listener arguments are not used. When both skip flags are set, the
     * result is an empty array.
     */
    @Override // RendererFactory
    public final Renderer[] createRenderers(Handler videoHandler, MediaEventListener videoListener, MediaEventListener audioListener, MediaEventListener textListener, MediaEventListener metadataListener) {
        ArrayList arrayList = new ArrayList();
        if (!this.skipAudio) {
            arrayList.add(new AssetAudioRenderer(this.sessionManager, this.allocator, this.eventListener));
        }
        if (!this.skipVideo) {
            arrayList.add(new AssetLoaderVideoRenderer(this.sessionManager, this.allowedJoiningTimeMs, this.allocator, this.eventListener));
        }
        return (Renderer[]) arrayList.toArray(new Renderer[arrayList.size()]);
    }
}
