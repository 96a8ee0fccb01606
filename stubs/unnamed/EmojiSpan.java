// Stand-in for emoji2's EmojiSpan: marks a text range as one emoji.
package unnamed;

public class EmojiSpan {
    public final EmojiMetadata metadata;

    public EmojiSpan(EmojiMetadata metadata) {
        this.metadata = metadata;
    }
}
