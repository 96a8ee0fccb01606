package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.belrotro.sangfy.models.Conversation;

/**
 * A follow lookup for the wide-layout chat failed: the chat is treated as not followed back, so
 * its request state decides the composer.
 */
public final class FollowersFailureListener implements OnFailureListener {
    public final MessagesFragment fragment;
    public final Conversation conversation;
    public final String targetUid;
    public final String targetName;

    public FollowersFailureListener(MessagesFragment fragment, Conversation conversation, String targetUid, String targetName) {
        this.fragment = fragment;
        this.conversation = conversation;
        this.targetUid = targetUid;
        this.targetName = targetName;
    }

    // The followers lookup that follows a following lookup; whether I follow them changes nothing
    // once their side is unknown.
    public FollowersFailureListener(MessagesFragment fragment, Conversation conversation, String targetUid, String targetName, boolean following) {
        this(fragment, conversation, targetUid, targetName);
    }

    @Override
    public final void onFailure(Exception e) {
        fragment.refreshRequestState(conversation, targetUid, targetName, false, false);
    }
}
