/*
 * Pairs a Content value with a boolean flag in an immutable holder.
 */
package unnamed;

public final class FlaggedContent {
    public final Content content;
    public final boolean flag;

    public FlaggedContent(Content content, boolean flag) {
        this.content = content;
        this.flag = flag;
    }
}
