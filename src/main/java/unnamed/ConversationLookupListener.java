/*
 * Runs as the completion step of an earlier Firestore read in ViewStoryActivity. It then reads
 * conversations/{userId} through activity.firestore and passes the mutual flag and the captured
 * story-share details on. A failed conversation read goes to ConversationFailureListener, which
 * gets every captured value except the title. All fields are fixed at construction and are only
 * read after that.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.belrotro.sangfy.models.Story;
import com.belrotro.sangfy.ui.home.ViewStoryActivity;

/**
 * Takes the outcome of the first lookup, then fetches the conversation document and passes
 * both results on to the success and failure listeners.
 */
public final class ConversationLookupListener implements OnCompleteListener {
    public final ViewStoryActivity activity;
    public final String val$userId;
    public final String val$title;
    public final String val$desc;
    public final String val$imageUrl;
    public final Story val$story;
    public final String val$shareId;

    public ConversationLookupListener(final ViewStoryActivity activity, final String val$userId, final String val$title, final String val$desc, final String val$imageUrl, final Story val$story, final String val$shareId) {
        this.activity = activity;
        this.val$userId = val$userId;
        this.val$title = val$title;
        this.val$desc = val$desc;
        this.val$imageUrl = val$imageUrl;
        this.val$story = val$story;
        this.val$shareId = val$shareId;
    }

    @Override
    public final void onComplete(final Task task) {
        // The checks run in order, so the result is cast only after the task succeeded and
        // returned non-null; a failed task or a missing document gives false.
        final boolean alreadyMutual = task.isSuccessful()
                && task.getResult() != null
                && ((DocumentSnapshot) task.getResult()).exists();

        // The conversation document is keyed by the other user's id alone, and the same flag goes
        // to both outcomes.
        activity.firestore.collection("conversations")
                .document(val$userId)
                .get()
                .addOnSuccessListener(new RequestStatusListener(activity, alreadyMutual, val$title, val$desc, val$userId, val$imageUrl, val$story, val$shareId))
                .addOnFailureListener(new ConversationFailureListener(activity, alreadyMutual, val$userId, val$imageUrl, val$desc, val$story, val$shareId));
    }
}
