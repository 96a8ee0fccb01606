/*
 * Handles the success results of many Firestore, Firebase Auth and Play Services tasks in one
 * OnSuccessListener, with the int caseId choosing which branch of the switch in onSuccess runs.
 * Each instance is built once with a target (usually the screen, adapter or manager to update)
 * plus payload and extra values, and each branch casts the fields it uses and the task result to
 * the types it expects, so a wrong caseId or argument order fails with a ClassCastException when
 * the task completes. Several branches start further reads or writes, and cases 10 and 17 register
 * new instances of this class for cases 11 and 16 to continue the chain. Cases 16, 20 and 22 to 26
 * hand off to private helpers that read the same fields.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestore;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.auth.LoginActivity;
import com.belrotro.sangfy.auth.RegisterActivity;
import com.belrotro.sangfy.models.Comment;
import com.belrotro.sangfy.models.Conversation;
import com.belrotro.sangfy.models.GroupMember;
import com.belrotro.sangfy.models.Message;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.models.UserInterest;
import com.belrotro.sangfy.ui.home.ViewStoryActivity;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.belrotro.sangfy.ui.profile.AccountCenterActivity;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;
import com.belrotro.sangfy.ui.profile.SettingsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.belrotro.sangfy.network.cloudinary.UploadStatusManager;
import com.belrotro.sangfy.notifications.FcmV1TokenManager;
import com.belrotro.sangfy.security.CommunityGuidelinesManager;
import com.belrotro.sangfy.security.InputSanitizer;
import com.google.firebase.auth.FirebaseUser;

// Shared success listener; caseId selects which callback body runs.
public final class TaskSuccessListener implements OnSuccessListener {
    /**
     * Chooses the switch branch; any value other than 0 to 26 falls through to the default branch,
     * which records a story view.
     */
    public final int caseId;
    /**
     * Object the branch acts on or reads state from, such as an activity, fragment, adapter or
     * manager; each case casts it to its own type.
     */
    public final Object target;
    /**
     * Per-case value whose meaning depends on caseId, for example a dialog, a callback, a view
     * holder or a document id.
     */
    public final Object payload;
    /**
     * Second per-case value; the general constructor takes it before payload, so callers must pass
     * them in that order.
     */
    public final Object extra;
    /**
     * Copies the fields into locals and switches on caseId; branches that end in return instead of
     * break behave the same, since nothing follows the switch.
     */
    @Override public final void onSuccess(Object result) {
        // A sentinel that Firestore replaces with the server's clock at write time; it is built on
        // every call, though only the writing branches use it.
        FieldValue serverTimestamp = FieldValue.serverTimestamp();
        Object payload = this.payload;
        Object extra = this.extra;
        Object target = this.target;
        switch (caseId) {
            // Deletion was confirmed: the label text is set before scheduleDeletion runs so the
            // sheet shows progress while the activity takes over with the same dialog and label.
            case 0:
                Void aVoid2 = (Void) result;
                AccountCenterActivity accountCenterActivity = (AccountCenterActivity) target;
                TextView txtReq5 = (TextView) extra;
                txtReq5.setText("Scheduling Deletion...");
                accountCenterActivity.scheduleDeletion((BottomSheetDialog) payload, txtReq5);
                break;
            // Email change succeeded: mirrors the new address (extra) and an updatedAt in client
            // milliseconds onto the user's document, without waiting for that write before
            // updating the UI.
            case 1:
                ((AccountCenterActivity) target).firestore.collection("users")
                        .document(((AccountCenterActivity)target).currentUser.getUid())
                        .update("email", (String) extra, new Object[]{"updatedAt", System.currentTimeMillis()});
                // Both email labels are null-checked because either may be unbound in the
                // activity's current layout; the sheet in payload is dismissed last.
                TextView textView = ((AccountCenterActivity)target).tvEmail;
                if (textView != null) textView.setText((String) extra);
                TextView textView2 = ((AccountCenterActivity)target).tvEmailDetail;
                if (textView2 != null) textView2.setText((String) extra);
                Toast.makeText((AccountCenterActivity)target, "Email updated to " + (String) extra + " \uD83D\uDCE7", Toast.LENGTH_LONG).show();
                ((BottomSheetDialog) payload).dismiss();
                break;

            // Remote config read: the document is applied only when it exists and a context was
            // passed in extra, using the application context so no activity is held by the config.
            case 2:
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) result;
                RemoteConfig remoteConfig = (RemoteConfig) target;
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    Context appContext = (Context) extra;
                    if (appContext != null) {
                        remoteConfig.applyRemoteConfig(appContext.getApplicationContext(), documentSnapshot);
                    }
                }
                // Defaults are filled in only when appConfig is still null, so a config applied
                // here or earlier is never replaced by them.
                if (remoteConfig.appConfig == null) {
                    // Fallback defaults when no remote config could be applied
                    remoteConfig.appConfig = new AppConfig(
                            "1.0.0", "1.0.0", false,
                            "Sangfy is currently undergoing scheduled maintenance.",
                            10, 50, 60, 24,
                            null, null
                    );
                }
                // The callback is posted through mainHandler rather than called directly, so it
                // runs on the looper that handler serves, not on the task's callback thread.
                final CompositeDelegate callback = (CompositeDelegate) payload;
                remoteConfig.mainHandler.post(new PostRunnable2(remoteConfig, callback, 3));
                break;
            // Mention search by user id: a fetched user is appended only if the query (extra) is a
            // case-insensitive substring of the username or display name. Example: query "Ann"
            // matches username "joanna", since both sides are lowercased before contains.
            case 3:
                ArrayList<User> userResults2 = (ArrayList<User>) payload;
                ChatActivity chatActivity = (ChatActivity) target;
                String finalNormalizedQueryForCheck = (String) extra;
                DocumentSnapshot doc = (DocumentSnapshot) result;
                // Any exception while mapping the document is swallowed, so one bad profile still
                // lets the suggestions below update with the results gathered so far.
                try {
                    if (doc != null && doc.exists()) {
                        User user = doc.toObject(User.class);
                        if (user != null) {
                            user.setUid(doc.getId());
                            String checkUsername = user.getUsername() != null ? user.getUsername().toLowerCase() : "";
                            String checkDisplayName = user.getDisplayName() != null ? user.getDisplayName().toLowerCase() : "";
                            if (checkUsername.contains(finalNormalizedQueryForCheck.toLowerCase()) || checkDisplayName.contains(finalNormalizedQueryForCheck.toLowerCase())) {
                                userResults2.add(user);
                            }
                        }
                    }
                } catch (Exception e) {}
                // Runs on every path, including a missing document, with the shared list from
                // payload, so the suggestions reflect whatever has accumulated.
                chatActivity.updateMentionSuggestions(userResults2);
                break;
            // Reconciles a comment's cached like flag with the existence of the viewer's like
            // document; nothing happens when they already agree.
            case 4:
                DocumentSnapshot snap = (DocumentSnapshot) result;
                boolean isActuallyLiked = snap != null && snap.exists();
                Comment commentModel = (Comment) target;
                if (commentModel.isLikedByMe() != isActuallyLiked) {
                    String currentId = commentModel.getId();
                    // extra holds the comment id captured when the lookup started; the model is
                    // changed only if its id still equals it.
                    if (((String) extra).equals(currentId)) {
                        commentModel.setLikedByMe(isActuallyLiked);
                        CommentHolder holder = (CommentHolder) payload;
                        int liveAdapterPosition2 = holder.getAdapterPosition();
                        // An adapter position of -1 means the holder is not bound to a row now, so
                        // the model is updated but the heart and count views are left alone.
                        if (liveAdapterPosition2 != -1) {
                            ImageView imgHeart = holder.likeIcon;
                            TextView tvInlineHeartCount = holder.likesCountView;
                            if (isActuallyLiked) {
                                imgHeart.setImageResource(R.drawable.ic_heart_filled);
                                imgHeart.setColorFilter(Color.parseColor("#EC4899"));
                                tvInlineHeartCount.setTextColor(Color.parseColor("#EC4899"));
                            } else {
                                imgHeart.setImageResource(R.drawable.ic_heart_outline);
                                imgHeart.setColorFilter(Color.parseColor("#94A3B8"));
                                tvInlineHeartCount.setTextColor(Color.parseColor("#94A3B8"));
                            }
                        }
                    }
                }
                break;
            // Report submitted: shows the confirmation dialog on the context in extra, with
            // payload as the string passed before the fixed thank-you text.
            case 5:
                CommunityGuidelinesManager.getInstance().showReportSuccessDialog((Context) extra, (String) payload, "Thank you for keeping our community safe. Our Trust & Safety team will review this report against our Community Guidelines.");
                break;
            // Story upload finished: the upload manager is told first, using target as the result
            // string, then the user's document records today's date and a server timestamp.
            case 6:
                FirebaseFirestore storyFirestore = (FirebaseFirestore) extra;
                String storyUserId = (String) payload;
                UploadStatusManager uploadManager = UploadStatusManager.getInstance();
                String uploadResult = (String) target;
                uploadManager.notifySuccess(uploadResult);
                // The date write uses merge so other user fields survive; exceptions are
                // swallowed, and the upload success already sent above does not depend on this
                // write.
                try {
                    String today = DailyUsageTracker.getTodayDate();
                    Map<String, Object> storyDates = new HashMap<>();
                    storyDates.put("lastPostDate", today);
                    storyDates.put("lastStoryDate", today);
                    storyDates.put("lastStoryTimestamp", serverTimestamp);
                    storyFirestore.collection("users").document(storyUserId).set(storyDates, SetOptions.merge());
                } catch (Exception e) {}
                break;
            // Builds interest chip labels for one feed item, trying name, then interestId, then
            // the document id. Example: a document with id "music" and no name fields yields the
            // label "music".
            case 7:
                QuerySnapshot snapshot = (QuerySnapshot) result;
                ArrayList<String> loadedInterests = new ArrayList<>();
                if (snapshot != null && !snapshot.isEmpty()) {
                    for (DocumentSnapshot document : snapshot.getDocuments()) {
                        // Prefer the human-readable "name"
                        String label = document.getString("name");
                        if (label == null || label.isEmpty()) {
                            label = document.getString("interestId"); // Fallback to interestId
                        }
                        if (label == null || label.isEmpty()) {
                            label = document.getId(); // Fall back to the document ID
                        }
                        // The document id is never empty in Firestore, so in practice every
                        // document adds one label; the check guards the list anyway.
                        if (label != null && !label.isEmpty()) {
                            loadedInterests.add(label);
                        }
                    }
                }
                // The list is cached in the adapter's items map under the key in extra before
                // binding, and an empty snapshot caches an empty list, so later binds can reuse
                // it.
                FeedAdapter adapter = (FeedAdapter) target;
                ((HashMap) adapter.items).put((String) extra, loadedInterests);
                // Render the interest chips
                adapter.bindTags((MessageViewHolder) payload, loadedInterests);
                break;
            // Saves the edited interest selection: the result is the user's current interests
            // subcollection, and deletes and upserts are gathered into one WriteBatch so they
            // commit together.
            case 8:
                List<String> resolvedFromFirestore = (List<String>)extra;
                String uid = (String)payload;
                EditProfileActivity editProfileActivity = (EditProfileActivity)target;
                try {
                    // Remove stored interests that are no longer selected
                    WriteBatch batch = editProfileActivity.db.batch();
                    // A stored interest is kept if any selected name equals its document id or its
                    // name field, ignoring case. Example: selected "Hip Hop!" keeps a document
                    // whose name is "Hip Hop!" even though its id is "hip_hop_".
                    QuerySnapshot existingSnapshot = (QuerySnapshot) result;
                    if (existingSnapshot != null) {
                        for (DocumentSnapshot existingDoc : existingSnapshot.getDocuments()) {
                            String docId = existingDoc.getId();
                            String docValName = existingDoc.getString("name");
                            
                            boolean isSelected = false;
                            if (resolvedFromFirestore != null) {
                                for (String selectedName : resolvedFromFirestore) {
                                    if (selectedName.equalsIgnoreCase(docId) || 
                                        (docValName != null && selectedName.equalsIgnoreCase(docValName))) {
                                        isSelected = true;
                                        break;
                                    }
                                }
                            }
                            
                            // Unmatched documents are only queued for deletion here; nothing is
                            // removed until the batch commits.
                            if (!isSelected) {
                                batch.delete(existingDoc.getReference());
                            }
                        }
                    }
                    
                    if (resolvedFromFirestore != null) {
                        for (String interestName : resolvedFromFirestore) {
                            // Null or blank selections are skipped, so they create no documents.
                            if (interestName == null || interestName.trim().isEmpty()) continue;
                            
                            // Lowercases the trimmed name and turns each run of characters outside
                            // a to z, 0 to 9 and underscore into one underscore. Example: "Hip
                            // Hop!" becomes "hip hop!" then "hip_hop_", which sanitizeDocumentId
                            // then processes.
                            String normalizedTopic = interestName.trim().toLowerCase().replaceAll("[^a-z0-9_]+", "_");
                            normalizedTopic = InputSanitizer.sanitizeDocumentId(normalizedTopic);
                            
                            DocumentReference userInterestRef = editProfileActivity.db
                                    .collection("users")
                                    .document(uid)
                                    .collection("interests")
                                    .document(normalizedTopic);
                                    
                            // Each selected interest is written with score 80 and source "manual",
                            // merged so other fields already on the document are kept.
                            UserInterest userInterest = new UserInterest(normalizedTopic, 80L, true, "manual");
                            batch.set(userInterestRef, userInterest.toMap(), SetOptions.merge());
                            
                            // Also upserts a shared interests document under the same id, so user
                            // and global entries share one key.
                            DocumentReference globalInterestRef = editProfileActivity.db.collection("interests").document(normalizedTopic);
                            Map<String, Object> globalInterest = new HashMap<>();
                            globalInterest.put("interestId", normalizedTopic);
                            globalInterest.put("name", interestName.trim());
                            globalInterest.put("category", "lifestyle");
                            globalInterest.put("iconUrl", "");
                            globalInterest.put("isActive", true);
                            // usageCount rises by one for every selected interest on every save,
                            // including interests the user already had.
                            globalInterest.put("usageCount", FieldValue.increment(1L));
                            globalInterest.put("createdAt", serverTimestamp);
                            batch.set(globalInterestRef, globalInterest, SetOptions.merge());
                        }
                    }
                    // The commit is started but its outcome is not observed; the catch below only
                    // covers exceptions thrown while the batch is being built.
                    batch.commit();
                } catch (Exception e3) {
                    Toast.makeText(editProfileActivity, "Could not save interests. Please try again.", Toast.LENGTH_SHORT).show();
                }
                break;
            // Loads push-messaging credentials from a Firestore document into the
            // FcmV1TokenManager in target, reporting to the CredentialsCallback in payload.
            case 9:
                DocumentSnapshot docFetched = (DocumentSnapshot) result;
                FcmV1TokenManager provider = (FcmV1TokenManager) target;
                FcmV1TokenManager.CredentialsCallback h = (FcmV1TokenManager.CredentialsCallback) payload;
                if (docFetched != null && docFetched.exists()) {
                    Map<String, Object> data = docFetched.getData();
                    FcmV1TokenManager.ServiceAccountCredentials dynamicCreds = null;
                    if (data != null) {
                        // Full service-account JSON stored in a single field
                        String fullJson = docFetched.getString("service_account_json");
                        // The full service-account JSON is looked for under three field names, and
                        // the first non-empty one wins.
                        if (TextUtils.isEmpty(fullJson)) fullJson = docFetched.getString("json");
                        if (TextUtils.isEmpty(fullJson)) fullJson = docFetched.getString("serviceAccountJson");
                        
                        // The JSON path yields credentials only when both client_email and
                        // private_key are non-empty; project_id falls back to a fixed default
                        // string. Parse errors leave dynamicCreds null so the field scan runs.
                        if (!TextUtils.isEmpty(fullJson)) {
                            try {
                                org.json.JSONObject jsonObj = new org.json.JSONObject(fullJson);
                                String clientEmail = jsonObj.optString("client_email");
                                String privateKey = jsonObj.optString("private_key");
                                String projectId = jsonObj.optString("project_id", "your-project-id");
                                if (!TextUtils.isEmpty(clientEmail) && !TextUtils.isEmpty(privateKey)) {
                                    dynamicCreds = new FcmV1TokenManager.ServiceAccountCredentials(clientEmail, privateKey, projectId);
                                }
                            } catch (Exception ignored) {}
                        }
                        
                        // Otherwise pick the credential parts out of the individual fields
                        if (dynamicCreds == null) {
                            // Fallback scan over every string field, classifying each by its value
                            // and lowercased key name; when several fields match a slot, the one
                            // iterated last wins.
                            String extractedEmail = null;
                            String extractedKey = null;
                            String extractedProject = "your-project-id";
                            for (Map.Entry<String, Object> entry : data.entrySet()) {
                                String keyName = entry.getKey() != null ? entry.getKey().trim().toLowerCase() : "";
                                Object value = entry.getValue();
                                if (value instanceof String) {
                                    String strValue = ((String) value).trim();
                                    // The key test comes first, so any value containing "PRIVATE
                                    // KEY" or longer than 300 characters is taken as the key even
                                    // if it also contains "@".
                                    if (strValue.contains("PRIVATE KEY") || strValue.length() > 300) {
                                        extractedKey = strValue;
                                    } else if (strValue.contains("@") && (strValue.contains("gserviceaccount.com") || strValue.contains(".iam.") || keyName.contains("email") || keyName.contains("client") || keyName.contains("account"))) {
                                        extractedEmail = strValue;
                                    } else if (keyName.contains("project") || strValue.equals("your-project-id")) {
                                        extractedProject = strValue;
                                    }
                                }
                            }
                            // Built even when email or key are still null; validity is decided by
                            // isValid below, not here.
                            dynamicCreds = new FcmV1TokenManager.ServiceAccountCredentials(extractedEmail, extractedKey, extractedProject);
                        }
                        
                        // Valid credentials are installed, saved with the context in extra and
                        // delivered; the return skips the error below.
                        if (dynamicCreds != null && dynamicCreds.isValid()) {
                            provider.useCredentials(dynamicCreds);
                            provider.saveCredentials((Context) extra, dynamicCreds);
                            h.onLoaded(dynamicCreds);
                            return;
                        }
                    }
                }
                
                // Reached when the document is missing, has no data, or yields invalid
                // credentials; the callback receives this exception instead of onLoaded.
                IllegalStateException err = new IllegalStateException("FCM credentials not found in Firestore (app_config/fcm_credentials) or local assets.");
                h.onError(err);
                break;
            // Follow from a follow list: writes happen only when no following document exists yet,
            // so repeating the tap on someone already followed adds nothing.
            case 10:
                DocumentSnapshot existingFollow = (DocumentSnapshot) result;
                FollowListFragment fragment = (FollowListFragment) target;
                // The following and follower documents are two separate writes, not a batch, so
                // one can succeed without the other.
                if (existingFollow == null || !existingFollow.exists()) {
                    Map<String, Object> followData = new HashMap<>();
                    followData.put("userId", (String) extra);
                    followData.put("createdAt", serverTimestamp);
                    Map<String, Object> followerData = new HashMap<>();
                    followerData.put("userId", fragment.currentUid);
                    followerData.put("createdAt", serverTimestamp);
                    // Add Following
                    fragment.firestore.collection("users").document(fragment.currentUid).collection("following").document((String) extra).set(followData);
                    // Add Follower on target
                    PathBuilder.subcollection(fragment.firestore, "users", (String) extra, "followers").document(fragment.currentUid).set(followerData);
                    // Load the current user's profile for the follow notification
                    FirestoreQueries.getDocument(fragment.firestore, "users", fragment.currentUid, 1).addOnSuccessListener(new TaskSuccessListener(fragment, fragment.currentUid, (String) extra, 11));
                    // The toast names the followed user from the User in payload and is skipped
                    // once the fragment has no context.
                    if (fragment.getContext() != null) {
                        Toast.makeText(fragment.getContext(), "Following " + ((User) payload).getName() + " ✨", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Writes a "follow" notification into the followed user's notifications collection
            // (payload), with the current user (extra) as actor.
            case 11:
                String myNameFollow = "Sangfy User";
                String myPhotoFollow = "";
                DocumentSnapshot myDocFollow = (DocumentSnapshot) result;
                FollowListFragment fragment2 = (FollowListFragment) target;
                if (myDocFollow != null && myDocFollow.exists()) {
                    myNameFollow = myDocFollow.getString("displayName");
                    String dbUsernameFollow = myDocFollow.getString("username");
                    myPhotoFollow = myDocFollow.getString("photoUrl");
                    // Name falls back from displayName to username to a fixed default. Example:
                    // displayName null and username "mira" gives actorName "mira"; both empty
                    // gives the default.
                    if (myNameFollow == null || myNameFollow.isEmpty()) {
                        myNameFollow = (dbUsernameFollow == null || dbUsernameFollow.isEmpty()) ? "Sangfy User" : dbUsernameFollow;
                    }
                    if (myPhotoFollow == null) myPhotoFollow = "";
                }
                // createdAt here is client milliseconds, unlike case 13, which also stores server
                // timestamps.
                Map<String, Object> fcmFollow = FirestoreQueries.mapOf("type", "follow");
                fcmFollow.put("actorId", (String) extra);
                fcmFollow.put("actorName", myNameFollow);
                fcmFollow.put("actorPhoto", myPhotoFollow);
                fcmFollow.put("message", "started following you");
                fcmFollow.put("targetId", (String) extra);
                fcmFollow.put("isRead", false);
                fcmFollow.put("createdAt", System.currentTimeMillis());
                fragment2.firestore.collection("users").document((String) payload).collection("notifications").add(fcmFollow);
                break;
            // Fallback profile fetch for one group member; returns at once if the activity is
            // finishing or destroyed, so no finished screen is touched.
            case 12:
                DocumentSnapshot fallbackSnap = (DocumentSnapshot) result;
                GroupInfoActivity infoActivity = (GroupInfoActivity) target;
                if (infoActivity.isFinishing() || infoActivity.isDestroyed()) return;
                
                String fName = "User";
                String fUsername = "user";
                String fAvatar = "";
                boolean fOnline = false;
                
                // The defaults apply only when the document is missing; when it exists, each value
                // comes from the document, falling back from name to displayName and from
                // avatarUrl to photoUrl.
                if (fallbackSnap != null && fallbackSnap.exists()) {
                    String dbDisplayName = fallbackSnap.getString("name");
                    if (TextUtils.isEmpty(dbDisplayName)) {
                        dbDisplayName = fallbackSnap.getString("displayName");
                    }
                    fName = dbDisplayName;
                    fUsername = fallbackSnap.getString("username");
                    String dbAvatarUrl = fallbackSnap.getString("avatarUrl");
                    if (TextUtils.isEmpty(dbAvatarUrl)) {
                        dbAvatarUrl = fallbackSnap.getString("photoUrl");
                    }
                    fAvatar = dbAvatarUrl;
                    Timestamp lastActiveAt = fallbackSnap.getTimestamp("lastActiveAt");
                    if (lastActiveAt != null) {
                        // Online means last active under 180,000 ms ago and no more than 60,000 ms
                        // in the future. Example: a diff of 120,000 is online, 200,000 is offline,
                        // and -30,000 (a clock slightly ahead) is online.
                        long diff = System.currentTimeMillis() - lastActiveAt.toDate().getTime();
                        // User is considered online if their timestamp is within last 3 minutes (with a small future tolerance for clock skews)
                        fOnline = (diff < 3 * 60 * 1000L && diff >= -60 * 1000L);
                    } else {
                        // Fallback to explicit boolean fields if no timestamp is found
                        Boolean isOnlineField = fallbackSnap.getBoolean("isOnline");
                        // Without a timestamp, isOnline is tried before online; if neither is set
                        // the member stays offline.
                        if (isOnlineField == null) isOnlineField = fallbackSnap.getBoolean("online");
                        if (isOnlineField != null) {
                            fOnline = isOnlineField;
                        }
                    }
                }
                
                // The user is cached under the id in extra whether or not they are still a member,
                // so later lookups skip this fetch.
                User fetchedUser = new User();
                fetchedUser.setUid((String) extra);
                fetchedUser.setName(fName);
                fetchedUser.setUsername(fUsername);
                fetchedUser.setAvatarUrl(fAvatar);
                fetchedUser.setOnline(fOnline);
                
                infoActivity.userCache.put((String) extra, fetchedUser);
                
                // Only current members are rebuilt: any entry with the same uid is removed first
                // so the list never holds duplicates, and the new entry is appended at the end.
                if (infoActivity.memberIds.contains((String) extra)) {
                    GroupMember newMember = new GroupMember((String) extra, fName, fUsername, fAvatar, (String) payload);
                    newMember.setOnline(fOnline);
                    infoActivity.members.removeIf(m -> m.getUid().equals((String) extra));
                    infoActivity.members.add(newMember);
                    infoActivity.refreshMemberList();
                }
                break;
            // Follow from the home screen: builds the same kind of notification as case 11 for the
            // user in payload, with extra as both actor and sender.
            case 13:
                String myName = "Sangfy User";
                String myUsername = "";
                String myPhoto = "";
                DocumentSnapshot myDoc = (DocumentSnapshot) result;
                HomeFragment fragment3 = (HomeFragment) target;
                // Uses TextUtils.isEmpty, so null and empty names both fall back to username and
                // then to the default; a missing photo becomes an empty string.
                if (myDoc != null && myDoc.exists()) {
                   myName = myDoc.getString("displayName");
                   myUsername = myDoc.getString("username");
                   myPhoto = myDoc.getString("photoUrl");
                   if (TextUtils.isEmpty(myName)) {
                       myName = TextUtils.isEmpty(myUsername) ? "Sangfy User" : myUsername;
                   }
                   if (TextUtils.isEmpty(myPhoto)) {
                       myPhoto = "";
                   }
                }
                // Client milliseconds are stored as createdAtMillis next to the two
                // server-timestamp fields, so the document has a value that exists before the
                // server resolves them.
                long currentTimeMillis = System.currentTimeMillis();
                Map<String, Object> notification = new HashMap<>();
                notification.put("actorId", (String) extra);
                notification.put("senderId", (String) extra);
                notification.put("actorName", myName);
                notification.put("actorPhoto", myPhoto);
                notification.put("message", "started following you");
                notification.put("targetId", (String) extra);
                notification.put("type", "follow");
                notification.put("timestamp", serverTimestamp);
                notification.put("createdAt", serverTimestamp);
                notification.put("createdAtMillis", currentTimeMillis);
                notification.put("isRead", false);
                fragment3.firestore.collection("users")
                          .document((String) payload)
                          .collection("notifications")
                          .add(notification);
                break;
            // Turns the interest documents into UserInterest objects, caches the map in the
            // dispatcher's owner map under extra, then hands it to the InterestsCallback in
            // payload; an empty result still caches and delivers an empty map.
            case 14:
                // Process raw Firestore interest docs into UserInterest model objects
                QuerySnapshot interestSnap = (QuerySnapshot) result;
                ActionDispatcher fetcher = (ActionDispatcher) target;
                HashMap<String, UserInterest> interests = new HashMap<>();
                if (interestSnap != null && !interestSnap.isEmpty()) {
                    for (DocumentSnapshot doc2 : interestSnap.getDocuments()) {
                        UserInterest interest = doc2.toObject(UserInterest.class);
                        // When toObject returns null, a model is built by hand with score
                        // defaulting to 0.0 and interaction count to 1.
                        if (interest == null) {
                            String docId2 = doc2.getId();
                            Double scoreVal = doc2.getDouble("score");
                            Long countVal = doc2.getLong("interactionCount");
                            interest = new UserInterest(docId2, scoreVal != null ? scoreVal : 0.0, countVal != null ? countVal : 1);
                        }
                        // A missing topic is replaced by the document id so every entry has a
                        // usable key.
                        if (interest.getTopic() == null || interest.getTopic().isEmpty()) {
                            interest.setTopic(doc2.getId());
                        }
                        // Keys are lowercased topics, so topics differing only in case collapse to
                        // one entry, the last one read.
                        interests.put(interest.getTopic().toLowerCase(), interest);
                    }
                }
                ((HashMap) fetcher.owner).put((String) extra, interests);
                ((InterestsCallback) payload).onInterestsLoaded(interests);
                break;
            // Routes a signed-in user after their profile read; the result is used without a null
            // check, so the task must deliver a snapshot. Checks run in order: ban, deletion
            // state, profile completeness, then two-factor.
            case 15:
                FirebaseUser loggedUser = (FirebaseUser) payload;
                DocumentSnapshot doc1 = (DocumentSnapshot) result;
                LoginActivity activity = (LoginActivity) target;
                // extra is the uid and payload the FirebaseUser; every branch below either stops
                // loading itself or hands off to another flow.
                if (doc1.exists()) {
                    String username = doc1.getString("username");
                    Boolean isProfileCompleted = doc1.getBoolean("isProfileComplete");
                    String userId = (String) extra;
                    // Check for account bans before routing
                    RewardsCallbackHandler authGuard = RewardsCallbackHandler.getInstance();
                    // A banned account is signed out at once and the ban dialog is posted to the
                    // UI thread unless the activity is finishing; break ends routing there.
                    AppealInfo ban = authGuard.parseBanStatus(doc1, userId);
                    if (ban.isBanned()) {
                        activity.setLoadingState(false);
                        activity.firebaseAuth.signOut(); // Log user out
                        if (!activity.isFinishing() && ban.isBanned()) {
                            activity.runOnUiThread(new DispatchRunnable4(3, activity, ban));
                        }
                        break; // Banned accounts stop here
                    }
                    // Deletion state needs both isDeleted true and a deleteAfterTimestamp;
                    // isDeleted with no timestamp falls through to the normal flow.
                    Boolean isDeleted = doc1.getBoolean("isDeleted");
                    Long deleteAfterTimestamp = doc1.getLong("deleteAfterTimestamp");
                    // Past the deadline, the user document is fetched and AccountPurgeListener
                    // runs the purge, with PurgeFailureListener attached for failures.
                    if (Boolean.TRUE.equals(isDeleted) && deleteAfterTimestamp != null && System.currentTimeMillis() >= deleteAfterTimestamp) {
                        // Deletion date has passed: purge the account
                        AgoraConfig sh = new AgoraConfig(22, activity, loggedUser);
                        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                        MediaDataManager mediaManager = MediaDataManager.getInstance();
                        FirestoreQueries.getDocument(firestore, "users", userId, 1).addOnSuccessListener(new AccountPurgeListener(mediaManager, firestore, userId, sh, 0))
                                .addOnFailureListener(new PurgeFailureListener(sh, 1));
                    } else if (Boolean.TRUE.equals(isDeleted) && deleteAfterTimestamp != null && System.currentTimeMillis() < deleteAfterTimestamp) {
                        // Soft-Deleted account. Prompt user to restore.
                        String scheduledDate = DateFormatter.formatDate(deleteAfterTimestamp);
                        // Before the deadline, a non-cancelable dialog offers restore or keep.
                        // Example: a deadline one day ahead shows that date and waits for one of
                        // the two buttons.
                        new AlertDialog.Builder(activity)
                                .setTitle("Restore Your Account? \uD83D\uDD04")
                                .setMessage("Your account was scheduled for deletion and will be permanently deleted on " + scheduledDate + ".\n\nWould you like to cancel deletion and restore your account now?")
                                .setPositiveButton("Restore Account", new DialogClickHandler(1, activity, userId))
                                .setNegativeButton("Keep Scheduled Deletion", new DeleteAccountListener(activity, 1))
                                .setCancelable(false)
                                .show();
                    } else {
                        // Normal login flow
                        if (Boolean.FALSE.equals(isProfileCompleted) || username == null || username.trim().isEmpty()) {
                            activity.setLoadingState(false);
                            Toast.makeText(activity, "Welcome back! Please complete your profile. ✨", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(activity, RegisterActivity.class);
                            intent.putExtra("IS_SOCIAL_SIGNUP", true);
                            intent.putExtra("COMPLETE_PROFILE", true);
                            FirebaseUser userImpl = loggedUser;
                            intent.putExtra("EXTRA_EMAIL", userImpl.getEmail());
                            intent.putExtra("EXTRA_DISPLAY_NAME", userImpl.getDisplayName());
                            if (loggedUser.getPhotoUrl() != null) {
                                intent.putExtra("EXTRA_PHOTO_URL", loggedUser.getPhotoUrl().toString());
                            }
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            // Check 2FA before continuing
                            Boolean is2faEnabled = doc1.getBoolean("isTwoFactorEnabled");
                            String savedMethod  = doc1.getString("twoFactorMethod");
                            // With two-factor on, the challenge sheet gets uid, email (empty if
                            // null) and method (defaulting to "totp"), and CallManager is set as
                            // the cancel callback.
                            if (Boolean.TRUE.equals(is2faEnabled)) {
                                activity.setLoadingState(false);
                                String userEmail = loggedUser.getEmail();
                                String emailStr  = userEmail == null ? "" : userEmail;
                                String methodStr = savedMethod != null ? savedMethod : "totp";
                                TwoFactorSheet sheet = new TwoFactorSheet();
                                Bundle args = new Bundle();
                                args.putString("arg_uid", userId);
                                args.putString("arg_email", emailStr);
                                args.putString("arg_method", methodStr);
                                sheet.setArguments(args);
                                sheet.cancelCallback = new CallManager(activity, loggedUser, doc1, userId, username);
                                sheet.show(activity.getSupportFragmentManager(), "TwoFactorChallengeBottomSheet");
                            } else {
                                // Without two-factor, the session is saved straight away with the
                                // same values passed to the two-factor cancel callback.
                                activity.saveUserSession(loggedUser, doc1, userId, username);
                            }
                        }
                    }
                } else {
                    // No profile document at all takes the same route to registration as an
                    // incomplete profile, with a different toast.
                    activity.setLoadingState(false);
                    Toast.makeText(activity, "Account found! Please complete your profile. ✨", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, RegisterActivity.class);
                    intent.putExtra("IS_SOCIAL_SIGNUP", true);
                    intent.putExtra("COMPLETE_PROFILE", true);
                    FirebaseUser userImpl = loggedUser;
                    intent.putExtra("EXTRA_EMAIL", userImpl.getEmail());
                    intent.putExtra("EXTRA_DISPLAY_NAME", userImpl.getDisplayName());
                    if (loggedUser.getPhotoUrl() != null) {
                        intent.putExtra("EXTRA_PHOTO_URL", loggedUser.getPhotoUrl().toString());
                    }
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            case 16:
                updateConversationPreview(result);
                return;
            // Message deleted: drops it locally, refreshes the list, then reads the newest
            // remaining message in that conversation so case 16 can refresh its preview.
            case 17:
                Void captVoid3 = (Void) result;
                MessagesFragment outerMessages3 = (MessagesFragment) target;
                outerMessages3.messageItems.remove((Message) extra);
                if (outerMessages3.messagesAdapter != null) outerMessages3.messagesAdapter.notifyDataSetChanged();
                String deletedConv = ((Conversation) payload).getId();
                if (!TextUtils.isEmpty(deletedConv)) {
                    // The chained listener gets the current uid as extra and the conversation id
                    // as payload, which is what updateConversationPreview expects; a blank id
                    // skips the refresh.
                    PathBuilder.subcollection(outerMessages3.firestore, "conversations", deletedConv, "messages")
                            .orderBy("createdAtMillis", Query.Direction.DESCENDING)
                            .limit(1L)
                            .get()
                            .addOnSuccessListener(new TaskSuccessListener(outerMessages3, FirebaseAuth.getInstance().getUid(), deletedConv, 16));
                }
                return;
            // Message edit saved: the toast needs a context, then the local Message in extra takes
            // the new text in payload and is marked edited.
            case 18:
                Void capturedVoid2 = (Void) result;
                MessagesFragment outerMessages2 = (MessagesFragment) target;
                if (outerMessages2.getContext() != null) {
                    StringFormatter.showToast(outerMessages2, "Message edited ✨", Toast.LENGTH_SHORT);
                }
                ((Message) extra).setText((String) payload);
                ((Message) extra).setEdited(true);
                if (outerMessages2.messagesAdapter != null) {
                    outerMessages2.messagesAdapter.notifyDataSetChanged();
                }
                return;
            // Referral code applied: if the code document exists, its uid and username are linked
            // to the user in extra; otherwise the code in payload is looked up again through
            // ReferralCodeWriter.
            case 19:
                DocumentSnapshot codeDoc = (DocumentSnapshot) result;
                FirebaseHelper helper = (FirebaseHelper) target;
                String newCode = (String) payload;
                String uid2 = (String) extra;
                if (codeDoc != null && codeDoc.exists()) {
                    helper.updateReferral(uid2, codeDoc.getString("uid"), codeDoc.getString("username"), newCode);
                } else {
                    helper.lookupReferralCode(newCode, new ReferralCodeWriter(helper, newCode, uid2, 0));
                }
                break;
            case 20:
                bindFollowState(result);
                return;
            // Feedback sent: clears the stored screenshot so the next report starts empty,
            // dismisses the sheet, then shows the confirmation with the string in extra.
            case 21:
                Void capturedVoid = (Void) result;
                SettingsActivity settingsActivity = (SettingsActivity) target;
                settingsActivity.screenshotUri = null;
                ((BottomSheetDialog) payload).dismiss();
                CommunityGuidelinesManager.getInstance().showReportSuccessDialog(settingsActivity, (String) extra, "Thank you for helping us improve Sangfy! Our Trust & Safety and Engineering teams review submissions 24/7.");
                return;
            case 22:
                appendUserResult(result);
                return;
            case 23:
                chainTask(result);
                return;
            case 24:
                enableEmailOtp(result);
                return;
            case 25:
                enableTotp(result);
                return;
            case 26:
                applyProfileUpdates(result);
                return;
            // Records a story view at most once per viewer, since the view document is keyed by
            // the viewer id in extra under the story id in payload and written only when absent.
            default:
                DocumentSnapshot existingView = (DocumentSnapshot) result;
                ViewStoryActivity activity1 = (ViewStoryActivity) target;
                if (existingView == null || !existingView.exists()) {
                    Map<String, Object> viewData = new HashMap<>();
                    viewData.put("viewerId", (String) extra);
                    viewData.put("viewedAt", serverTimestamp);
                    activity1.firestore.collection("stories")
                               .document((String) payload)
                               .collection("views")
                               .document((String) extra)
                               .set(viewData);
                }
        }
    }

    /**
     * Recomputes one conversation's preview from its newest message. Media types get fixed labels
     * before encryption is checked, so an encrypted photo still shows the photo label; otherwise
     * decrypted text, then previewText, is used.
     */
    private void updateConversationPreview(Object result) {
        QuerySnapshot snapshot = (QuerySnapshot) result;
        MessagesFragment outerMessages = (MessagesFragment) target;
        if (snapshot != null && !snapshot.isEmpty()) {
            DocumentSnapshot latestDoc = snapshot.getDocuments().get(0);

            String type               = latestDoc.getString("messageType");
            String plainText          = latestDoc.getString("previewText");
            String cipherText         = latestDoc.getString("ciphertext");
            String encKeyForSender    = latestDoc.getString("encryptedKeyForSender");
            String encKeyForRecipient = latestDoc.getString("encryptedKeyForRecipient");
            String iv                 = latestDoc.getString("iv");
            String senderId           = latestDoc.getString("senderId");
            String preview = null;
            if ("image".equalsIgnoreCase(type)) {
                preview = "\uD83D\uDCF7 Photo";
            } else if ("video".equalsIgnoreCase(type)) {
                preview = "\uD83C\uDFA5 Video";
            } else if ("voice".equalsIgnoreCase(type)) {
                preview = "\uD83C\uDFA4 Voice note";
            } else if ("profile_share".equalsIgnoreCase(type)) {
                preview = "\uD83D\uDC64 Shared Profile";
            } else if (cipherText != null && !cipherText.isEmpty()) {
                // extra is the current uid: a message it sent is opened with the sender's wrapped
                // key, any other with the recipient's key, with the conversation id from payload
                // also passed to decryptMessage.
                String myUid = (String) extra;
                String encKey = myUid.equals(senderId) ? encKeyForSender : encKeyForRecipient;
                String decrypted = SecureMessenger.getInstance()
                        .decryptMessage(outerMessages.getContext(), myUid, (String) payload,
                                cipherText, encKey, iv);
                // An empty decryption result is treated as no preview, so the existing last
                // message stays as it was.
                preview = decrypted.isEmpty() ? null : decrypted;
            } else if (plainText != null && !plainText.isEmpty()) {
                preview = plainText;
            }
            // Only the first conversation with a matching id is updated, and only its row is
            // redrawn.
            if (preview != null && !preview.isEmpty() && outerMessages.conversationItems != null) {
                String conversationId = (String) payload;
                for (int i = 0; i < outerMessages.conversationItems.size(); i++) {
                    if (conversationId.equals(((Conversation) outerMessages.conversationItems.get(i)).getId())) {
                        ((Conversation) outerMessages.conversationItems.get(i)).setLastMessage(preview);
                        if (outerMessages.conversationAdapter != null)
                            outerMessages.conversationAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Binds the follow button for a post's author: the id in extra is added to followedUserIds on
     * both outcomes, while hiddenFollowIds and a hidden button apply only when the follow document
     * exists.
     */
    private void bindFollowState(Object result) {
        DocumentSnapshot followDoc = (DocumentSnapshot) result;
        FeedAdapter2 feedAdapter = (FeedAdapter2) target;
        feedAdapter.followedUserIds.add((String) extra);
        PostViewHolder2 holder = (PostViewHolder2) payload;
        if (followDoc != null && followDoc.exists()) {
            feedAdapter.hiddenFollowIds.add((String) extra);
            holder.followButton.setVisibility(View.GONE);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
            holder.followButton.setText(R.string.follow);
            holder.followButton.setBackgroundResource(R.drawable.bg_pill_active);
        }
    }

    /**
     * Adds a recipient built from a user document to the shared list in extra, then gives the
     * adapter in payload a fresh copy; a missing document leaves both unchanged.
     */
    private void appendUserResult(Object result) {
        DocumentSnapshot searchDoc = (DocumentSnapshot) result;
        if (searchDoc.exists()) {
            String name  = searchDoc.getString("displayName");
            String uname = searchDoc.getString("username");
            String photo = searchDoc.getString("photoUrl");
            Boolean verified = searchDoc.getBoolean("isVerified");
            // Display name defaults to "User", and a username gets an "@" prefix or becomes empty,
            // so the row never shows null text.
            if (TextUtils.isEmpty(name)) name = "User";
            if (!TextUtils.isEmpty(uname)) uname = "@" + uname;
            else uname = "";
            // target, the user id, is used for both id arguments of RecipientItem.
            RecipientItem item = new RecipientItem(
                    (String) target, null, (String) target,
                    name, uname, photo, false, Boolean.TRUE.equals(verified));
            ArrayList<RecipientItem> temp = (ArrayList<RecipientItem>) extra;
            temp.add(item);
            // A new list is passed so the adapter does not hold the same ArrayList that later
            // results keep appending to.
            ArrayList<Object> merged = new ArrayList<>(temp);
            ((FeedAdapter) payload).replaceItems(merged);
        }
    }

    /**
     * Runs a SuccessContinuation on the result and mirrors the task it returns into the
     * TaskCompletionSource in extra.
     */
    private void chainTask(Object result) {
        SuccessContinuation continuation = (SuccessContinuation) target;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) extra;
        TaskResult taskResult = (TaskResult) result;
        Task followingTask;
        // Any exception from then fails the source at once; a RuntimeExecutionException is
        // unwrapped to its cause when that cause is an Exception.
        try {
            followingTask = continuation.then(taskResult);
        } catch (RuntimeExecutionException e) {
            if (e.getCause() instanceof Exception) {
                taskCompletionSource.setException((Exception) e.getCause());
            } else {
                taskCompletionSource.setException(e);
            }
            return;
        } catch (Exception e) {
            taskCompletionSource.setException(e);
            return;
        }
        // The returned task's success and failure are forwarded to the same source, so the source
        // completes once that task does.
        followingTask.addOnSuccessListener(value -> taskCompletionSource.setResult(value));
        followingTask.addOnFailureListener(e2 -> taskCompletionSource.setException(e2));
        final CancellationTokenSource cancellationSource = (CancellationTokenSource) payload;
        // Cancellation is signalled on the CancellationTokenSource in payload rather than on the
        // completion source.
        followingTask.addOnCanceledListener(cancellationSource::cancel);
    }

    /**
     * After the previous step succeeds, turns on email-code two-factor for the user in extra by
     * merging two fields into their document, then reports to the CompositeDelegate in payload.
     */
    private void enableEmailOtp(Object result) {
        Void aVoid = (Void) result;
        // Merge keeps every other user field; only the enabled flag and method are written.
        Map<String, Object> update = new HashMap<>();
        update.put("isTwoFactorEnabled", true);
        update.put("twoFactorMethod", "email_otp");
        ((FirebaseFirestore) target)
                .collection("users")
                .document((String) extra)
                .set(update, SetOptions.merge())
                .addOnSuccessListener(unused ->
                        ((CompositeDelegate) payload)
                                .onSuccess(null))
                .addOnFailureListener(e -> {
                    // Logs only when the "2FA" tag is loggable at ERROR; the delegate gets the
                    // error message either way.
                    if (android.util.Log.isLoggable("2FA", android.util.Log.ERROR)) {
                        android.util.Log.e("2FA", "Failed to enable Email OTP 2FA", e);
                    }
                    ((CompositeDelegate) payload)
                            .onError(e.getMessage());
                });
    }

    /**
     * Same as enableEmailOtp but stores method "totp" and reports through the
     * RewardsCallbackHandler in payload.
     */
    private void enableTotp(Object result) {
        Void aVoid = (Void) result;
        Map<String, Object> update = new HashMap<>();
        update.put("isTwoFactorEnabled", true);
        update.put("twoFactorMethod", "totp");
        ((FirebaseFirestore) target)
                .collection("users")
                .document((String) extra)
                .set(update, SetOptions.merge())
                .addOnSuccessListener(unused ->
                        ((RewardsCallbackHandler) payload)
                                .onSuccess())
                .addOnFailureListener(e -> {
                    if (android.util.Log.isLoggable("2FA", android.util.Log.ERROR))
                        android.util.Log.e("2FA", "Failed to enable TOTP 2FA",
                                e);
                    ((RewardsCallbackHandler) payload)
                            .onActivationFailed(e.getMessage());
                });
    }

    /**
     * Fills a story viewer row from the viewer's profile, skipped if the document is missing or
     * the activity is finishing. Name falls back displayName, fullName, name, username; avatar
     * falls back photoUrl, profilePictureUrl, avatarUrl.
     */
    private void applyProfileUpdates(Object result) {
        DocumentSnapshot profileUserDoc = (DocumentSnapshot) result;
        ViewStoryActivity activity1 = (ViewStoryActivity) target;
        if (profileUserDoc != null && profileUserDoc.exists() && !activity1.isFinishing()) {
            String profileUserName = profileUserDoc.getString("displayName");
            if (TextUtils.isEmpty(profileUserName)) {
                profileUserName = profileUserDoc.getString("fullName");
            }
            if (TextUtils.isEmpty(profileUserName)) {
                profileUserName = profileUserDoc.getString("name");
            }
            if (TextUtils.isEmpty(profileUserName)) {
                profileUserName = profileUserDoc.getString("username");
            }

            String profileUserHandle = profileUserDoc.getString("username");
            String profileUserAvatar = profileUserDoc.getString("photoUrl");
            if (TextUtils.isEmpty(profileUserAvatar)) {
                profileUserAvatar = profileUserDoc.getString("profilePictureUrl");
            }
            if (TextUtils.isEmpty(profileUserAvatar)) {
                profileUserAvatar = profileUserDoc.getString("avatarUrl");
            }
            Boolean profileUserVerified = profileUserDoc.getBoolean("isVerified");

            ViewerItem targetViewerItem = (ViewerItem) extra;
            // Name, handle and avatar overwrite the ViewerItem in extra only when non-empty, so
            // values it already holds survive gaps in the profile.
            if (!TextUtils.isEmpty(profileUserName)) targetViewerItem.name  = profileUserName;
            if (!TextUtils.isEmpty(profileUserHandle)) targetViewerItem.username = profileUserHandle;
            if (!TextUtils.isEmpty(profileUserAvatar)) targetViewerItem.avatarUrl = profileUserAvatar;
            // Verified is always overwritten and becomes false when the field is missing; the
            // whole adapter in payload is then refreshed.
            targetViewerItem.verified = profileUserVerified != null && profileUserVerified;
            ((FeedAdapter) payload)
                    .notifyDataSetChanged();
        }
    }

    /**
     * Shortcut for case 21, the feedback sheet; here payload comes before extra, unlike the
     * general constructor.
     */
    public TaskSuccessListener(SettingsActivity target, BottomSheetDialog payload, String extra) {
        this.caseId = 21; this.target = target; this.payload = payload; this.extra = extra;
    }
    /**
     * General constructor: parameters run target, extra, payload, caseId, which differs from the
     * field order, so callers must match each case's expected types.
     */
    public TaskSuccessListener(Object target, Object extra, Object payload, int caseId) {
        this.caseId = caseId; this.target = target; this.extra = extra; this.payload = payload;
    }
}
