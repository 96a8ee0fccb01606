/*
 * Implements many unrelated callback interfaces in one class. Each instance holds a payload and an
 * integer kind, and each interface method casts the payload to the type it needs, while kind picks
 * the branch in methods that serve several uses. A kind must therefore be paired with a payload of
 * the matching type, or the cast in the chosen branch throws ClassCastException. The branches
 * cover sign-in and permission results, Firestore task continuations, codec scoring, SQLite
 * event-store maintenance, OkHttp event listener factories and several plain delegations.
 */
package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.integrity.IntegrityTokenResponse;
import com.google.firebase.appcheck.playintegrity.internal.PlayIntegrityAppCheckProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.StorageRegistrar;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthCredential;
import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.auth.LoginActivity;
import com.belrotro.sangfy.ui.home.PostDetailActivity;
import com.belrotro.sangfy.ui.profile.SettingsActivity;

import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback;
import io.appmetrica.analytics.impl.U5;
import io.appmetrica.analytics.impl.Ue;
import io.appmetrica.analytics.impl.Ve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.EventListener;
import okhttp3.internal.Util;
import okhttp3.internal.connection.RealCall;

import yads.cx5;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared implementation of many callback interfaces; {@code kind} selects the behaviour.
 */
public final class SwitchCallback implements ResultCallback4, FormatMatcher, SuccessContinuation, Finishable, ScrollCheck, Completable, Continuation, SeiConsumer, ComponentCreator, ConsumerCallback, ActivationBarrierCallback, Ve, GuardedWork, EventListener.Factory, yads.g2, yads.ic4 {
    /**
     * Examples: 28 in a_3, 11 or 17 in then(Task), 25 in create(Call), 16 in accept, 0 or 1 in
     * onResult, and 22 to 24 in execute. Any other value takes that method's default branch, and
     * methods without a switch ignore it.
     */
    public final int kind;
    /**
     * Every method reads this, and its runtime type must match what the invoked method and branch
     * cast it to.
     */
    public final Object payload;

    @Override
    public void a_3() {
        // Kind 28 casts the payload to yads.cb4; every other kind casts it to cx5.
        switch (kind) {
            case 28:
                yads.cb4.b((yads.cb4) payload);
                return;
            default:
                cx5.a((cx5) payload);
                return;
        }
    }

    @Override
    public Task then(Object object) {
        return PlayIntegrityAppCheckProvider.d((PlayIntegrityAppCheckProvider) payload, (IntegrityTokenResponse) object);
    }

    @Override
    public boolean a() {
        return Ue.b((String[]) payload);
    }

    @Override
    public Object then(Task task) throws Exception {
        Object result;
        switch (kind) {
            // Wraps the result in a QuerySnapshotResult tied to a new QueryRef over the same query
            // and firestore; getResult throws if the task did not succeed, so a failure surfaces
            // from here.
            case 11: {
                QueryRef source = (QueryRef) this.payload;
                FirebaseFirestore firestore = source.firestore;
                return new QuerySnapshotResult(new QueryRef(source.query, firestore), (QueryView) task.getResult(), firestore);
            }
            case 17: {
                DocumentLookup lookup = (DocumentLookup) this.payload;
                lookup.getClass();
                // Records the state of each document read into lookup.documents so that later
                // reads can be checked against it; a failed task is returned unchanged and nothing
                // is recorded.
                if (task.isSuccessful()) {
                    Iterator iterator = ((List) task.getResult()).iterator();
                    while (iterator.hasNext()) {
                        FirestoreDoc item = (FirestoreDoc) iterator.next();
                        DocumentState dontCare;
                        if (item.exists()) {
                            dontCare = item.state;
                        } else {
                            if (item.isMissing()) {
                                // A missing document is recorded as NONE instead of its own state.
                                dontCare = DocumentState.NONE;
                            } else {
                                FirestoreAssert.fail("Unexpected document type in transaction: " + item);
                                throw null;
                            }
                        }
                        HashMap map = lookup.documents;
                        DocumentKey documentKey = item.key;
                        if (map.containsKey(documentKey)) {
                            // For a key already seen, an equal state skips the document and a
                            // different one throws ABORTED; a first read falls through to the put
                            // below.
                            if (((DocumentState) map.get(documentKey)).equals((Object) item.state)) continue;
                            throw new FirebaseFirestoreException("Document version changed between two reads.", FirebaseFirestoreException.Code.ABORTED);
                        }
                        map.put(documentKey, dontCare);
                    }
                }
                return task;
            }
            // Turns a one-document lookup into a DocumentSnapshot for the payload reference: an
            // existing document carries its data, a missing one gets null data, and any list size
            // other than one fails. A failed task rethrows its exception.
            default: {
                DocumentReference ref = (DocumentReference) this.payload;
                ref.getClass();
                if (task.isSuccessful()) {
                    List list = (List) task.getResult();
                    if (list.size() == 1) {
                        FirestoreDoc document = (FirestoreDoc) list.get(0);
                        if (document.exists()) {
                            result = new DocumentSnapshot(ref.getFirestore(), document.key, document.data, false, false);
                        } else {
                            if (document.isMissing()) {
                                result = new DocumentSnapshot(ref.getFirestore(), document.key, null, false, false);
                            } else {
                                FirestoreAssert.fail("BatchGetDocumentsRequest returned unexpected document type: " + FirestoreDoc.class.getCanonicalName());
                                throw null;
                            }
                        }
                        return result;
                    }
                    FirestoreAssert.fail("Mismatch in docs returned from document lookup.");
                    throw null;
                }
                throw task.getException();
            }
        }
    }

