package unnamed;

/**
 * A screen that BlockManager tells when the blocked users change, so it can drop or restore their
 * content.
 */
public interface FeedRefreshListener {
    void onChanged();
}
