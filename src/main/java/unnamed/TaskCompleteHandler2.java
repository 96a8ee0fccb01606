/*
 * One OnCompleteListener whose selector picks among nine completion handlers, with receiver,
 * firstArg and secondArg holding each handler's context and cast inside its case. The handlers
 * cover sign-out cleanup, building Firestore call headers from auth and AppCheck token tasks
 * before opening a stream, starting remote calls from a task's result, rebuilding a follow list
 * from user document lookups, collecting liked posts until the last lookup ends, checking an email
 * before registration, and running a Continuation into a TaskCompletionSource. Fields that do not
 * match the selector's expected types throw ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.belrotro.sangfy.auth.RegisterActivity;
import com.belrotro.sangfy.models.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskCompleteHandler2 implements OnCompleteListener {
    /**
     * The meaning of receiver, firstArg and secondArg depends entirely on this value.
     */
    public final int selector;
    public final Object receiver;
    public final Object firstArg;
    public final Object secondArg;

    // the fourth argument is not used
    public TaskCompleteHandler2(RegisterActivity activity, String email, String password, String extra) {
        // Fixes selector 7, with the email in firstArg and the password in secondArg.
        this.selector = 7;
        this.receiver = activity;
        this.firstArg = email;
        this.secondArg = password;
    }

    public TaskCompleteHandler2(Object receiver, Object firstArg, Object secondArg, int selector) {
        this.selector = selector;
        this.receiver = receiver;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // Cases 0, 1, 5 and the default ignore the passed task and read their tasks from the
        // stored fields instead.
        switch (this.selector) {
            case 0:
                Object secondContext = this.firstArg;
                Object firstContext = this.receiver;
                try {
                    // deleteToken only starts the deletion and its Task is not awaited, so
                    // sign-out proceeds right away.
                    FirebaseMessaging.getInstance().deleteToken();
                } catch (Exception ignored) {
                    // failures here do not stop the cleanup below
                }
                SessionCleaner.signOutAndRestart((Context) firstContext, (Context) secondContext, (ContinuationCallback) this.secondArg);
                return;
            case 1:
                // Headers gathered here reach the applier only if neither token task fails in a
                // way that stops the call.
                ErrorInfo2 headers = new ErrorInfo2();
                Task authTask = (Task) this.receiver;
                boolean isSuccessful = authTask.isSuccessful();
                CredentialsApplier applier = (CredentialsApplier) this.firstArg;
                if (isSuccessful) {
                    String authToken = (String) authTask.getResult();
                    ListRetainer.log(1, "FirestoreCallCredentials", "Successfully fetched auth token.");
                    // A null token adds no header, and the call goes on without authorization.
                    if (authToken != null) {
                        headers.put(AuthHeaderKeys.authorizationKey, "Bearer " + authToken);
                    }
                } else {
                    Exception authError = authTask.getException();
                    // An unavailable Auth API or no signed-in user is not an error, so the call
                    // continues unauthenticated; any other failure fails the applier, and the
                    // AppCheck task is never consulted.
                    if (authError instanceof ApiNotAvailableException) {
                        ListRetainer.log(1, "FirestoreCallCredentials", "Firebase Auth API not available, not using authentication.");
                    } else if (authError instanceof NoSignedInUserException) {
                        ListRetainer.log(1, "FirestoreCallCredentials", "No user signed in, not using authentication.");
                    } else {
                        ListRetainer.log(2, "FirestoreCallCredentials", "Failed to get auth token: %s.", authError);
                        applier.fail(ErrorInfo.UNAUTHENTICATED.withCause(authError));
                        return;
                    }
                }
                Task appCheckTask = (Task) this.secondArg;
                if (appCheckTask.isSuccessful()) {
                    String appCheckToken = (String) appCheckTask.getResult();
                    // An empty AppCheck token adds nothing.
                    if (appCheckToken != null && !appCheckToken.isEmpty()) {
                        ListRetainer.log(1, "FirestoreCallCredentials", "Successfully fetched AppCheck token.");
                        headers.put(AuthHeaderKeys.appCheckKey, appCheckToken);
                    }
                } else {
                    Exception appCheckError = appCheckTask.getException();
                    // Only an unavailable AppCheck API is tolerated; any other failure fails the
                    // applier.
                    if (!(appCheckError instanceof ApiNotAvailableException)) {
                        ListRetainer.log(2, "FirestoreCallCredentials", "Failed to get AppCheck token: %s.", appCheckError);
                        applier.fail(ErrorInfo.UNAUTHENTICATED.withCause(appCheckError));
                        return;
                    }
                    ListRetainer.log(1, "FirestoreCallCredentials", "Firebase AppCheck API not available.");
                }
                // The applier must not already be finished; checkState throws
                // IllegalStateException otherwise.
                com.google.android.gms.common.internal.Preconditions.checkState(!applier.done, "apply() or fail() already called");
                ErrorInfo2 mergedHeaders = (ErrorInfo2) applier.headers;
                mergedHeaders.merge(headers);
                CallContext callContext = (CallContext) applier.context;
                // The stream is created with the applier's context attached, and finally restores
                // the previous context even if newStream throws.
                CallContext previousContext = callContext.attach();
                OutgoingStream stream;
                try {
                    stream = ((StreamTransport) applier.transport).newStream((MethodSpec) applier.method, mergedHeaders, (CallSettings) applier.options, (StreamTracer[]) applier.tracers);
                } finally {
                    callContext.detach(previousContext);
                }
                applier.finish(stream);
                return;
            case 2:
                // getResult throws if the task failed, so a failed call task never reaches start.
                RemoteCall call = (RemoteCall) task.getResult();
                // The call is started with a listener and fresh headers before anything is
                // requested or sent; then one message is requested, secondArg is sent and
                // halfClose is called.
                call.start(new CallListener((MediaDataManager) this.firstArg, call), ((CommitService) this.receiver).createHeaders());
                call.request(1);
                call.send((StreamMessage) this.secondArg);
                call.halfClose();
                return;
            case 3:
                RemoteCall call2 = (RemoteCall) task.getResult();
                StreamGate handle = (StreamGate) this.secondArg;
                RemoteCall[] calls = (RemoteCall[]) this.firstArg;
                // Slot 0 of the shared array holds the call so the listener sees the same
                // instance; request(1) runs only after TaskRunnable2 is handed to the gate's
                // executor.
                calls[0] = call2;
                call2.start(new StreamCallListener((CommitService) this.receiver, handle, calls), ((CommitService) this.receiver).createHeaders());
                ((java.util.concurrent.Executor) handle.executor).execute(new TaskRunnable2(handle, 0));
                calls[0].request(1);
                break;
            case 4:
                RemoteCall call3 = (RemoteCall) task.getResult();
                call3.start(new CallListener((CommitService) this.receiver, (TaskCompletionSource) this.firstArg), ((CommitService) this.receiver).createHeaders());
                // Same order as case 2, but two messages are requested and the listener completes
                // firstArg's TaskCompletionSource.
                call3.request(2);
                call3.send((ProtoMessage) this.secondArg);
                call3.halfClose();
                return;
            case 5:
                FollowListFragment followListFragment = (FollowListFragment) this.receiver;
                // Maps document id to User, built only from successful lookups of documents that
                // exist.
                HashMap hashMap = new HashMap();
                Iterator it = ((ArrayList) this.firstArg).iterator();
                while (true) {
                    if (it.hasNext()) {
                        Task userTask = (Task) it.next();
                        if (userTask.isSuccessful() && userTask.getResult() != null && ((DocumentSnapshot) userTask.getResult()).exists()) {
                            DocumentSnapshot documentSnapshot = (DocumentSnapshot) userTask.getResult();
                            // A document that maps to null still yields an empty User; the uid
                            // always comes from the document id, and empty fields are filled from
                            // displayName then name, username, and photoUrl then avatarUrl.
                            User user = documentSnapshot.toObject(User.class);
                            if (user == null) {
                                user = new User();
                            }
                            user.setUid(documentSnapshot.getId());
                            if (TextUtils.isEmpty(user.getName())) {
                                String name = documentSnapshot.getString("displayName");
                                if (TextUtils.isEmpty(name)) {
                                    name = documentSnapshot.getString("name");
                                }
                                if (!TextUtils.isEmpty(name)) {
                                    user.setName(name);
                                }
                            }
                            if (TextUtils.isEmpty(user.getUsername())) {
                                String username = documentSnapshot.getString("username");
                                if (!TextUtils.isEmpty(username)) {
                                    user.setUsername(username);
                                }
                            }
                            if (TextUtils.isEmpty(user.getPhotoUrl())) {
                                String photoUrl = documentSnapshot.getString("photoUrl");
                                if (TextUtils.isEmpty(photoUrl)) {
                                    photoUrl = documentSnapshot.getString("avatarUrl");
                                }
                                if (!TextUtils.isEmpty(photoUrl)) {
                                    user.setPhotoUrl(photoUrl);
                                }
                            }
                            hashMap.put(documentSnapshot.getId(), user);
                        }
                    } else {
                        // Output order follows the uid list in secondArg, not lookup order;
                        // blocked uids and uids with no user found are dropped, so uids [a, b, c]
                        // with b blocked and c missing give [a].
                        ArrayList items = followListFragment.items;
                        items.clear();
                        Iterator uidIterator = ((ArrayList) this.secondArg).iterator();
                        while (uidIterator.hasNext()) {
                            String uid = (String) uidIterator.next();
                            if (!BlockManager.getInstance().isBlockedEither(uid)) {
                                User listedUser = (User) hashMap.get(uid);
                                if (listedUser != null) {
                                    items.add(listedUser);
                                }
                            }
                        }
                        // With no adapter, only items is refreshed and loading is hidden;
                        // otherwise the current search filter is applied again to the new data.
                        UserListAdapter followListAdapter = followListFragment.adapter;
                        if (followListAdapter != null) {
                            followListAdapter.updateData(items, followListFragment.myFollowingIds);
                            if (!TextUtils.isEmpty(followListFragment.searchQuery)) {
                                followListFragment.adapter.filter(followListFragment.searchQuery);
                            }
                        }
                        followListFragment.hideLoading();
                        return;
                    }
                }
            case 6:
                ProfileFragment profileFragment = (ProfileFragment) this.receiver;
                ArrayList documents = (ArrayList) this.firstArg;
                // remaining counts outstanding lookups across the batch, and documents is shared
                // by all of their listeners, so additions are synchronized.
                AtomicInteger remaining = (AtomicInteger) this.secondArg;
                if (task.isSuccessful() && task.getResult() != null && ((DocumentSnapshot) task.getResult()).exists()) {
                    synchronized (documents) {
                        documents.add((DocumentSnapshot) task.getResult());
                    }
                }
                // the last finished lookup rebuilds the liked lists
                if (remaining.decrementAndGet() == 0 && profileFragment.isAdded()) {
                    // The ten parallel lists are cleared and refilled together so index i in each
                    // describes the same post; the isAdded check skips the rebuild for a detached
                    // fragment.
                    profileFragment.likedThumbs.clear();
                    profileFragment.likedLikes.clear();
                    profileFragment.likedComments.clear();
                    profileFragment.likedViews.clear();
                    profileFragment.likedIds.clear();
                    profileFragment.likedCaptions.clear();
                    profileFragment.likedAuthorIds.clear();
                    profileFragment.likedAuthorNames.clear();
                    profileFragment.likedAuthorHandles.clear();
                    profileFragment.likedAuthorAvatars.clear();
                    // Sorting happens before filling, so every list shares the comparator's order.
                    documents.sort(new ModelComparator(22));
                    Iterator postIterator = documents.iterator();
                    while (postIterator.hasNext()) {
                        DocumentSnapshot post = (DocumentSnapshot) postIterator.next();
                        // Thumbnail fallback order is thumbnailUrl, imageUrl, mediaUrl, the url of
                        // the first media map, the first mediaUrls entry, and finally an empty
                        // string.
                        String thumbUrl = post.getString("thumbnailUrl");
                        if (thumbUrl == null || thumbUrl.isEmpty()) {
                            thumbUrl = post.getString("imageUrl");
                        }
                        if (thumbUrl == null || thumbUrl.isEmpty()) {
                            thumbUrl = post.getString("mediaUrl");
                        }
                        List media = (List) post.get("media");
                        if ((thumbUrl == null || thumbUrl.isEmpty()) && media != null && !media.isEmpty()) {
                            Object firstUrl = ((Map) media.get(0)).get("url");
                            if (firstUrl instanceof String) {
                                thumbUrl = (String) firstUrl;
                            }
                        }
                        List mediaUrls = (List) post.get("mediaUrls");
                        if ((thumbUrl == null || thumbUrl.isEmpty()) && mediaUrls != null && !mediaUrls.isEmpty()) {
                            thumbUrl = (String) mediaUrls.get(0);
                        }
                        if (thumbUrl == null || thumbUrl.isEmpty()) {
                            thumbUrl = "";
                        }
                        Long likes = post.getLong("likesCount");
                        if (likes == null) {
                            likes = post.getLong("likeCount");
                        }
                        // Counts are clamped at zero and default to "0"; for example, no
                        // likesCount with likeCount -3 gives max(0, -3), so "0".
                        String likesText = likes != null ? String.valueOf(Math.max(0L, likes.longValue())) : "0";
                        Long comments = post.getLong("commentsCount");
                        if (comments == null) {
                            comments = post.getLong("commentCount");
                        }
                        String commentsText = comments != null ? String.valueOf(Math.max(0L, comments.longValue())) : "0";
                        // Views have no alternate key.
                        Long views = post.getLong("viewsCount");
                        String viewsText = views != null ? String.valueOf(Math.max(0L, views.longValue())) : "0";
                        String caption = post.getString("caption");
                        if (caption == null) {
                            caption = post.getString("content");
                        }
                        if (caption == null) {
                            caption = "";
                        }
                        String authorId = post.getString("authorId");
                        if (authorId == null) {
                            authorId = post.getString("userId");
                        }
                        if (authorId == null) {
                            authorId = "";
                        }
                        profileFragment.likedThumbs.add(thumbUrl);
                        profileFragment.likedLikes.add(likesText);
                        profileFragment.likedComments.add(commentsText);
                        profileFragment.likedViews.add(viewsText);
                        profileFragment.likedIds.add(post.getId());
                        profileFragment.likedCaptions.add(caption);
                        profileFragment.likedAuthorIds.add(authorId);
                        // Author name, handle and avatar are added as read and may be null, unlike
                        // the other lists.
                        profileFragment.likedAuthorNames.add(post.getString("userName"));
                        profileFragment.likedAuthorHandles.add(post.getString("userHandle"));
                        profileFragment.likedAuthorAvatars.add(post.getString("userAvatar"));
                    }
                    // selectTab(2) is called only when tab 2 is already the current one.
                    if (profileFragment.currentTab == 2) {
                        profileFragment.selectTab(2);
                        return;
                    }
                    return;
                }
                return;
            case 7:
                RegisterActivity registerActivity = (RegisterActivity) this.receiver;
                // The button is re-enabled whatever the lookup returned.
                registerActivity.step1ContinueButton.setEnabled(true);
                registerActivity.step1ContinueButton.setText("Continue");
                List signInMethods;
                // A failed query or a null result counts as no sign-in methods, so registration
                // goes on to the cloud function.
                if (task.isSuccessful() && task.getResult() != null) {
                    signInMethods = ((SignInMethodQueryResult) task.getResult()).getSignInMethods();
                } else {
                    signInMethods = null;
                }
                // Any sign-in method means the email is already registered: the field shows an
                // error and takes focus, a long toast appears, and nothing is sent.
                if (signInMethods != null && !signInMethods.isEmpty()) {
                    registerActivity.emailInput.setError("This email is already registered. Please log in.");
                    registerActivity.emailInput.requestFocus();
                    Toast.makeText(registerActivity, "An account with this email already exists. Please log in.", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    HashMap hashMap2 = new HashMap();
                    String email = (String) this.firstArg;
                    hashMap2.put("email", email);
                    hashMap2.put("password", (String) this.secondArg);
                    // Email and password are sent to the checkEmailAvailabilityAndSync callable;
                    // success goes to EmailAvailableListener with the email, failure to
                    // RegisterFailureListener.
                    FirebaseFunctions.getInstance().getCallable("checkEmailAvailabilityAndSync").call(hashMap2).addOnSuccessListener(new EmailAvailableListener(registerActivity, email, 2)).addOnFailureListener(new RegisterFailureListener(registerActivity, 7));
                    return;
                }
            default:
                // Runs the Continuation in firstArg on the task in receiver and completes the
                // TaskCompletionSource in secondArg with its outcome.
                Task sourceTask = (Task) this.receiver;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.secondArg;
                Continuation continuation = (Continuation) this.firstArg;
                Object result;
                try {
                    result = continuation.then(sourceTask);
                } catch (RuntimeExecutionException e2) {
                    // The wrapper is unwrapped so the source gets the original exception; when the
                    // cause is not an Exception, such as an Error or null, the wrapper itself is
                    // set.
                    if (e2.getCause() instanceof Exception) {
                        taskCompletionSource.setException((Exception) e2.getCause());
                        return;
                    } else {
                        taskCompletionSource.setException(e2);
                        return;
                    }
                } catch (Exception e3) {
                    taskCompletionSource.setException(e3);
                    return;
                }
                // The continuation may already have completed the source, and setting a result
                // twice throws, so the result is set only if it is still open.
                if (!taskCompletionSource.getTask().isComplete()) {
                    taskCompletionSource.setResult(result);
                }
                return;
        }
    }
}
