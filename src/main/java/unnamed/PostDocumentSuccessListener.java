/*
 * Handles one finished post-document fetch. It counts the fetch, turns an existing document into a
 * Post with a relative time label, attaches an author, appends the post to the shared list, and
 * then asks SettingsActivity.updateListVisibility to refresh the list against the expected total.
 * The author is a fixed placeholder when userId is empty, comes from userCache when cached, and
 * otherwise comes from a users document whose outcome is handled by UserPostLoader or
 * UserLookupFailureListener. The counter array, post list and adapter holder are passed on to
 * those listeners, so they share this state.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.profile.SettingsActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class PostDocumentSuccessListener implements OnSuccessListener {

    public final SettingsActivity activity;
    /**
     * counters[0] counts completed post fetches. The array acts as a mutable box handed on to the
     * lookup listeners, and this class only touches index 0.
     */
    public final int[] counters;
    public final HashMap userCache;
    public final ArrayList posts;
    /**
     * Only element 0 is read, at the moment of each update, so the adapter it holds can be set
     * after this listener was built.
     */
    public final MultiTypeAdapter[] holders;
    public final View view;
    public final RecyclerView recyclerView;
    public final TextView textView;
    /**
     * Passed as the expected total, the last argument of every updateListVisibility call and of
     * both lookup listeners.
     */
    public final int position;
    public final FirebaseFirestore firestore;

    public PostDocumentSuccessListener(SettingsActivity activity, int[] counters, HashMap userCache, ArrayList posts, MultiTypeAdapter[] holders, View view, RecyclerView recyclerView, TextView textView, int position, FirebaseFirestore firestore) {
        this.activity = activity;
        this.counters = counters;
        this.userCache = userCache;
        this.posts = posts;
        this.holders = holders;
        this.view = view;
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.position = position;
        this.firestore = firestore;
    }

    @Override
    public final void onSuccess(Object obj) {
        DocumentSnapshot postDoc = (DocumentSnapshot) obj;
        SettingsActivity owner = this.activity;
        int[] successCount = this.counters;
        ArrayList postList = this.posts;
        MultiTypeAdapter[] adapterHolder = this.holders;
        View emptyView = this.view;
        RecyclerView list = this.recyclerView;
        TextView label = this.textView;
        int expected = this.position;

        // Counted before the existence check, so a missing post still counts as a finished fetch.
        successCount[0]++;

        if (postDoc != null && postDoc.exists()) {
            String postId = postDoc.getId();
            String caption = postDoc.getString("caption");
            String mediaUrl = postDoc.getString("mediaUrl");
            String userId = postDoc.getString("userId");
            
            Long likesCountObj = postDoc.getLong("likesCount");
            // A missing count becomes 0; intValue keeps only the low 32 bits of larger values.
            int likesCount = likesCountObj != null ? likesCountObj.intValue() : 0;
            Long commentsCountObj = postDoc.getLong("commentsCount");
            int commentsCount = commentsCountObj != null ? commentsCountObj.intValue() : 0;
            
            long createdAtMillis = 0;
            // timestamp wins over createdAt, and a field holding anything other than a Timestamp
            // is ignored. With neither field usable the time stays 0 and the label stays 'Just
            // now'.
            if (postDoc.contains("timestamp") && postDoc.get("timestamp") instanceof Timestamp) {
                createdAtMillis = ((Timestamp) postDoc.get("timestamp")).toDate().getTime();
            } else if (postDoc.contains("createdAt") && postDoc.get("createdAt") instanceof Timestamp) {
                createdAtMillis = ((Timestamp) postDoc.get("createdAt")).toDate().getTime();
            }
            
            String timeAgo = "Just now";
            if (createdAtMillis > 0) {
                // A time ahead of the device clock is clamped to 0, which gives 'Just now'.
                long diff = Math.max(0L, System.currentTimeMillis() - createdAtMillis);
                long minutes = diff / 60000;
                // Under one minute the label stays 'Just now'. Integer division rounds down: 90
                // minutes gives hours 1 and the 'h ago' format, 3 days uses 'd ago', and 10 days
                // gives weeks 1.
                if (minutes >= 1) {
                    if (minutes < 60) {
                        timeAgo = StringFormatter.format(minutes, "m ago");
                    } else {
                        long hours = minutes / 60;
                        if (hours < 24) {
                            timeAgo = StringFormatter.format(hours, "h ago");
                        } else {
                            long days = hours / 24;
                            if (days >= 7) {
                                long weeks = days / 7;
                                timeAgo = StringFormatter.formatWithBuilder(new StringBuilder(), weeks, "w ago");
                            } else {
                                timeAgo = StringFormatter.format(days, "d ago");
                            }
                        }
                    }
                }
            }
            
            // An empty or null userId means no author lookup: a placeholder author is used and the
            // update runs at once.
            if (TextUtils.isEmpty(userId)) {
                User author = new User();
                author.setName("Sangfy Member");
                author.setDisplayName("Sangfy Member");
                Post newPost = new Post(postId, author, timeAgo, caption != null ? caption : "", new ArrayList(), mediaUrl, false, "", "", likesCount, commentsCount, "", null, false, true);
                postList.add(newPost);
                SettingsActivity.updateListVisibility(postList, adapterHolder[0], emptyView, list, label, successCount[0], expected);
                return;
            }
            
            HashMap cache = this.userCache;
            // A cached author skips the network read, and the post is added before this method
            // returns.
            if (cache.containsKey(userId)) {
                User author = (User) cache.get(userId);
                Post newPost = new Post(postId, author, timeAgo, caption != null ? caption : "", new ArrayList(), mediaUrl, false, "", "", likesCount, commentsCount, "", null, false, true);
                postList.add(newPost);
                SettingsActivity.updateListVisibility(postList, adapterHolder[0], emptyView, list, label, successCount[0], expected);
                return;
            }
            
            // On a cache miss the post is added later by a listener. A post that was added later
            // from the cache can therefore appear before it, so list order follows completion
            // order.
            FirestoreQueries.getDocument(this.firestore, "users", userId, 1)
                .addOnSuccessListener(new UserPostLoader(owner, userId, cache, postId, timeAgo, caption, mediaUrl, likesCount, commentsCount, postList, adapterHolder, emptyView, list, label, successCount, expected))
                .addOnFailureListener(new UserLookupFailureListener(owner, userId, postId, timeAgo, caption, mediaUrl, likesCount, commentsCount, postList, adapterHolder, emptyView, list, label, successCount, expected));
        } else {
            // A missing or null document adds nothing but still triggers an update with the raised
            // count.
            SettingsActivity.updateListVisibility(postList, adapterHolder[0], emptyView, list, label, successCount[0], expected);
        }
    }
}
