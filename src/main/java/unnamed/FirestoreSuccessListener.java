package unnamed;

import com.belrotro.sangfy.SangfyApplication;
import com.belrotro.sangfy.network.mail.EmailOtpSender;
import com.google.android.gms.tasks.OnSuccessListener;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belrotro.sangfy.R;
import com.bumptech.glide.Glide;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.User;
import com.google.firebase.firestore.QuerySnapshot;

/**
 * A success listener shared by several call sites; kind picks the branch and the meaning of the
 * seven values. Kind 0 ends the e-mail code check after its transaction succeeded. Kind 1 writes
 * a notification from the actor's profile; kind 2 fills the feed comment sheet's own profile.
 * Kinds 3 to 5 fill the settings sheets: privacy (private settings), saved posts, blocked users.
 */
public final class FirestoreSuccessListener implements OnSuccessListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;

    public FirestoreSuccessListener(Object first, Object second, Object third, Object fourth, Object fifth,
            Object sixth, Object seventh, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    /** SettingsClickListener's blocked-users sheet: kind 5. */
    public FirestoreSuccessListener(int[] counter, ArrayList users, String uid, ArrayList allIds, View emptyView,
            RecyclerView list, MultiTypeAdapter[] adapters) {
        this(counter, users, uid, allIds, emptyView, list, adapters, 5);
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.kind) {
            case 0: {
                // first: the rate-limit key, second: the e-mail, third: the user id, fourth to sixth:
                // the verification documents (already marked verified), seventh: the caller's callback.
                VerificationResult verification = (VerificationResult) result;
                EmailOtpService.clearPending(verification.challengeId, (String) this.second, (String) this.third);
                SangfyApplication app = SangfyApplication.instance;
                if (app != null) {
                    OtpRateLimiter.getInstance().clearVerifyFailures(app, (String) this.first);
                }
                ((EmailOtpSender.OtpVerifyCallback) this.seventh).onSuccess();
                return;
            }
            case 1: {
                // FeedAdapter2.fetchUserProfile: the actor's user document arrived. first: the
                // type, second: the actor's id, third: the message, fourth: the target id,
                // fifth: the media URL, sixth: the store, seventh: the recipient's id.
                DocumentSnapshot actor = (DocumentSnapshot) result;
                String actorName = null;
                String actorPhoto = null;
                if (actor != null && actor.exists()) {
                    actorName = actor.getString("displayName");
                    if (TextUtils.isEmpty(actorName)) actorName = actor.getString("name");
                    if (TextUtils.isEmpty(actorName)) actorName = actor.getString("username");
                    actorPhoto = actor.getString("photoUrl");
                    if (TextUtils.isEmpty(actorPhoto)) actorPhoto = actor.getString("avatarUrl");
                }
                HashMap notification = FirestoreQueries.mapOf("type", (String) this.first);
                notification.put("actorId", (String) this.second);
                notification.put("actorName", TextUtils.isEmpty(actorName) ? "Sangfy User" : actorName);
                notification.put("actorPhoto", actorPhoto != null ? actorPhoto : "");
                notification.put("message", (String) this.third);
                notification.put("targetId", this.fourth != null ? (String) this.fourth : "");
                notification.put("mediaUrl", this.fifth != null ? (String) this.fifth : "");
                notification.put("isRead", false);
                notification.put("createdAt", System.currentTimeMillis());
                notification.put("timestamp", FieldValue.serverTimestamp());
                FirebaseFirestore db = (FirebaseFirestore) this.sixth;
                db.collection("users").document((String) this.seventh).collection("notifications").add(notification);
                db.collection("notifications").add(notification);
                return;
            }
            case 2: {
                // FeedAdapter2's comments sheet: the viewer's own user document fills the name,
                // username, avatar and verified slots the comment task reads, and the input's
                // avatar. first: the uid, second to fifth: those slots, sixth: the context,
                // seventh: the avatar view.
                DocumentSnapshot me = (DocumentSnapshot) result;
                if (me == null || !me.exists()) return;
                String name = me.getString("name");
                if (TextUtils.isEmpty(name)) name = me.getString("displayName");
                if (!TextUtils.isEmpty(name)) ((String[]) this.second)[0] = name;
                String username = me.getString("username");
                if (!TextUtils.isEmpty(username)) ((String[]) this.third)[0] = username;
                String photo = me.getString("photoUrl");
                if (TextUtils.isEmpty(photo)) photo = me.getString("avatarUrl");
                if (!TextUtils.isEmpty(photo)) ((String[]) this.fourth)[0] = photo;
                ((boolean[]) this.fifth)[0] = Boolean.TRUE.equals(me.getBoolean("isVerified"));
                ImageView avatar = (ImageView) this.seventh;
                if (avatar != null) {
                    Glide.with((Context) this.sixth).load(((String[]) this.fourth)[0]).placeholder(R.drawable.avatar_male).error(R.drawable.avatar_male).into(avatar);
                }
                return;
            }
            case 3: {
                // SettingsClickListener's privacy sheet: users/{uid}/private/settings. first to
                // fourth: the discovery, distance, online and read-receipt switches, fifth and
                // sixth: the gender and orientation choices, seventh: the chip redraw. Only an
                // explicit false hides gender or orientation.
                DocumentSnapshot settings = (DocumentSnapshot) result;
                if (settings == null || !settings.exists()) return;
                String[] switchFields = {"allowDiscovery", "showDistance", "onlineStatusVisible", "readReceiptVisible"};
                Object[] switches = {this.first, this.second, this.third, this.fourth};
                for (int i = 0; i < switches.length; i++) {
                    Boolean value = settings.getBoolean(switchFields[i]);
                    if (switches[i] != null && value != null) ((CompoundButton) switches[i]).setChecked(value);
                }
                if (Boolean.FALSE.equals(settings.getBoolean("showGender"))) ((String[]) this.fifth)[0] = "only_me";
                if (Boolean.FALSE.equals(settings.getBoolean("showOrientation"))) ((String[]) this.sixth)[0] = "only_me";
                ((Runnable) this.seventh).run();
                return;
            }
            case 4: {
                // SettingsClickListener's saved-posts sheet: the bookmarks (ids = post ids).
                // first: the activity, second: the count badge, third: the empty view, fourth:
                // the list view, fifth: the store, sixth: the list, seventh: the adapter slot.
                // Each post is read; once all reads are done the sheet is settled.
                QuerySnapshot bookmarks = (QuerySnapshot) result;
                ArrayList posts = (ArrayList) this.sixth;
                ArrayList<DocumentSnapshot> docs = bookmarks != null ? bookmarks.getDocuments() : new ArrayList<>();
                if (docs.isEmpty()) {
                    showSavedList(posts);
                    return;
                }
                int[] done = {0};
                for (DocumentSnapshot bookmark : docs) {
                    ((FirebaseFirestore) this.fifth).collection("posts").document(bookmark.getId()).get()
                            .addOnCompleteListener(task -> {
                                if (task.isSuccessful() && task.getResult() != null && task.getResult().exists()) {
                                    DocumentSnapshot postDoc = task.getResult();
                                    Post post = postDoc.toObject(Post.class);
                                    if (post != null) {
                                        post.setId(postDoc.getId());
                                        posts.add(post);
                                    }
                                }
                                done[0]++;
                                if (done[0] >= docs.size()) showSavedList(posts);
                            });
                }
                return;
            }
            case 5: {
                // SettingsClickListener's blocked-users sheet: one blocked user's document.
                // first: the shared counter, second: the list, third: the id, fourth: all ids,
                // fifth: the empty view, sixth: the list view, seventh: the adapter slot.
                DocumentSnapshot blocked = (DocumentSnapshot) result;
                ArrayList users = (ArrayList) this.second;
                if (blocked != null && blocked.exists()) {
                    User user = blocked.toObject(User.class);
                    if (user != null) {
                        user.setUid((String) this.third);
                        users.add(user);
                    }
                }
                int[] counter = (int[]) this.first;
                counter[0]++;
                if (counter[0] >= ((ArrayList) this.fourth).size()) {
                    boolean empty = users.isEmpty();
                    if (this.fifth != null) ((View) this.fifth).setVisibility(empty ? View.VISIBLE : View.GONE);
                    if (this.sixth != null) ((View) this.sixth).setVisibility(empty ? View.GONE : View.VISIBLE);
                    MultiTypeAdapter[] adapters = (MultiTypeAdapter[]) this.seventh;
                    if (adapters[0] != null) adapters[0].notifyDataSetChanged();
                }
                return;
            }
            default:
        }
    }

    private void showSavedList(ArrayList posts) {
        TextView badge = (TextView) this.second;
        if (badge != null) badge.setText(String.valueOf(posts.size()));
        boolean empty = posts.isEmpty();
        if (this.third != null) ((View) this.third).setVisibility(empty ? View.VISIBLE : View.GONE);
        if (this.fourth != null) ((View) this.fourth).setVisibility(empty ? View.GONE : View.VISIBLE);
        MultiTypeAdapter[] adapters = (MultiTypeAdapter[]) this.seventh;
        if (adapters[0] != null) adapters[0].notifyDataSetChanged();
    }
}
