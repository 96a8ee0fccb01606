/*
 * Packages many unrelated deferred actions into one Runnable: the constructor stores an integer
 * kind plus a target and a payload, and run() switches on kind, casts both objects to the types
 * that branch expects, and performs that branch's work once. Branches cover Firestore client
 * upkeep (credential changes, reachability changes, target references, stream tokens), completion
 * of tasks, upload progress, moderation results, and UI work such as rebuilding the conversation
 * list, sizing a profile cover and building share intents. The three final fields are the only
 * state, and each run reads them fresh, so whoever posts the runnable decides which thread a
 * branch runs on. A kind with no matching case falls into the default branch, which treats its
 * target and payload as a remote store and a reachability value.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.media3.ui.PlayerView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.auth.RegisterActivity;
import com.belrotro.sangfy.models.Comment;
import com.belrotro.sangfy.models.Conversation;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.network.NetworkConnectivityManager;
import com.belrotro.sangfy.network.ai.GeminiSupportClient;
import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;
import com.belrotro.sangfy.security.NsfwMediaScanner;
import com.belrotro.sangfy.security.NsfwModerationManager;
import com.belrotro.sangfy.ui.home.PostDetailActivity;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.belrotro.sangfy.ui.rewards.RewardsActivity;

import io.appmetrica.analytics.impl.Ag;
import io.appmetrica.analytics.impl.M9;
import io.appmetrica.analytics.impl.O0;
import io.appmetrica.analytics.impl.Pa;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Semaphore;
import com.google.android.gms.common.internal.Preconditions;

/** Deferred action whose work is selected by {@code kind}. */
public final class DispatchRunnable implements Runnable {
    /**
     * Stores the three values without checking them; a target or payload of the wrong type for the
     * chosen kind only shows up when run() casts it and throws ClassCastException.
     */
    public DispatchRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
    @Override
    public final void run() {
        // Every branch ends by returning, so exactly one action runs per call; kinds 0 through 28
        // have their own case and any other value, negatives included, reaches the default branch.
        switch (kind) {
            case 0: {
                ChatSyncManager handler = (ChatSyncManager) target;
                // Calling getClass() here and in later branches acts as a null check: a null
                // object throws NullPointerException before any work is done.
                handler.getClass();
                handler.listener.onFrame(FrameData.from((GlException) payload));
                return;
            }
            case 1: {
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) payload;
                FirebaseFirestore firestore = (FirebaseFirestore) target;
                firestore.getClass();
                try {
                    // On success the task gets a null result. A FirebaseFirestoreException goes to the
                    // task, and any other exception propagates out of run().
                    DatabaseHolder.clearData(firestore.b, firestore.c, firestore.d);
                    taskCompletionSource.setResult(null);
                    return;
                } catch (FirebaseFirestoreException exception) {
                    taskCompletionSource.setException(exception);
                    return;
                }
            }
            case 2: {
                RemoteStoreHolder remoteStore = (RemoteStoreHolder) target;
                // Throws IllegalStateException if the credential arrives before the sync engine
                // exists, so this kind must only be posted once the client has set that field.
                Preconditions.checkState(remoteStore.syncEngine != null, "SyncEngine not yet initialized");
                Object[] args = new Object[1];
                CredentialUser user = (CredentialUser) payload;
                args[0] = user.uid;
                ListRetainer.log(1, "FirestoreClient", "Credential changed. Current user: %s", args);
                SyncEngine syncEngine = remoteStore.syncEngine;
                // Equality is tested before the assignment, so the new user is stored in every
                // case while the reset below runs only when the identity changed; the same user
                // with refreshed credentials skips straight to the stream restart.
                boolean sameUser = syncEngine.currentUser.equals(user);
                syncEngine.currentUser = user;
                if (!sameUser) {
                    // Every caller waiting for pending writes is failed with CANCELLED, and the
                    // map is cleared afterwards so no waiter is completed twice.
                    Iterator entries = syncEngine.pendingWriteTasks.entrySet().iterator();
                    while (entries.hasNext()) {
                        for (TaskCompletionSource completionSource : (List<TaskCompletionSource>) ((Map.Entry) entries.next()).getValue()) {
                            completionSource.setException(new FirebaseFirestoreException("'waitForPendingWrites' task is cancelled due to User change.", FirebaseFirestoreException.Code.CANCELLED));
                        }
                    }
                    syncEngine.pendingWriteTasks.clear();
                    QueueHolder queueHolder = syncEngine.localStore;
                    // Batches are read once before the user switch and once after both start
                    // transactions have run, giving the old and the new user's queued batches.
                    List batchesBefore = queueHolder.mutationStore.getAllBatches();
                    queueHolder.switchUser(user);
                    IndexStartTask startIndexManager = new IndexStartTask(queueHolder, 0);
                    DatabaseHolder database = queueHolder.database;
                    // The index manager is started before the mutation queue, each in its own
                    // named transaction.
                    database.runTransaction("Start IndexManager", startIndexManager);
                    database.runTransaction("Start MutationQueue", new IndexStartTask(queueHolder, 1));
                    List batchesAfter = queueHolder.mutationStore.getAllBatches();
                    // Keys from both lists are unioned so documents touched by either user's
                    // queued writes are reapplied; e.g. old batches writing A and B and new
                    // batches writing B and C give {A, B, C}, with B inserted twice but kept once.
                    KeySet changedKeys = DocumentKey.EMPTY_KEYS;
                    Iterator batchLists = Arrays.asList(new List[]{batchesBefore, batchesAfter}).iterator();
                    while (batchLists.hasNext()) {
                        Iterator batches = ((List) batchLists.next()).iterator();
                        while (batches.hasNext()) {
                            Iterator mutations = ((MutationBatch) batches.next()).mutations.iterator();
                            while (mutations.hasNext()) {
                                changedKeys = changedKeys.insert(((MutationKey) mutations.next()).key);
                            }
                        }
                    }
                    syncEngine.applyChanges(queueHolder.documentViews.getDocuments(changedKeys), null);
                }
                RemoteStore network = syncEngine.remoteStore;
                // Streams restart only when the remote store has been started; otherwise this
                // branch just records the user.
                if (network.started) {
                    ListRetainer.log(1, "RemoteStore", "Restarting streams for new credential.");
                    network.restartStreams();
                    return;
                }
                return;
            }
            case 3: {
                ((GeminiSupportClient.SupportChatCallback) target).onError((String) payload);
                return;
            }
            case 4: {
                ((CompositeDelegate) target).onResponse((String) payload);
                return;
            }
            case 5: {
                int requestCode = GroupInfoActivity.REQUEST_CODE;
                Context context = (GroupInfoActivity) target;
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService("clipboard");
                ClipData clip = ClipData.newPlainText("Sangfy Group Invite", (String)payload);
                // getSystemService may return null; then the link is neither copied nor announced
                // with a toast.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "Group invite link copied to clipboard! \ud83d\udccb", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
            case 6: {
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) payload;
                DocumentFetchTask documentFetchTask = (DocumentFetchTask) target;
                // Unlike kind 1, any Exception from execute() goes into the task, so callers see
                // failures only through it; an Error still propagates out of run().
                try {
                    taskCompletionSource.setResult(documentFetchTask.execute());
                    return;
                } catch (Exception exception) {
                    taskCompletionSource.setException(exception);
                    return;
                }
            }
            case 7: {
                // Passing false to jobFinished tells the job scheduler the job is done and should
                // not be rescheduled.
                int i = JobInfoSchedulerService.c;
                ((JobInfoSchedulerService) target).jobFinished((JobParameters) payload, false);
                return;
            }
            case 8: {
                Runnable runnable = (Runnable) payload;
                BoundedExecutor executor = (BoundedExecutor) target;
                Semaphore semaphore = (Semaphore) executor.semaphore;
                // The permit is released in finally so a runnable that throws still frees its
                // slot, and release comes before drain() so the freed permit is already available
                // when drain() is called; the exception still propagates afterwards.
                try {
                    runnable.run();
                    return;
                } finally {
                    semaphore.release();
                    executor.drain();
                }
            }
            case 9: {
                QueueHolder localStore = (QueueHolder) target;
                // Each element describes one target's change; references are held as (document
                // key, target id) pairs in both byKey and byTarget, and insert or remove return
                // sets that are stored back, so both fields must be reassigned together to stay
                // consistent.
                Iterator<TargetChangeHandler> iterator = ((ArrayList<TargetChangeHandler>) payload).iterator();
                while (iterator.hasNext()) {
                    TargetChangeHandler change = iterator.next();
                    int targetId = change.targetId;
                    KeySet addedKeys = change.addedKeys;
                    TagHolder referenceSet = localStore.references;
                    referenceSet.getClass();
                    Iterator addedIterator = addedKeys.iterator();
                    while (true) {
                        KeyIterator setIterator = (KeyIterator) addedIterator;
                        // Iteration checks the wrapped source iterator for more elements, then
                        // advances through the key iterator itself.
                        if (!((Iterator) setIterator.source).hasNext()) break;
                        DocumentKey documentKey = (DocumentKey) setIterator.next();
                        TagPair reference = new TagPair(documentKey, targetId);
                        referenceSet.byKey = ((KeySet) referenceSet.byKey).insert(reference);
                        referenceSet.byTarget = ((KeySet) referenceSet.byTarget).insert(reference);
                    }
                    KeySet removedKeys = change.removedKeys;
                    Iterator removedIterator = removedKeys.iterator();
                    while (true) {
                        KeyIterator setIterator = (KeyIterator) removedIterator;
                        if (!((Iterator) setIterator.source).hasNext()) break;
                        DocumentKey documentKey = (DocumentKey) setIterator.next();
                        // Removed keys are reported to the reference delegate in a separate pass
                        // that runs before the pairs are dropped from both sets.
                        localStore.database.referenceDelegate().removeReference(documentKey);
                    }
                    Iterator releaseIterator = removedKeys.iterator();
                    while (true) {
                        KeyIterator setIterator = (KeyIterator) releaseIterator;
                        if (!((Iterator) setIterator.source).hasNext()) break;
                        DocumentKey documentKey = (DocumentKey) setIterator.next();
                        TagPair reference = new TagPair(documentKey, targetId);
                        referenceSet.byKey = ((KeySet) referenceSet.byKey).remove(reference);
                        referenceSet.byTarget = ((KeySet) referenceSet.byTarget).remove(reference);
                    }
                    // Changes served from cache stop here; only non-cache changes touch the stored
                    // target data.
                    if (change.fromCache) continue;
                    SparseArray targetsById = localStore.targetsById;
                    TargetData oldData = (TargetData) targetsById.get(targetId);
                    // A change for a target id missing from targetsById throws
                    // IllegalStateException with the id in the message.
                    Preconditions.checkState(oldData != null, "Can't set limbo-free snapshot version for unknown target: %s", targetId);
                    // The copy keeps every field of the old data but passes
                    // oldData.snapshotVersion for two consecutive arguments, matching the
                    // limbo-free snapshot version named in the check above.
                    TargetData newData = new TargetData(oldData.target, oldData.targetId, oldData.sequenceNumber, oldData.purpose, oldData.snapshotVersion, oldData.snapshotVersion, oldData.resumeToken, oldData.expectedCount);
                    targetsById.put(targetId, newData);
                    // The in-memory map is always updated; the target cache is written only when
                    // shouldPersist accepts the old and new pair.
                    if (!QueueHolder.shouldPersist(oldData, newData, null)) continue;
                    localStore.targetCache.updateTarget(newData);
                }
                return;
            }
            case 10: {
                MutationStore mutationStore = ((QueueHolder) target).mutationStore;
                ByteStringValue byteString = (ByteStringValue) payload;
                mutationStore.getClass();
                byteString.getClass();
                // The token is stored before writeState() is called, so the written state already
                // carries the new stream token.
                mutationStore.streamToken = byteString;
                mutationStore.writeState();
                return;
            }
            case 11: {
                M9.a((io.appmetrica.analytics.impl.sg)target, (Ag)payload);
                return;
            }
            case 12: {
                M9.a((M9)target, (io.appmetrica.analytics.impl.sg)payload);
                return;
            }
            case 13: {
                ((java.util.function.Consumer)target).accept(payload);
                return;
            }
            case 14: {
                ImageUploadHandler cloudinaryUploadManager = (ImageUploadHandler) target;
                int progress = ((ProgressHolder) payload).progress;
                CloudinaryUploadManager.UploadCallback uploadCallback = cloudinaryUploadManager.callback;
                MediaDataManager mediaUploadRequestManager = cloudinaryUploadManager.uploader;
                ((Handler)mediaUploadRequestManager.secondary).post(new ProgressNotifier(uploadCallback, progress, 1));
                return;
            }
            case 15: {
                ImageUploadHandler uploadHandler = (ImageUploadHandler) target;
                // A null handler makes this a no-op; otherwise the file is handed over unchanged.
                if (uploadHandler != null) uploadHandler.upload((File)payload);
                return;
            }
            case 16: {
                MessagesFragment messagesFragment = (MessagesFragment) target;
                String userId = (String) payload;
                // Does nothing once the fragment is detached, since the steps below use its views,
                // context and activity.
                if (!messagesFragment.isAdded()) return;
                ArrayList snapshot;
                // Each shared collection is copied under its own lock and the lock released before
                // the long loop, so other threads are not held up by decryption and formatting;
                // the rest of this branch reads only these copies.
                synchronized (messagesFragment.conversationDocs) {
                    snapshot = new ArrayList(messagesFragment.conversationDocs);
                }
                Map<String, User> userCache;
                synchronized (messagesFragment.userCache) {
                    userCache = new HashMap<String, User>((Map<String, User>) messagesFragment.userCache);
                }
                HashSet<String> mutualIds;
                synchronized (messagesFragment.followerIds) {
                    // mutualIds starts as the follower set and is narrowed to users also followed
                    // back; e.g. followers {a, b, c} and following {b, c, d} give {b, c}.
                    mutualIds = new HashSet<String>((HashSet<String>) messagesFragment.followerIds);
                }
                synchronized (messagesFragment.followingIds) {
                    mutualIds.retainAll(messagesFragment.followingIds);
                }
                ArrayList<Conversation> items = new ArrayList<Conversation>();
                HashSet<String> includedUsers = new HashSet<String>();
                // requestCount counts pending requests addressed to userId and feeds the Requests
                // pill at the end.
                int requestCount = 0;
                for (DocumentSnapshot doc : (List<DocumentSnapshot>)snapshot) {
                    String convType = doc.getString("type");
                    boolean isGroup = Boolean.TRUE.equals(doc.getBoolean("isGroup"));
                    // A document counts as a group when its type equals group ignoring case, its
                    // isGroup flag is true, or its id starts with group_; everything else takes
                    // this one-to-one branch.
                    if (!"group".equalsIgnoreCase(convType) && !isGroup && (doc.getId() == null || !doc.getId().startsWith("group_"))) {
                        User other;
                        String otherUserId = null;
                        List memberIds = (List) doc.get("memberIds");
                        if (memberIds != null) {
                            // The other participant is the first member id not equal to userId; a
                            // null list or one holding only userId leaves it null.
                            Iterator<String> it = memberIds.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                String memberId = it.next();
                                if (!memberId.equals(userId)) {
                                    otherUserId = memberId;
                                    break;
                                }
                            }
                        }
                        String lastMessageStr = doc.getString("lastMessage");
                        // Documents with no other participant or a null or whitespace-only last
                        // message are skipped, and because includedUsers is filled only after this
                        // test, a mutual follower behind such a document later gets a synthetic
                        // entry instead.
                        if (lastMessageStr == null || lastMessageStr.trim().isEmpty() || otherUserId == null) continue;
                        includedUsers.add(otherUserId);
                        other = userCache.get(otherUserId);
                        // A missing cache entry yields a placeholder user carrying the id, a
                        // default name and a bundled avatar.
                        if (other == null) {
                            other = new User();
                            other.setId(otherUserId);
                            other.setName("Sangfy User");
                            other.setAvatarUrl("android.resource://com.belrotro.sangfy/drawable/avatar_male");
                        }
                        // Blocked users are always replaced by a fresh placeholder, even when
                        // cached, so no cached name or avatar is shown; this placeholder also sets
                        // a username, unlike the one above.
                        if (BlockManager.getInstance().isBlocked(otherUserId)) {
                             other = new User();
                             other.setId(otherUserId);
                             other.setName("Sangfy User");
                             other.setUsername("sangfy_user");
                             other.setAvatarUrl("android.resource://com.belrotro.sangfy/drawable/avatar_male");
                         }
                        Boolean isEnc = doc.getBoolean("lastMessageIsEncrypted");
                        String senderId = doc.getString("lastMessageSenderId");
                        if (senderId == null) {
                            senderId = doc.getString("lastSenderId");
                        }
                        // The key field depends on who sent the last message: the sender copy when
                        // userId sent it, else the recipient copy; an empty decryption result
                        // leaves the stored text unchanged.
                        if (isEnc != null && isEnc) {
                            String encKey;
                            if (userId.equals(senderId)) {
                                encKey = doc.getString("lastMessageEncryptedKeyForSender");
                            } else {
                                encKey = doc.getString("lastMessageEncryptedKeyForRecipient");
                            }

                            String encIv = doc.getString("lastMessageIv");

                            String decryptedMsg = SecureMessenger.getInstance().decryptMessage(messagesFragment.getContext(), userId, doc.getId(), lastMessageStr, encKey, encIv);
                            if (!decryptedMsg.isEmpty()) {
                                lastMessageStr = decryptedMsg;
                            }
                        }
                        // Shared-post markers are matched ignoring case and replaced with display
                        // text; this runs after decryption so decrypted markers are caught too.
                        if ("shared_post".equalsIgnoreCase(lastMessageStr) || "post_share".equalsIgnoreCase(lastMessageStr)) {
                            lastMessageStr = "\ud83d\udcce Shared a post";
                        }
                        // If the preview still reads as an encrypted placeholder, the newest
                        // message is fetched asynchronously (createdAt descending, limit 1) and
                        // TaskSuccessListener handles it later; this pass still adds the
                        // placeholder text.
                        if ("[Encrypted Message]".equalsIgnoreCase(lastMessageStr) || "Encrypted Message".equalsIgnoreCase(lastMessageStr)) {
                            String docId = doc.getId();
                            doc.getReference().collection("messages").orderBy("createdAt", Query.Direction.DESCENDING).limit(1L).get().addOnSuccessListener(new TaskSuccessListener(messagesFragment, userId, docId, 16));
                        }
                        Long timestampLong = doc.getLong("lastMessageTimeMillis");
                        int unreadCount = ChatActivity.unreadCountIfInactive(doc, userId);
                        Boolean isRequestBool = doc.getBoolean("isRequest");
                        boolean isReq = isRequestBool != null && isRequestBool;
                        String requestReceiverId = doc.getString("requestReceiverId");
                        String requestSenderId = doc.getString("requestSenderId");
                        String status = doc.getString("requestStatus");

                        // Mutual followers override the stored request fields, so such chats are
                        // never counted or shown as requests.
                        if (mutualIds.contains(otherUserId)) {
                            isReq = false;
                            status = "accepted";
                        }
                        // Counted only for a pending request, status compared ignoring case, where
                        // userId is the receiver; requests userId sent are not counted.
                        if (isReq && userId.equals(requestReceiverId) && "pending".equalsIgnoreCase(status)) {
                            requestCount++;
                        }
                        String tstamp = "Recently";
                        // Only the clock time is formatted, so a message from an earlier day shows
                        // just its time; a missing, zero or negative value gives Recently.
                        if (timestampLong != null && timestampLong > 0) {
                            tstamp = new SimpleDateFormat("h:mm a", Locale.getDefault()).format(new Date(timestampLong));
                        }
                        String convDocPath = doc.getId();
                        items.add(new Conversation(convDocPath, other, lastMessageStr, tstamp, unreadCount, false, isReq, requestReceiverId, status, requestSenderId));
                    } else {
                        // Title and avatar each try two document fields in order, skipping null or
                        // blank values, before falling back to fixed defaults.
                        String groupTitle = doc.getString("groupName");
                        if (groupTitle == null || groupTitle.trim().isEmpty()) {
                            groupTitle = doc.getString("groupTitle");
                        }
                        if (groupTitle == null || groupTitle.trim().isEmpty()) {
                            groupTitle = "Group Chat";
                        }

                        String groupAvatar = doc.getString("groupPhotoUrl");
                        if (groupAvatar == null || groupAvatar.trim().isEmpty()) {
                            groupAvatar = doc.getString("groupAvatar");
                        }
                        if (groupAvatar == null || groupAvatar.trim().isEmpty()) {
                            groupAvatar = "https://images.unsplash.com/photo-1522071820081-009f0129c71c?auto=format&fit=crop&w=600&q=80";
                        }

                        String lastMessage = doc.getString("lastMessage");
                        String senderId = doc.getString("lastMessageSenderId");
                        if (senderId == null) {
                            senderId = doc.getString("lastSenderId");
                        }
                        String senderName = doc.getString("lastMessageSenderName");
                        Boolean isEncrypted = doc.getBoolean("lastMessageIsEncrypted");
                        // listenToUser is called on every rebuild for each group whose last sender
                        // id is non-empty.
                        if (!TextUtils.isEmpty(senderId)) {
                            messagesFragment.listenToUser(senderId, userId);
                        }
                        // A missing, blank or generic sender name (the placeholder names listed
                        // here) is replaced by the cached user's name when non-empty and not the
                        // placeholder, otherwise by the cached username; with no cached user the
                        // name stays as it was.
                        if (senderId != null && (senderName == null || senderName.trim().isEmpty() || "Sangfy User".equalsIgnoreCase(senderName) || "Member".equalsIgnoreCase(senderName) || "You".equalsIgnoreCase(senderName))) {
                            User senderUser = userCache.get(senderId);
                            if (senderUser != null) {
                                if (!TextUtils.isEmpty(senderUser.getName()) && !"Sangfy User".equalsIgnoreCase(senderUser.getName())) {
                                    senderName = senderUser.getName();
                                } else if (!TextUtils.isEmpty(senderUser.getUsername())) {
                                    senderName = senderUser.getUsername();
                                }
                            }
                        }
                        String unencryptedMsg = lastMessage;
                        if (lastMessage != null && !lastMessage.trim().isEmpty()) {
                            // The group key lookup tries the copy for the reader's role first,
                            // then the recipient copy, then the sender copy whenever the chosen
                            // one is null or empty; the flag must be exactly TRUE, so a null flag
                            // means plain text.
                            if (Boolean.TRUE.equals(isEncrypted)) {
                                String senderKey;
                                if (userId.equals(senderId)) {
                                    senderKey = doc.getString("lastMessageEncryptedKeyForSender");
                                } else {
                                    senderKey = doc.getString("lastMessageEncryptedKeyForRecipient");
                                }
                                if (senderKey == null || senderKey.isEmpty()) {
                                    senderKey = doc.getString("lastMessageEncryptedKeyForRecipient");
                                }
                                if (senderKey == null || senderKey.isEmpty()) {
                                    senderKey = doc.getString("lastMessageEncryptedKeyForSender");
                                }
                                String ivStr = doc.getString("lastMessageIv");
                                String decrypted = SecureMessenger.getInstance().decryptMessage(messagesFragment.getContext(), userId, doc.getId(), lastMessage, senderKey, ivStr);
                                if (!decrypted.isEmpty()) {
                                    unencryptedMsg = decrypted;
                                }
                            }
                            if ("shared_post".equalsIgnoreCase(unencryptedMsg) || "post_share".equalsIgnoreCase(unencryptedMsg)) {
                                unencryptedMsg = "\ud83d\udcce Shared a post";
                            }
                            // The reader's own message gets a You: prefix, otherwise a usable
                            // sender name gets name plus colon, and a missing or generic name
                            // leaves the text bare; e.g. sender name X with text hi gives X: hi.
                            if (userId.equals(senderId)) {
                                unencryptedMsg = "You: " + unencryptedMsg;
                            } else if (senderName != null && !senderName.trim().isEmpty() && !"Sangfy User".equalsIgnoreCase(senderName) && !"Member".equalsIgnoreCase(senderName)) {
                                unencryptedMsg = TextHelper.concat(senderName, ": ", unencryptedMsg);
                            }
                        } else {
                            // A null or blank last message shows the new-group greeting instead,
                            // with no prefix.
                            unencryptedMsg = "Group created! Say hi \ud83d\udc4b";
                        }
                        Long timestampLong = doc.getLong("lastMessageTimeMillis");
                        if (doc.getString("lastMessageSenderId") == null) {
                            doc.getString("lastSenderId");
                        }
                        int unreadCount = ChatActivity.unreadCountIfInactive(doc, userId);
                        String tstamp = "Recently";
                        if (timestampLong != null && timestampLong > 0) {
                            tstamp = new SimpleDateFormat("h:mm a", Locale.getDefault()).format(new Date(timestampLong));
                        }
                        String convDocPath = doc.getId();
                        // Groups carry no counterpart user, are never requests and are always
                        // accepted; the group flag, title and avatar are set afterwards through
                        // setters.
                        Conversation groupConv = new Conversation(convDocPath, null, unencryptedMsg, tstamp, unreadCount, false, false, "", "accepted");
                        groupConv.setGroup(true);
                        groupConv.setGroupTitle(groupTitle);
                        groupConv.setGroupAvatar(groupAvatar);
                        items.add(groupConv);

                        // Same newest-message fetch as the one-to-one branch, keyed on the raw
                        // stored preview rather than the decrypted text.
                        if (lastMessage != null && ("[Encrypted Message]".equalsIgnoreCase(lastMessage) || "Encrypted Message".equalsIgnoreCase(lastMessage))) {
                            String docId = doc.getId();
                            String currentUserId = userId;
                            String currentSenderName = senderName;
                            String currentSenderId = senderId;
                            doc.getReference().collection("messages").orderBy("createdAt", Query.Direction.DESCENDING).limit(1L).get().addOnSuccessListener(new TaskSuccessListener(messagesFragment, currentUserId, docId, 16));
                        }
                    }
                }
                // Each mutual follower without a one-to-one conversation kept above, and not
                // blocked, gets a synthetic entry with zero unread.
                for (String followedId : mutualIds) {
                     if (!includedUsers.contains(followedId)) {
                         if (BlockManager.getInstance().isBlocked(followedId)) continue;
                         User other = userCache.get(followedId);
                         if (other == null) {
                             other = new User();
                             other.setId(followedId);
                             other.setName("Sangfy User");
                             other.setAvatarUrl("android.resource://com.belrotro.sangfy/drawable/avatar_male");
                         }

                         // The chat id joins both ids with an underscore in lexicographic order,
                         // so both users derive the same id; e.g. userId u9 and followedId u2 give
                         // u2_u9.
                         String chatId = userId.compareTo(followedId) < 0 ? TextHelper.concat(userId, "_", followedId) : TextHelper.concat(followedId, "_", userId);

                         items.add(new Conversation(chatId, other, "✨ Mutual follower • Say hi 👋", "Mutual", 0, false, false, "", "accepted"));
                     }
                 }

                 // The fragment's list is replaced wholesale, dropping entries from any earlier
                 // rebuild.
                 messagesFragment.allConversations.clear();
                 messagesFragment.allConversations.addAll(items);
                // unreadTotal sums unread counts over all items, so synthetic mutual entries add
                // 0; a null item is skipped.
                int unreadTotal = 0;
                for (Conversation conv : items) {
                    if (conv != null) {
                        unreadTotal += conv.getUnreadCount();
                    }
                }

                if (messagesFragment.getContext() != null) {
                    BadgeUpdater.setUnreadCount(messagesFragment.getContext(), unreadTotal);
                }
                if (messagesFragment.getActivity() instanceof MainActivity) {
                    MainActivity main = (MainActivity) messagesFragment.getActivity();
                    if (main != null) {
                        // The activity-side update is posted to the UI thread with the same total
                        // used for the badge.
                        main.runOnUiThread(new ListRetainerTask(main, unreadTotal, 6));
                    }
                }
                if (messagesFragment.pillRequests != null) {
                    messagesFragment.pillRequests.setText("\ud83d\udc65 Requests (" + requestCount + ")");
                }
                // applyFilters runs after allConversations is replaced, so the filtered view
                // reflects the new data.
                messagesFragment.applyFilters();

                // While the shimmer placeholder is visible it fades out over 220 ms,
                // ConversationAnimator runs when that fade ends, and the list fades in over 280
                // ms; otherwise the list is simply made opaque.
                if (messagesFragment.shimmerLayout != null && messagesFragment.shimmerLayout.getVisibility() == View.VISIBLE) {
                    messagesFragment.shimmerLayout.animate()
                            .alpha(0f)
                            .setDuration(220)
                            .withEndAction(new ConversationAnimator(messagesFragment, 1));

                    if (messagesFragment.conversationsList != null) {
                        messagesFragment.conversationsList.animate().alpha(1f).setDuration(280);
                    }
                } else if (messagesFragment.conversationsList != null) {
                    messagesFragment.conversationsList.setAlpha(1f);
                }
                return;
            }
            case 17: {
                NetworkMonitor networkMonitor = (NetworkMonitor) target;
                NetworkConnectivityManager.NetworkListener networkListener =
                        (NetworkConnectivityManager.NetworkListener) payload;
                // connected is read when this runs, so the listener gets the state at execution
                // time rather than at posting time.
                networkListener.onNetworkChanged(networkMonitor.connected);
                return;
            }
            case 18: {
                // The value is read when this runs and handed straight to the listener on the same
                // thread.
                int value = ((IntValueSource) target).getValue();
                ((IntValueListener) payload).onValue(value);
                return;
            }
            case 19: {
                ValidationScanAdapter moderationManager = (ValidationScanAdapter) target;
                NsfwMediaScanner.ScanResult result = (NsfwMediaScanner.ScanResult) payload;
                NsfwModerationManager.ValidationCallback callback = (NsfwModerationManager.ValidationCallback) moderationManager.callback;
                // A blocked result gives a validation result with false first, using the scan's
                // reason or a default message. Otherwise it has true and no message. Both keep the
                // zone.
                if (result.isBlocked) {
                    String violation = result.rejectionReason != null ? result.rejectionReason : "Sexually explicit media detected. Explicit content is strictly prohibited.";
                    callback.onValidated(new NsfwModerationManager.ValidationResult(false, violation, result.zone));
                } else {
                    callback.onValidated(new NsfwModerationManager.ValidationResult(true, null, result.zone));
                }
                return;
            }
            case 20: {
                O0.a((O0)target, (PluginErrorDetails)payload);
                return;
            }
            case 21: {
                Pa.a((io.appmetrica.analytics.impl.sg)target, (Pa)payload);
                return;
            }
            case 22: {
                PlayerView.a((PlayerView)target, (Bitmap)payload);
                return;
            }
            case 23: {
                ArrayList<Comment> comments = (ArrayList<Comment>) target;
                Iterator<Comment> iterator = comments.iterator();
                while (iterator.hasNext()) {
                    // Only non-empty cached values overwrite comment fields, so an empty cache
                    // value keeps what the comment had, while verified is copied whenever a cached
                    // user exists, false included; comments with no user id or no cache entry are
                    // untouched, and the adapter is refreshed once after the whole list.
                    Comment comment = iterator.next();
                    if (comment.getUserId() != null) {
                        User user = UserRepository.getInstance().getCachedUser(comment.getUserId());
                        if (user != null) {
                            if (!TextUtils.isEmpty(user.getDisplayName())) {
                                comment.setDisplayName(user.getDisplayName());
                            }
                            if (!TextUtils.isEmpty(user.getUsername())) {
                                comment.setUsername(user.getUsername());
                            }
                            if (!TextUtils.isEmpty(user.getAvatarUrl())) {
                                comment.setAvatarUrl(user.getAvatarUrl());
                            }
                            comment.setVerified(user.isVerified());
                        }
                    }
                }
                ((FeedAdapter) payload).notifyDataSetChanged();
                return;
            }
            case 24: {
                int requestCode = PostDetailActivity.REQUEST_CODE;

                PostDetailActivity activity = (PostDetailActivity) target;
                // Skipped when the activity is finishing or destroyed or either text view is
                // missing.
                if (!activity.isDestroyed() && !activity.isFinishing() && activity.txtCaption != null && activity.txtReadMoreCaption != null) {
                    Layout layout = activity.txtCaption.getLayout();
                    String originalText = (String) payload;

                    if (layout != null) {
                        int lineCount = layout.getLineCount();
                        boolean isEllipsized = false;

                        // With a layout, more than two lines or any ellipsis on the last line
                        // counts as truncated; e.g. two lines whose second reports 12 ellipsized
                        // characters shows Read more, while one line with none falls through to
                        // the text test below.
                        if (lineCount > 2) {
                            isEllipsized = true;
                        } else if (lineCount > 0) {
                            int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
                            if (ellipsisCount > 0) {
                                isEllipsized = true;
                            }
                        }

                        if (isEllipsized) {
                            activity.txtReadMoreCaption.setVisibility(View.VISIBLE);
                            activity.txtReadMoreCaption.setText("Read more");
                        } else {
                            // Untruncated captions still get Read more when longer than 80
                            // characters or containing a line break, the same test used when no
                            // layout exists yet.
                            if (originalText.length() > 80 || originalText.contains("\n")) {
                                activity.txtReadMoreCaption.setVisibility(View.VISIBLE);
                                activity.txtReadMoreCaption.setText("Read more");
                            } else {
                                activity.txtReadMoreCaption.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // No layout yet: judge by text length and line breaks
                        if (originalText.length() > 80 || originalText.contains("\n")) {
                            activity.txtReadMoreCaption.setVisibility(View.VISIBLE);
                            activity.txtReadMoreCaption.setText("Read more");
                        } else {
                            activity.txtReadMoreCaption.setVisibility(View.GONE);
                        }
                    }
                }
                return;
            }
            case 25: {
                ProfileFragment profileFragment = (ProfileFragment) target;
                int w = profileFragment.coverImage.getWidth();
                // Runs only once the cover has a measured width and the fragment is attached.
                if (w > 0 && profileFragment.isAdded()) {
                    // Height keeps a 315:851 ratio to width; e.g. 1080 px wide gives round(399.76)
                    // = 400 px.
                    int coverHeight = Math.round(w * 315f / 851f);
                    ViewGroup.LayoutParams coverLp = profileFragment.coverImage.getLayoutParams();
                    // Layout params are reassigned only when the height differs, since
                    // setLayoutParams requests a new layout pass.
                    if (coverLp != null && coverLp.height != coverHeight) {
                        coverLp.height = coverHeight;
                        profileFragment.coverImage.setLayoutParams(coverLp);
                    }
                    View root = (View) payload;
                    // The overlay, if present, is given the same height as the cover.
                    View overlayView = root.findViewById(R.id.viewCoverOverlay);
                    if (overlayView != null) {
                        ViewGroup.LayoutParams ovLp = overlayView.getLayoutParams();
                        if (ovLp != null && ovLp.height != coverHeight) {
                            ovLp.height = coverHeight;
                            overlayView.setLayoutParams(ovLp);
                        }
                    }
                    View avatarContainer = root.findViewById(R.id.avatarContainer);
                    if (avatarContainer != null) {
                        int acHeight = avatarContainer.getHeight();
                        if (acHeight <= 0) {
                            // An unmeasured avatar container assumes 96 dp converted with the
                            // display density, e.g. 192 px at density 2.
                            acHeight = (int) (96f * profileFragment.getResources().getDisplayMetrics().density);
                        }
                        ViewGroup.MarginLayoutParams acLp = (ViewGroup.MarginLayoutParams) avatarContainer.getLayoutParams();
                        if (acLp != null) {
                            // The margin puts the avatar's centre on the cover's bottom edge: 400
                            // - 192 / 2 = 304 px with the numbers above; integer division drops a
                            // half pixel.
                            acLp.topMargin = coverHeight - acHeight / 2;
                            avatarContainer.setLayoutParams(acLp);
                        }
                    }
                }
                return;
            }
            case 26: {
                ((CommentAdapterHandler) target).handleProbe((AvailabilityProbe) payload);
                return;
            }
            case 27: {
                RewardsResultCallback callback = (RewardsResultCallback) target;
                Uri uri = (Uri) payload;
                // Modes 0 and 1 each target one fixed messaging app package; any other mode opens
                // a system chooser.
                switch (callback.mode) {
                    case 0: {
                        int requestCode = RewardsActivity.REQUEST_CODE;

                        RewardsActivity activity = callback.activity;
                        // Nothing happens once the activity is finishing or destroyed.
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
                            intent.setPackage("org.telegram.messenger");
                            if (uri != null) {
                                intent.setType("image/*");
                                intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                                intent.setClipData(android.content.ClipData.newRawUri("Sangfy Referral", uri));
                                intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                intent.setType("text/plain");
                            }
                            intent.putExtra(android.content.Intent.EXTRA_TEXT, callback.shareText);
                            // If the targeted app cannot be started, shareFallback() handles the
                            // share instead.
                            try {
                                activity.startActivity(intent);
                            } catch (Exception e3) {
                                activity.shareFallback();
                            }
                        }
                        break;
                    }
                    case 1: {
                        int requestCode = RewardsActivity.REQUEST_CODE;

                        RewardsActivity activity = callback.activity;
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
                            intent.setPackage("com.whatsapp");
                            if (uri != null) {
                                intent.setType("image/*");
                                intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                                intent.setClipData(android.content.ClipData.newRawUri("Sangfy Referral", uri));
                                intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                intent.setType("text/plain");
                            }
                            intent.putExtra(android.content.Intent.EXTRA_TEXT, callback.shareText);
                            try {
                                activity.startActivity(intent);
                            } catch (Exception e2) {
                                activity.shareFallback();
                            }
                        }
                        break;
                    }
                    default: {
                        int requestCode = RewardsActivity.REQUEST_CODE;

                        RewardsActivity activity = callback.activity;
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
                            if (uri != null) {
                                intent.setType("image/*");
                                intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                                intent.setClipData(android.content.ClipData.newRawUri("Sangfy Referral", uri));
                                intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                intent.setType("text/plain");
                            }
                            intent.putExtra(android.content.Intent.EXTRA_TEXT, callback.shareText);
                            // The chooser path has no try block, so an exception from
                            // startActivity propagates out of run().
                            activity.startActivity(android.content.Intent.createChooser(intent, "Invite friends to Sangfy"));
                        }
                        break;
                    }
                }
                return;
            }
            case 28: {
                UsernameCheckHelper helper = (UsernameCheckHelper) target;
                helper.getClass();
                // Lowercasing with Locale.ROOT keeps the lookup key independent of device locale;
                // e.g. Alice_01 checks the document alice_01 in usernames, and the listener
                // receives the lowercased name.
                String username = ((String) payload).toLowerCase(Locale.ROOT);
                RegisterActivity activity = helper.activity;
                // Success and failure are handled asynchronously by the attached listeners; this
                // runnable returns as soon as the read is started.
                activity.firestore.collection("usernames").document(username).get().addOnSuccessListener(new UserSearchSuccessListener(activity, username, 1)).addOnFailureListener(new RegisterFailureListener(activity, 4));
                return;
            }
            default: {
                RemoteStore store = (RemoteStore) target;
                store.getClass();
                Reachability reachable = Reachability.REACHABLE;
                Reachability state = (Reachability) payload;
                boolean isReachable = state.equals(reachable);
                NetworkState reachabilityChecker = (NetworkState) store.onlineState;
                // Streams restart only while the store is started and the new reachability does
                // not already agree with the online state: REACHABLE is ignored when
                // hasState(state, 2) holds, UNREACHABLE when hasState(state, 3) holds, and any
                // other reachability value can still trigger a restart.
                if ((!isReachable || !TextHelper.hasState(reachabilityChecker.state, 2)) && (!state.equals(Reachability.UNREACHABLE) || !TextHelper.hasState(reachabilityChecker.state, 3)) && store.started) {
                    ListRetainer.log(1, "RemoteStore", "Restarting streams for network reachability change.");
                    store.restartStreams();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Chooses the branch in run(); fixed at construction.
     */
    public final int kind;
    /**
     * Receiver of the chosen action, cast to a different type in each branch.
     */
    public final Object target;
    /**
     * Argument of the chosen action; for kinds 1, 6 and 8 it is the task or runnable whose
     * completion the branch manages.
     */
    public final Object payload;
}
