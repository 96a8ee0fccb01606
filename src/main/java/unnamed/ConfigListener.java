package unnamed;

/** Receives the app's version policy once the version config has been read. */
public interface ConfigListener {
    void onComplete(VersionUpdateInfo info);
}
