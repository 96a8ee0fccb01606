// Stand-in for emoji2's EmojiCompat.MetadataRepoLoaderCallback (library insides merged into TaskRunnable2); plain.
package unnamed;

public abstract class EmojiLoadCallback {
    public abstract void onSuccess(Object metadataRepo);

    public abstract void onFailure(Throwable throwable);
}
