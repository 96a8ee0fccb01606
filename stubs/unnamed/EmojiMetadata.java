// Stand-in for emoji2's TypefaceEmojiRasterizer (EmojiMetadata): one emoji's data and flags.
package unnamed;

public class EmojiMetadata {
    public int flags;
}
