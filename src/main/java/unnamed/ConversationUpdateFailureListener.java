package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;

/**
 * A follow check of a direct message failed (kind 0 my following, 1 their following of me): the
 * conversation summary is merged without the request fields.
 */
public final class ConversationUpdateFailureListener implements OnFailureListener {
    public final MessagesFragment fragment;
    public final String conversationId;
    public final HashMap updates;
    public final int kind;

    public ConversationUpdateFailureListener(MessagesFragment fragment, String conversationId, HashMap updates, int kind) {
        this.fragment = fragment;
        this.conversationId = conversationId;
        this.updates = updates;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        fragment.firestore.collection("conversations").document(conversationId).set(updates, SetOptions.merge());
    }
}
