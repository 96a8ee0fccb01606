/*
 * One OnSuccessListener serves many unrelated tasks. The caseIndex, fixed at construction, picks a
 * branch, and that branch casts the result and the four Object slots (context, payload, target and
 * extra) to its own types. The branches cover session removal, unblocking, rate-limit replies,
 * follow and like bookkeeping, key-pair setup, interest loading, declined requests, author profile
 * refresh and sign-up suggestions. Several branches start more Firestore reads or writes without
 * waiting for them, and some hand their outcome on to further listeners. A caller must pair each
 * index with slot values of the types that branch expects, or the casts throw ClassCastException.
 */
package unnamed;

import com.google.firebase.functions.HttpsCallableResult;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.firestore.SetOptions;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.auth.RegisterActivity;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.home.PostDetailActivity;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.belrotro.sangfy.ui.notifications.NotificationsActivity;
import com.belrotro.sangfy.ui.profile.AccountCenterActivity;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class TaskSuccessHandler implements OnSuccessListener {
    /**
     * Selects the branch in onSuccess: 0 to 11 each have their own case, and any other value runs
     * the sign-up suggestions branch.
     */
    public final int caseIndex;
    /**
     * Owner of the work: the activity, adapter or manager whose state the chosen branch reads or
     * updates.
     */
    public final Object context;
    public final Object payload;
    public final Object extra;
    public final Object target;

    /**
     * Always runs case 8. The payload is a one-element adapter array that is read only when the
     * task succeeds, so it uses whichever adapter the slot holds at that time.
     */
    public TaskSuccessHandler(BooleanCallback context, MultiTypeAdapter[] payload, String extra, View target) {
        this.caseIndex = 8;
        this.context = context;
        this.payload = payload;
        this.extra = extra;
        this.target = target;
    }

    /**
     * The parameter order puts target before extra, unlike the field order, so callers must pass
     * them in this order.
     */
    public TaskSuccessHandler(Object context, Object payload, Object target, Object extra, int caseIndex) {
        this.caseIndex = caseIndex;
        this.context = context;
        this.payload = payload;
        this.target = target;
        this.extra = extra;

    }
    @Override
    public final void onSuccess(Object result) {
        switch (caseIndex) {
            case 0: {
                Void aVoid = (Void) result;
                // Case 0: the result carries nothing, payload is the container of session rows,
                // target is the row to remove and extra is the empty-state text.
                AccountCenterActivity context = (AccountCenterActivity) this.context;
                context.getClass();
                LinearLayout payload = (LinearLayout) this.payload;
                // The empty-state text shows once the last session row is gone.
                if (payload != null) {
                    payload.removeView((View) this.target);
                    if (payload.getChildCount() == 0) {
                        TextView target = (TextView) this.extra;
                        if (target != null) {
                            target.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The toast appears even when payload is null and no row was removed.
                Toast.makeText(context, "Device session terminated \ud83d\udd12", Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                Void aVoid = (Void) result;
                // Case 1 undoes a block between the current user (payload) and the other user
                // (target) in four places, and none of these writes is awaited.
                BlockManager payload = (BlockManager) this.context;
                FirebaseFirestore firestore = (FirebaseFirestore) payload.firestore;
                CollectionReference users = firestore.collection("users");
                String currentUserId = (String) this.payload;
                DocumentReference currentUserDoc = users.document(currentUserId);
                CollectionReference blockedUsers = currentUserDoc.collection("blocked_users");
                String otherUserId = (String) this.target;
                blockedUsers.document(otherUserId).delete();
                DocumentReference blockedByDoc = firestore.collection("users").document(otherUserId).collection("blocked_by").document(currentUserId);
                blockedByDoc.delete();
                String combinedKey = BlockManager.combinedKey(currentUserId, otherUserId);
                // A merge clears only the two block flags and keeps every other field on the
                // conversation document.
                HashMap hashMap = new HashMap();
                hashMap.put("isBlocked", Boolean.FALSE);
                hashMap.put("blockedBy", null);
                firestore.collection("conversations").document(combinedKey).set(hashMap, SetOptions.merge());
                // Unlike combinedKey, this key keeps direction: current user u1 and other user u2
                // give u1_u2, so a document stored as u2_u1 is left untouched.
                String blockKey = currentUserId + "_" + otherUserId;
                DocumentReference blockDoc = firestore.collection("blocks").document(blockKey);
                blockDoc.delete();
                // Listeners and the optional callback run as soon as the deletes are issued,
                // before Firestore confirms any of them.
                payload.notifyListeners();
                ResultCallback3 resultCallback3 = (ResultCallback3) this.extra;
                if (resultCallback3 != null) {
                    resultCallback3.onSuccess();
                }
                return;
            }
            case 2: {
                // Case 2 reads a callable-function reply: a Map value supplies allowed and
                // remainingSeconds, and anything else falls through to writeRateLimit.
                HttpsCallableResult valueHolder2 = (HttpsCallableResult) result;
                MultiTask multiTask = (MultiTask) this.payload;
                RateLimiter rateLimiter = (RateLimiter) this.context;
                if (valueHolder2 != null) {
                    rateLimiter.getClass();
                    Object value = valueHolder2.value;
                    if (value instanceof Map) {
                        Map map = (Map) value;
                        Boolean bool = (Boolean) map.get("allowed");
                        Number number = (Number) map.get("remainingSeconds");
                        // A missing allowed flag counts as allowed, and a missing remainingSeconds
                        // becomes 0, so a reply of {allowed:false} reports false with 0 seconds.
                        boolean allowed = bool == null || bool.booleanValue();
                        multiTask.onAttemptResult(number != null ? number.longValue() : 0L, allowed);
                        return;
                    }
                }
                rateLimiter.getClass();
                // Reached when the reply is null or its value is not a Map; target and extra are
                // passed on as the two strings.
                RateLimiter.writeRateLimit((String) this.target, (String) this.extra, multiTask);
                return;
            }
            case 3: {
                // Case 3: exists becomes true only for a non-null snapshot that exists, so a null
                // snapshot counts as missing.
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) result;
                ChatActivity chatActivity = (ChatActivity) this.context;
                boolean exists = false;
                if (documentSnapshot != null) {
                    String conversationId = ChatActivity.activeConversationId;
                    chatActivity.getClass();
                    if (documentSnapshot.exists()) {
                        exists = true;
                    }
                }
                FirebaseFirestore firebaseFirestore = chatActivity.firestore;
                String currentUserId = chatActivity.currentUserId;

                // Next it checks whether the chat partner (chatActivity.userId) is in the current
                // user's followers, and passes exists and the slot values on to the follow-up
                // listeners.
                CollectionReference users = firebaseFirestore.collection("users");
                DocumentReference currentUserDoc = users.document(currentUserId);
                CollectionReference followers = currentUserDoc.collection("followers");
                String userId = chatActivity.userId;
                Task followerTask = followers.document(userId).get();
                HashMap data = (HashMap) this.payload;
                DocumentSnapshot snapshot = (DocumentSnapshot) this.target;
                String text = (String) this.extra;
                // The failure listener gets exists, data and text but no snapshot, so it must work
                // without the follower result.
                followerTask.addOnSuccessListener(new MultiSuccessListener(chatActivity, exists, data, snapshot, text))
                        .addOnFailureListener(new MultiFailureListener(chatActivity, exists, data, text));
                return;
            }
            case 4: {
                DocumentSnapshot snapshot = (DocumentSnapshot) result;
                ((FeedAdapter) this.context).getClass();
                // Case 4 writes the follow only when no snapshot exists yet, so repeating it on an
                // existing follow writes nothing.
                if (snapshot == null || !snapshot.exists()) {
                    HashMap followingData = new HashMap();
                    User user = (User) this.payload;
                    followingData.put("userId", user.getId());
                    // Both documents take a server timestamp, so createdAt is set by Firestore
                    // rather than by the device clock.
                    followingData.put("createdAt", FieldValue.serverTimestamp());
                    HashMap followerData = new HashMap();
                    String currentUserId = (String) this.target;
                    followerData.put("userId", currentUserId);
                    followerData.put("createdAt", FieldValue.serverTimestamp());
                    FirebaseFirestore firestore = (FirebaseFirestore) this.extra;
                    PathBuilder.subcollection(firestore, "users", currentUserId, "following").document(user.getId()).set(followingData);
                    CollectionReference users = firestore.collection("users");
                    DocumentReference userDoc = users.document(user.getId());
                    userDoc.collection("followers").document(currentUserId).set(followerData);
                    FeedAdapter.fetchUserDocument(user.getId(), currentUserId, false);
                }
                return;
            }
            case 5: {
                // Case 5 needs a non-null result, because exists() is called on it directly.
                boolean following = ((DocumentSnapshot) result).exists();
                MessageViewHolder messageViewHolder = (MessageViewHolder) this.context;
                if (following) {
                    // Already following: the pill gets the following label, the "following" tag
                    // and the inactive background.
                    messageViewHolder.countView.setText(R.string.following);
                    View view = messageViewHolder.countView;
                    view.setTag("following");
                    view.setBackgroundResource(R.drawable.bg_pill_inactive);
                } else {
                    // Not following: the code looks up the request document named by extra under
                    // the target user and hands the outcome to dispatcher cases 10 and 11 with the
                    // same holder.
                    FirebaseFirestore firestore = (FirebaseFirestore) this.payload;
                    CollectionReference users = firestore.collection("users");
                    DocumentReference userDoc = users.document(((User) this.target).getId());
                    CollectionReference followRequests = userDoc.collection("follow_requests");
                    Task requestTask = followRequests.document((String) this.extra).get();
                    requestTask.addOnSuccessListener(new SuccessDispatcher(messageViewHolder, 10));
                    requestTask.addOnFailureListener(new FailureDispatcher(messageViewHolder, 11));
                }
                return;
            }
            case 6: {
                QuerySnapshot queryResult = (QuerySnapshot) result;
                SecureMessenger secureMessenger = (SecureMessenger) this.context;
                // Case 6 takes identityKeyPublic from the first document only; a null or empty
                // query leaves identityKey null.
                String identityKey = null;
                if (queryResult != null) {
                    secureMessenger.getClass();
                    if (!queryResult.isEmpty()) {
                        identityKey = queryResult.getDocuments().get(0).getString("identityKeyPublic");
                    }
                }
                secureMessenger.getClass();
                PublicKey publicKey = SecureMessenger.parsePublicKey(identityKey);
                String userId = (String) this.target;
                Context appContext = (Context) this.extra;
                // A parsed public key is paired with the private key from payload, kept on the
                // messenger and saved for userId; a null key from parsePublicKey leads to
                // generateKeyPair instead.
                if (publicKey != null) {
                    KeyPair keyPair = new KeyPair(publicKey, (PrivateKey) this.payload);
                    secureMessenger.secondary = keyPair;
                    secureMessenger.tertiary = userId;
                    SecureMessenger.saveKeyPair(appContext, userId, keyPair);
                } else {
                    secureMessenger.generateKeyPair(appContext, userId);
                }
                return;
            }
            case 7: {
                QuerySnapshot queryResult = (QuerySnapshot) result;
                // Case 7 fills interests from the query, or seeds defaults when the query is null
                // or empty, then copies interests into target and runs the first Runnable in
                // extra.
                ArrayList interests = (ArrayList) this.payload;
                EditProfileActivity editProfileActivity = (EditProfileActivity) this.context;
                boolean loaded = false;
                if (queryResult != null) {
                    List list = EditProfileActivity.INTERESTS;
                    editProfileActivity.getClass();
                    if (!queryResult.isEmpty()) {
                        interests.clear();
                        Iterator it = queryResult.getDocuments().iterator();
                        while (it.hasNext()) {
                            DocumentSnapshot doc = (DocumentSnapshot) it.next();
                            String name = doc.getString("name");
                            // The name falls back to interestId and then to the document id
                            // whenever a value is null or empty.
                            if (name == null || name.isEmpty()) {
                                name = doc.getString("interestId");
                            }
                            if (name == null || name.isEmpty()) {
                                name = doc.getId();
                            }
                            // A duplicate name is added once, keeping the first-seen order.
                            if (!interests.contains(name)) {
                                interests.add(name);
                            }
                        }
                        loaded = true;
                    }
                }
                if (!loaded) {
                    // Nothing stored yet: seed the default interests
                    WriteBatch batch = editProfileActivity.db.batch();
                    Iterator it2 = EditProfileActivity.INTERESTS.iterator();
                    while (it2.hasNext()) {
                        String interestName = (String) it2.next();
                        // IDs are slugs: "Art & Music" trims and lowercases to "art & music", and
                        // each run of other characters becomes one underscore, giving "art_music".
                        String interestId = interestName.trim().toLowerCase().replaceAll("[^a-z0-9_]+", "_");
                        DocumentReference interestRef = editProfileActivity.db.collection("interests").document(interestId);
                        HashMap interestData = ConfigUtils.mapOf("interestId", interestId, "name", interestName);
                        interestData.put("category", "lifestyle");
                        interestData.put("iconUrl", "");
                        interestData.put("isActive", Boolean.TRUE);
                        interestData.put("usageCount", 0);
                        interestData.put("createdAt", FieldValue.serverTimestamp());
                        // The merge overwrites the listed fields, including usageCount set to 0,
                        // and keeps any other field already on an existing interest document.
                        batch.set(interestRef, interestData, SetOptions.merge());
                    }
                    // The commit is not awaited, and on this path interests keeps its earlier
                    // contents for the copy below.
                    batch.commit();
                }
                // Callers must put a Runnable in slot 0 of the extra array; it runs once target
                // holds the new list.
                ArrayList targetList = (ArrayList) this.target;
                targetList.clear();
                targetList.addAll(interests);
                ((Runnable[]) this.extra)[0].run();
                return;
            }
            case 8: {
                Void aVoid = (Void) result;
                // Case 8, set up by the first constructor, removes the declined uid from the
                // adapter and shows the target view once the adapter's items list is empty.
                BooleanCallback batchIndex = (BooleanCallback) this.context;
                batchIndex.getClass();
                MultiTypeAdapter[] adapters = (MultiTypeAdapter[]) this.payload;
                MultiTypeAdapter adapter = adapters[0];
                if (adapter != null) {
                    adapter.removeRequestByUid((String) this.extra);
                    if (((ArrayList) adapters[0].items).size() == 0) {
                        View target = (View) this.target;
                        if (target != null) {
                            target.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The toast shows even when the adapter slot is null, and batchIndex.activity must
                // be a GroupInfoActivity.
                Toast.makeText((GroupInfoActivity) batchIndex.activity, "Declined request", Toast.LENGTH_SHORT).show();
                return;
            }
            case 9: {
                DocumentSnapshot snapshot = (DocumentSnapshot) result;
                // Case 9 follows the target user back unless the current user's following document
                // already exists; a null snapshot counts as not following.
                NotificationsActivity notificationsActivity = (NotificationsActivity) this.context;
                if (snapshot != null) {
                    int flags = NotificationsActivity.NO_FLAGS;
                    notificationsActivity.getClass();
                    if (snapshot.exists()) {
                        return;
                    }
                }
                CollectionReference users = notificationsActivity.firestore.collection("users");
                String currentUserId = (String) this.payload;
                DocumentReference currentUserDoc = users.document(currentUserId);
                CollectionReference following = currentUserDoc.collection("following");
                String targetUserId = (String) this.target;
                DocumentReference followingDoc = following.document(targetUserId);
                HashMap followData = (HashMap) this.extra;
                // The same followData map is written on both sides: under the current user's
                // following and under the target's followers.
                followingDoc.set(followData);
                StringFormatter.nestedDocument(notificationsActivity.firestore, "users", targetUserId, "followers", currentUserId).set(followData);
                // The follow notification carries my name and photo from my user document.
                FeedAdapter2.fetchUserProfile(targetUserId, currentUserId, "follow", "started following you", currentUserId, null);
                return;
            }
            case 10: {
                // Case 10 removes a like only when the checked document exists. It deletes the
                // post's likes entry for target and, when extra is non-null, the user's likes
                // entry for the post.
                DocumentSnapshot snapshot = (DocumentSnapshot) result;
                if (snapshot != null && snapshot.exists()) {
                    FirebaseFirestore firestore = (FirebaseFirestore) this.context;
                    CollectionReference posts = firestore.collection("posts");
                    Post post = (Post) this.payload;
                    posts.document(post.getId()).collection("likes").document((String) this.target).delete();
                    String userId = (String) this.extra;
                    if (userId != null) {
                        PathBuilder.subcollection(firestore, "users", userId, "likes").document(post.getId()).delete();
                    }
                }
                return;
            }
            case 11: {
                DocumentSnapshot doc = (DocumentSnapshot) result;
                // Case 11: each early exit uses break, which leaves the switch just as return does
                // in the other cases.
                int i = PostDetailActivity.DEFAULT_INT;
                PostDetailActivity postDetailActivity = (PostDetailActivity) this.context;
                // A finishing or destroyed activity, or a missing user document, leaves the screen
                // as it was.
                if (postDetailActivity.isFinishing()) {
                    break;
                }
                if (postDetailActivity.isDestroyed()) {
                    break;
                }
                if (doc == null) {
                    break;
                }
                if (!doc.exists()) {
                    break;
                }
                // Prefer the user document's fields, falling back to the values passed in
                String dispName = doc.getString("displayName");
                if (TextUtils.isEmpty(dispName)) dispName = doc.getString("name");
                if (TextUtils.isEmpty(dispName)) dispName = (String) this.payload;

                String handle2 = doc.getString("username");
                if (TextUtils.isEmpty(handle2)) handle2 = doc.getString("userHandle");
                if (TextUtils.isEmpty(handle2)) handle2 = (String) this.target;

                String avatar = doc.getString("photoUrl");
                if (TextUtils.isEmpty(avatar)) avatar = doc.getString("avatarUrl");
                if (TextUtils.isEmpty(avatar)) avatar = (String) this.extra;

                // isVerified takes precedence over verified. When both are absent, authorVerified
                // keeps its earlier value, and that value still sets the badge visibility below.
                Boolean verified = doc.getBoolean("isVerified");
                if (verified == null) verified = doc.getBoolean("verified");
                if (verified != null) postDetailActivity.authorVerified = verified;
                ImageView imageView = postDetailActivity.imgVerified;
                if (imageView != null) imageView.setVisibility(postDetailActivity.authorVerified ? View.VISIBLE : View.GONE);


                // Each value is applied only when some source gave a non-empty string, so an empty
                // payload with no document fields keeps the old text.
                if (!TextUtils.isEmpty(dispName)) {
                    postDetailActivity.userName = dispName;
                    postDetailActivity.txtAuthorName.setText(dispName);
                }
                if (!TextUtils.isEmpty(handle2)) {
                    postDetailActivity.userHandle = handle2;
                    postDetailActivity.txtAuthorHandle.setText("@" + handle2);
                }
                if (!TextUtils.isEmpty(avatar)) {
                    postDetailActivity.userAvatar = avatar;
                    // The lifecycle is checked again just before the image load, because Glide
                    // will not start a load for a destroyed activity.
                    if (postDetailActivity.isFinishing()) break;
                    if (postDetailActivity.isDestroyed()) break;

                    // The placeholder and the error image both use the default avatar, and any
                    // exception from the load is swallowed, leaving the view as it was.
                    try {
                        ((RequestBuilder)
                                ((RequestBuilder) com.bumptech.glide.Glide.with(postDetailActivity)
                                        .load(avatar)
                                        .placeholder(R.drawable.avatar_male))
                                        .error(R.drawable.avatar_male))
                                .into(postDetailActivity.imgAuthorAvatar);
                    } catch (Exception ignored) {
                    }
                }
                break;
            }
            default: {
                // Default branch, for any caseIndex outside 0 to 11: payload is the current uid,
                // target the typed username and extra the typed email. Both strings must be
                // non-null, though either may be empty.
                QuerySnapshot queryResult = (QuerySnapshot) result;
                RegisterActivity registerActivity = (RegisterActivity) this.context;
                // The progress is hidden whether or not suggestions came back.
                registerActivity.suggestedUsersProgress.setVisibility(View.GONE);
                ArrayList suggestions = new ArrayList();
                if (queryResult != null && !queryResult.isEmpty()) {
                    Iterator it = queryResult.getDocuments().iterator();
                    while (it.hasNext()) {
                        DocumentSnapshot next = (DocumentSnapshot) it.next();

                        // The user's own account is skipped here by document id and again below by
                        // uid after mapping.
                        if (!next.getId().equals((String) this.payload)) {
                            User user = next.toObject(User.class);
                            if (user != null) {
                                user.setUid(next.getId());

                                // A user is kept only with a non-empty username and an accessible
                                // account. A target of "Sam" excludes a user named "sam", and an
                                // empty target or extra turns that comparison off.
                                if (!TextUtils.isEmpty(user.getUsername())
                                        && user.isAccountAccessible()
                                        && (user.getUid() == null || !user.getUid().equals((String) this.payload))
                                        && (((String) this.target).isEmpty() || !((String) this.target).equalsIgnoreCase(user.getUsername()))
                                        && (((String) this.extra).isEmpty() || !((String) this.extra).equalsIgnoreCase(user.getEmail()))) {
                                    suggestions.add(user);
                                }
                            }

                        }

                    }
                }
                MultiModeAdapter multiModeAdapter = registerActivity.suggestedUsersAdapter;
                // The adapter's filteredItems list is refilled in place before
                // notifyDataSetChanged, so the adapter keeps the same list object.
                ArrayList items = (ArrayList) multiModeAdapter.filteredItems;
                items.clear();
                items.addAll(suggestions);
                multiModeAdapter.notifyDataSetChanged();
                // Exactly one of the empty text and the recycler is visible, depending on whether
                // any suggestion remains.
                View emptyView = registerActivity.noSuggestedUsersText;
                if (emptyView != null) {
                    emptyView.setVisibility(suggestions.isEmpty() ? View.VISIBLE : View.GONE);

                }
                View listView = registerActivity.suggestedUsersRecycler;
                if (listView != null) {
                    listView.setVisibility(!suggestions.isEmpty() ? View.VISIBLE : View.GONE);

                }
                return;
            }
        }
    }
}