    @Override
    public EventListener create(okhttp3.Call realCall) {
        Object object = this.payload;
        // Kind 25 returns the payload itself for every call after a non-null check, so all calls
        // share one listener; other kinds pass the payload and the call to a static appmetrica
        // networkokhttp helper and return its listener.
        switch (kind) {
            case 25: {
                byte[] bytes = Util.EMPTY_BYTE_ARRAY;
                EventListener eventListener = (EventListener) object;
                Intrinsics.checkNotNull(eventListener, "$this_asFactory");
                return eventListener;
            }
        }
        return io.appmetrica.analytics.networkokhttp.impl.c.a((io.appmetrica.analytics.networkokhttp.impl.d) object, realCall);
    }

    public SwitchCallback(Object object, int n) {
        this.kind = n;
        this.payload = object;
    }

    @Override
    public void accept(Object value) {
        // Kind 16 forwards cue groups to a CueListener payload; any other kind treats the value as
        // a RenderException for a RenderErrorHandler payload.
        switch (kind) {
            case 16: {
                CueGroup cueGroup = (CueGroup) value;
                CueListener listener = (CueListener) this.payload;
                listener.onCues(cueGroup);
                return;
            }
        }
        ((RenderErrorHandler) this.payload).handle((RenderException) value);
    }

    @Override
    public boolean canScrollUp() {
        NestedScrollView nestedScrollView = (NestedScrollView) this.payload;
        // With no scroll view this reports false; a direction of -1 asks whether the view can
        // still scroll toward its top.
        return nestedScrollView != null && nestedScrollView.canScrollVertically(-1);
    }

    @Override
    public int score(Object object) {
        CodecCandidate candidate = (CodecCandidate) object;
        candidate.getClass();
        TrackFormat sourceFormat = (TrackFormat) this.payload;
        String formatType = sourceFormat.sampleMimeType;
        String candidateType = candidate.mimeType;
        // Scores 1 only when the candidate's MIME type equals either the format's sample type or
        // its fallback type and the candidate supports the format; a matching type whose supports
        // call returns false still scores 0.
        boolean typeMatches = candidateType.equals(formatType) || candidateType.equals(CodecProfileUtil.fallbackMimeType(sourceFormat));
        return typeMatches && candidate.supports(sourceFormat, false) ? 1 : 0;
    }

