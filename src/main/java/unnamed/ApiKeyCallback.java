package unnamed;

/** Receives the Gemini API key once RemoteConfig has it, or the reason it could not be read. */
public interface ApiKeyCallback {
    void onLoaded(String apiKey);

    void onError(String error);
}
