package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.belrotro.sangfy.models.Story;
import com.belrotro.sangfy.ui.home.ViewStoryActivity;

/**
 * The conversation could not be read before a story reply: the reply is sent as for a conversation
 * that does not exist yet, a message request unless the author already follows the sender.
 */
public final class ConversationFailureListener implements OnFailureListener {
    public final ViewStoryActivity activity;
    public final boolean alreadyMutual;
    public final String conversationId;
    public final String authorId;
    public final String authorName;
    public final Story story;
    public final String replyText;

    public ConversationFailureListener(ViewStoryActivity activity, boolean alreadyMutual, String conversationId, String authorId, String authorName, Story story, String replyText) {
        this.activity = activity;
        this.alreadyMutual = alreadyMutual;
        this.conversationId = conversationId;
        this.authorId = authorId;
        this.authorName = authorName;
        this.story = story;
        this.replyText = replyText;
    }

    @Override
    public final void onFailure(Exception e) {
        activity.sendStoryReplyMessage(conversationId, authorId, authorName, story, replyText, !alreadyMutual);
    }
}
