package unnamed;

/**
 * Hands the Gemini key already held by RemoteConfig to the waiting request. Kind 0: the key was in
 * memory; kind 1: it came from the local cache. Both deliver the same way.
 */
public final class ConfigReadyRunnable implements Runnable {
    public final RemoteConfig config;
    public final Object request;
    public final int kind;

    public ConfigReadyRunnable(RemoteConfig config, Object request, int kind) {
        this.config = config;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        deliver(request, config.geminiApiKey);
    }

    /** The support screen's request takes the key through callGeminiApi, other callers through ApiKeyCallback. */
    static void deliver(Object request, String apiKey) {
        if (request instanceof MediaDataManager) {
            ((MediaDataManager) request).callGeminiApi(apiKey);
        } else {
            ((ApiKeyCallback) request).onLoaded(apiKey);
        }
    }
}
