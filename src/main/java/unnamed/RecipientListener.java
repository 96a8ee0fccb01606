package unnamed;

/**
 * What the send-a-post sheet hands its recipient rows (FeedAdapter mode 6): the message input, the
 * sharer's name and avatar, the adapter slot, the sender's id, the store, the post and the context.
 * A row's Send (ItemClickListener 28) reads them.
 */
public final class RecipientListener {
    public final Object input;
    public final Object names;
    public final Object adapters;
    public final String senderId;
    public final Object firestore;
    public final Object post;
    public final Object context;

    public RecipientListener(Object input, Object names, Object adapters, String senderId, Object firestore, Object post, Object context) {
        this.input = input;
        this.names = names;
        this.adapters = adapters;
        this.senderId = senderId;
        this.firestore = firestore;
        this.post = post;
        this.context = context;
    }
}
