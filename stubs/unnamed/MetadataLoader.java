// Stand-in for emoji2's EmojiCompat.MetadataRepoLoader (library insides merged into EmojiCompatInitializer); plain.
package unnamed;

public interface MetadataLoader {
    void init(EmojiLoadCallback callback);
}
