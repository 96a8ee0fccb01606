// Stand-in for emoji2's EmojiProcessor.EmojiProcessCallback: handles each emoji found in a text.
package unnamed;

public interface SpanCallback {
    boolean handleEmoji(CharSequence sequence, int start, int end, EmojiMetadata metadata);

    Object getResult();
}