    @Override
    public void onResult(Object object) {
        FirebaseUser user = null;
        Object target = this.payload;
        switch (kind) {
            case 0: {
                androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) object;
                int state = LoginActivity.DEFAULT_STATE;
                LoginActivity activity = (LoginActivity) target;
                activity.getClass();
                // -1 is Activity.RESULT_OK; any other code, or a null Intent, falls through to the
                // cancelled-or-failed toast.
                if (activityResult.getResultCode() == -1) {
                    Intent data = activityResult.getData();
                    if (data != null) {
                        Task<GoogleSignInAccount> signInTask = GoogleSignIn.getSignedInAccountFromIntent(data);
                        try {
                            GoogleSignInAccount account = signInTask.getResult(ApiException.class);
                            // Only an account with an ID token starts Firebase sign-in: loading
                            // state is set first, and LoginCompleteListener mode 0 handles the
                            // asynchronous completion.
                            if (account != null && account.getIdToken() != null) {
                                String idToken = account.getIdToken();
                                activity.setLoadingState(true);
                                GoogleAuthCredential credential = new GoogleAuthCredential(idToken, null);
                                activity.firebaseAuth.signInWithCredential(credential).addOnCompleteListener(activity, new LoginCompleteListener(activity, 0));
                                return;
                            }
                            Toast.makeText(activity, "Failed to retrieve Google ID Token", Toast.LENGTH_SHORT).show();
                            return;
                        } catch (ApiException apiException) {
                            Toast.makeText(activity, "Google Sign-In error code: " + apiException.getStatusCode(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                Toast.makeText(activity, "Google Sign-In cancelled or failed", Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                Boolean granted = (Boolean) object;
                int tab = MainActivity.DEFAULT_TAB;
                MainActivity activity = (MainActivity) target;
                activity.getClass();
                // When granted, creates notification channels, then fetches the messaging token
                // only if a user is signed in, passing the user to TaskCompleteListener mode 3.
                if (granted) {
                    NotificationHelper.createNotificationChannels(activity);
                    FirebaseAuth auth = activity.auth;
                    // A null auth leaves user null, so the token request is skipped.
                    if (auth != null) {
                        user = auth.getCurrentUser();
                    }
                    if (user != null) {
                        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                        Task task = messaging.getToken();
                        task.addOnCompleteListener(new TaskCompleteListener(3, activity, user));
                    }
                }
                return;
            }
            default: {
                Uri uri = (Uri) object;
                SettingsActivity activity = (SettingsActivity) target;
                // A picked URI is stored, shown in the thumbnail, reveals the preview and hides
                // the add-screenshot layout; a null URI leaves the screen unchanged.
                if (uri != null) {
                    activity.screenshotUri = uri;
                    ImageView thumb = activity.reportScreenshotThumb;
                    // Each view is checked for null separately, so one absent view does not stop
                    // the others from updating.
                    if (thumb != null) {
                        thumb.setImageURI(uri);
                    }
                    View preview = activity.reportScreenshotPreview;
                    if (preview != null) {
                        preview.setVisibility(View.VISIBLE);
                    }
                    View addLayout = activity.addScreenshotLayout;
                    if (addLayout != null) {
                        addLayout.setVisibility(View.GONE);
                    }
                } else {
                    int action = SettingsActivity.NO_ACTION;
                    activity.getClass();
                }
                return;
            }
        }
    }

    @Override
    public void finish() {
        int n = PostDetailActivity.DEFAULT_INT;
        PostDetailActivity postDetailActivity = (PostDetailActivity) this.payload;
        // Always plays the heart animation but toggles only when the post is not yet liked, so
        // repeating this never unlikes a post.
        postDetailActivity.animateBigHeart();
        if (!postDetailActivity.liked) {
            postDetailActivity.toggleLike();
        }
    }

    @Override
    public Object execute() {
        Object object = this.payload;
        switch (kind) {
            // Reads every dropped-event row of source, reason and count inside a transaction and
            // hands the cursor to readCursor with a MultiTask (mode 15) holding the map and
            // builder; whatever readCursor returns is the result.
            case 22: {
                EventStore store = (EventStore) (ClientMetricsStore) object;
                store.getClass();
                int unset = ClientMetrics.UNSET;
                MetricsBuilder builder = new MetricsBuilder();
                builder.window = null;
                builder.sources = new ArrayList<>();
                builder.totals = null;
                builder.namespace = "";
                HashMap map = new HashMap<>();
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                ClientMetrics metrics;
                try {
                    metrics = (ClientMetrics) EventStore.readCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new MultiTask(store, map, builder, 15));
                    // Marking success before endTransaction commits the work; an exception skips
                    // it, so endTransaction rolls back.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return metrics;
            }
            case 23: {
                EventStore store = (EventStore) (EventCleaner) object;
                // With a clock time of 10,000 ms and a retention of 3,000 ms the cutoff is 7,000,
                // so an event stamped 6,999 expires and one stamped 7,000 stays.
                long cutoff = store.clock.getTime() - store.config.retentionMs;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                int deleted;
                try {
                    String[] args = {String.valueOf(cutoff)};
                    // Counting per transport before deleting lets each batch of expired events be
                    // recorded as dropped with MESSAGE_TOO_OLD, and the shared transaction commits
                    // the records and the delete together.
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args);
                    try {
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String transportName = cursor.getString(1);
                            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName);
                        }
                    } finally {
                        cursor.close();
                    }
                    // Uses the same cutoff argument as the count query, so the rows just counted
                    // are the ones removed; the number deleted is returned.
                    deleted = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return deleted;
            }
            case 24: {
                EventStore store = (EventStore) ((MetricsUploadTask) object).store;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    // Clearing the drop counts and stamping the upload time share one transaction,
                    // so neither change lands without the other.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            default: {
                EventRescheduler rescheduler = (EventRescheduler) object;
                // Passes each event context collected from the store to the scheduler with the
                // arguments 1 and false.
                for (EventContext context : (Iterable<EventContext>) ((EventStore) rescheduler.store).collect(new MultiDispatchAdapter(6))) {
                    rescheduler.scheduler.schedule(context, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public void consume(long l, ByteCursor byteCursor) {
        // Passes the timestamp and bytes to the shared helper together with the outputs of the
        // payload executor.
        TimedDataUtil.consume(l, byteCursor, ((TaskExecutor2) this.payload).outputs);
    }

    @Override
    public Object create(UserRepository userRepository) {
        return StorageRegistrar.a((StorageRegistrar) this.payload, userRepository);
    }

    @Override
    public void onFinished() {
        ProfileFragment profileFragment = (ProfileFragment) this.payload;
        // Refreshes the profile before reloading the posts it authored.
        profileFragment.refreshProfile();
        profileFragment.loadAuthoredPosts();
    }

    @Override
    public void onWaitFinished() {
        U5.a((U5) this.payload);
    }
}
