/*
 * Routes many unrelated callbacks through one object: gating and starting a post upload, scoring
 * and reordering a home feed, throttling login and registration, adding members to a new or
 * existing group, playing a double-tap like, reading and writing events in a SQLite event store,
 * applying a remote change set to a local document cache, and saving a messaging token. The
 * branches read their inputs by casting owner, param and extra, which the constructors fill. For
 * event persistence, execute builds a kind 14 instance, whose apply(Object) expects an
 * SQLiteDatabase, and hands it to the store's runInTransaction before it schedules the transport.
 * The upload and registration branches write one SharedPreferences file in which each key holds
 * comma-joined millisecond timestamps that act as sliding windows.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.TokenStore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.auth.LoginActivity;
import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;
import com.belrotro.sangfy.network.cloudinary.UploadStatusManager;
import com.belrotro.sangfy.auth.RegisterActivity;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.RegistrationData;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.models.UserInterest;
import com.belrotro.sangfy.ui.messages.CreateGroupActivity;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves many callbacks. The kind value picks the branch in apply, onAttemptResult,
 * onMembersResolved and then. The meaning of owner, param and extra depends on that branch, so
 * each constructor call must pass exactly the objects its branch casts to.
 */
public final class MultiTask implements ModerationCallback, InterestsCallback, ResultSupplier, SuccessContinuation, AsyncFunction,
        Finishable, StoreFunction, GuardedWork, Transaction.Function<Object> {
    /**
     * Tested only inside switch statements: apply(Object) checks 13 and 14, onAttemptResult checks
     * 9 and 10, onMembersResolved checks 0 and then checks 3. Any other value runs that method's
     * default branch, and methods without a switch ignore it.
     */
    public final int kind;
    /**
     * The main receiver each branch casts first, such as a fragment, activity, event store,
     * adapter, Task or messaging instance.
     */
    public final Object owner;
    public final Object extra;
    public final Object param;

    /**
     * The second argument goes to extra and the string to param. onModerationResult reads extra as
     * a Context, and onInterestsLoaded reads it as the post list, while both read param as a
     * string.
     */
    public MultiTask(Fragment fragment, Object obj, String str, int i) {
        this.kind = i;
        this.owner = fragment;
        this.extra = obj;
        this.param = str;
    }

    /**
     * This constructor puts the second argument in param and the third in extra, the reverse of
     * the Fragment constructor. For example, execute builds kind 14 as (store, record, transport),
     * so param is the EventInternal and extra is the TransportInfo.
     */
    public MultiTask(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.owner = obj;
        this.param = obj2;
        this.extra = obj3;
    }

    /**
     * Does nothing once the fragment is detached. A failed check only shows the blocked dialog and
     * records nothing. A passing check tests the daily limit, records the upload, maps the level
     * to a rating, starts the upload and closes the screen.
     */
    @Override
    public void onModerationResult(ModerationResult result) {
        // Kept for levels 0 and 1, which the mapping below leaves untouched.
        String rating = "GREEN";
        CreatePostFragment fragment = (CreatePostFragment) this.owner;
        if (fragment.isAdded() && fragment.getContext() != null) {
            if (!result.success) {
                NsfwContentGuard.getInstance();
                Context context = fragment.requireContext();
                NsfwContentGuard.showBlockedDialog(context, (String) result.message);
            } else {
                // With no signed-in user the key suffix is "anonymous", so all signed-out uploads
                // on the device share one counter.
                FirebaseUser user = fragment.auth.getCurrentUser();
                String uid;
                if (user != null) {
                    uid = user.getUid();
                } else {
                    uid = "anonymous";
                }
                RateLimiter.getInstance();
                // When the context is null, both the limit check and the recording step are
                // skipped.
                Context context = (Context) this.extra;
                // Daily upload limit: count uploads in the last 24 hours
                if (context != null && !TextUtils.isEmpty(uid)) {
                    // The value is the list of upload stamps written by the recording step below,
                    // newest first.
                    String string = context.getSharedPreferences("sangfy_bot_protection", 0).getString("post_uploads_" + uid, "");
                    if (!TextUtils.isEmpty(string)) {
                        long currentTimeMillis = System.currentTimeMillis();
                        int recentCount = 0;
                        // A piece that does not parse as a long is skipped, so a damaged entry
                        // never blocks or fails the check.
                        for (String stamp : string.split(",")) {
                            try {
                                // 86400000 ms is 24 hours. A stamp 25 hours old is not counted,
                                // and one 23 hours old is.
                                if (currentTimeMillis - Long.parseLong(stamp.trim()) < 86400000L) {
                                    recentCount++;
                                }
                            } catch (NumberFormatException unused) {
                            }
                        }
                        // Ten stamps inside the window block the eleventh upload. Returning here
                        // happens before the recording step, so rejected tries add no stamp.
                        if (recentCount >= 10) {
                            Toast.makeText(context, "Daily upload limit reached (10 posts/day). Please try again tomorrow! \u23f3", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
                RateLimiter.getInstance();
                // Record this upload and keep only timestamps from the last 24 hours
                if (context != null && !TextUtils.isEmpty(uid)) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("sangfy_bot_protection", 0);
                    String key = "post_uploads_" + uid;
                    String string2 = sharedPreferences.getString(key, "");
                    long currentTimeMillis2 = System.currentTimeMillis();
                    StringBuilder sb = new StringBuilder();
                    // The new stamp is written first, then only old stamps younger than 24 hours
                    // are kept, so the list prunes itself on each accepted upload. For example,
                    // with stored "100,50" and now 86400060, 100 has age 86399960 and stays, while
                    // 50 has age 86400010 and is dropped, leaving "86400060,100".
                    sb.append(currentTimeMillis2);
                    if (!TextUtils.isEmpty(string2)) {
                        for (String stamp : string2.split(",")) {
                            try {
                                long parseLong = Long.parseLong(stamp.trim());
                                if (currentTimeMillis2 - parseLong < 86400000L) {
                                    sb.append(",");
                                    sb.append(parseLong);
                                }
                            } catch (NumberFormatException unused2) {
                            }
                        }
                    }
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    sharedPreferences.edit().putString(key, sb.toString()).apply();
                }
                // Levels 0 and 1 give GREEN, 2 gives SUGGESTIVE, 3 gives YELLOW and 4 gives RED.
                // Any other level throws a NullPointerException after the stamp above has already
                // been stored.
                int level = result.level;
                if (level != 0 && level != 1) {
                    if (level != 2) {
                        if (level != 3) {
                            if (level != 4) {
                                throw null;
                            }
                            rating = "RED";
                        } else {
                            rating = "YELLOW";
                        }
                    } else {
                        rating = "SUGGESTIVE";
                    }
                }
                // A copy is taken so later changes to selectedMedia do not affect this upload. The
                // list must hold at least one item, because the first item is read next.
                ArrayList<Uri> uris = new ArrayList<>(fragment.selectedMedia);
                UploadStatusManager tracker = UploadStatusManager.getInstance();
                Uri uri = uris.get(0);
                tracker.notifyUploadStarted(uri);
                ArrayList arrayList = new ArrayList<>();
                // Starts at media index 0 with a fresh empty list and the mapped rating, using the
                // string from param.
                fragment.uploadPost(context, (String) this.param, uris, 0, arrayList, rating);
                Toast.makeText(context, "Sharing to feed... \ud83d\ude80", Toast.LENGTH_SHORT).show();
                if (fragment.getActivity() != null) {
                    // The screen is closed right after the upload starts, without waiting for it
                    // to finish.
                    fragment.getActivity().onBackPressed();
                }
            }
        }
    }

    /**
     * Kind 4 is the body of the e-mail code check's transaction (EmailOtpService builds it with the
     * FirebaseFirestore and a VerificationState): runTransaction applies its writes when it returns.
     */
    @Override
    public Object apply(Transaction transaction) throws FirebaseFirestoreException {
        // The transaction is handed to an OtpVerifyTask in mode 1, and whatever its call returns
        // becomes the transaction's result. A FirebaseFirestoreException thrown by call propagates
        // out of the function, which makes the transaction fail.
        FirebaseFirestore firestore = (FirebaseFirestore) this.owner;
        VerificationState request = (VerificationState) this.extra;
        OtpVerifyTask callable = new OtpVerifyTask(firestore, request, transaction, 1);
        return callable.call();
    }

    /**
     * Kind 13 turns an events cursor into PersistedEventRecords added to the param list. Kind 14
     * inserts one event into the given database and returns its row id or -1. Any other kind
     * groups dropped-event counts from a cursor and builds a ClientMetrics.
     */
    @Override
    public Object apply(Object obj) {
        // Used both to record a size-based drop in kind 14 and as the mapping of reason code 2 in
        // the default branch.
        DropReason cacheFull = DropReason.CACHE_FULL;
        Object extra = this.extra;
        Object param = this.param;
        Object owner = this.owner;
        switch (this.kind) {
            case 13: {
                Cursor cursor = (Cursor) obj;
                EventStore store = (EventStore) owner;
                // Columns are read by position: 0 row id, 1 transport name, 2 and 3 longs, 4
                // encoding name, 5 inline payload, 6 code, 7 inline flag.
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    // A nonzero flag means the payload sits in column 5. Otherwise it is rebuilt
                    // from event_payloads.
                    int inline = cursor.getInt(7) != 0 ? 1 : 0;
                    UserRepository builder = new UserRepository(0);
                    builder.firestore = new HashMap<>();
                    String transportName = cursor.getString(1);
                    // A row with no transport name aborts the whole read, so the param list may
                    // hold only the rows before it.
                    if (transportName == null) {
                        throw new NullPointerException("Null transportName");
                    }
                    builder.userCache = transportName;
                    builder.knownIds = cursor.getLong(2);
                    builder.mainHandler = cursor.getLong(3);
                    if (inline != 0) {
                        String encodingName = cursor.getString(4);
                        // A null encoding column falls back to EventStore.DEFAULT_ENCODING.
                        Encoding encoding = encodingName == null ? EventStore.DEFAULT_ENCODING : new Encoding(encodingName);
                        byte[] blob = cursor.getBlob(5);
                        builder.fetchedIds = new EncodedPayload(encoding, blob);
                    } else {
                        String encodingName = cursor.getString(4);
                        Encoding encoding = encodingName == null ? EventStore.DEFAULT_ENCODING : new Encoding(encodingName);
                        // Ordering by sequence_num joins chunks in the order kind 14 numbered
                        // them, starting at 1.
                        Cursor query = store.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?",
                                new String[]{String.valueOf(id)}, null, null, "sequence_num");
                        byte[] bytes;
                        try {
                            // Payload is stored in chunks; join them in sequence order
                            ArrayList chunks = new ArrayList<>();
                            // Summing lengths first allows a single allocation. Chunks of 4, 4 and
                            // 2 bytes give a 10-byte array, copied at offsets 0, 4 and 8.
                            int total = 0;
                            while (query.moveToNext()) {
                                byte[] blob = query.getBlob(0);
                                chunks.add(blob);
                                total += blob.length;
                            }
                            bytes = new byte[total];
                            int offset = 0;
                            for (int i = 0; i < chunks.size(); i++) {
                                byte[] chunk = (byte[]) chunks.get(i);
                                System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                                offset += chunk.length;
                            }
                        } finally {
                            // The chunk cursor is closed even when reading a blob throws.
                            query.close();
                        }
                        builder.fetchedIds = new EncodedPayload(encoding, bytes);
                    }
                    // A null code column leaves the builder's code unset rather than storing 0.
                    if (!cursor.isNull(6)) {
                        builder.pendingRequests = cursor.getInt(6);
                    }
                    EventInternal record = builder.build();
                    TransportInfo transport = (TransportInfo) extra;
                    // The row id and the transport from extra are attached, and the record is
                    // added to the caller's list, which is the real output since the method
                    // returns null.
                    PersistedEventRecord persisted = new PersistedEventRecord(id, transport, record);
                    ((ArrayList) param).add(persisted);
                }
                return null;
            }
            // The passed database receives the inserts, while the size check below queries
            // store.getDatabase().
            case 14: {
                SQLiteDatabase database = (SQLiteDatabase) obj;
                EventStore store = (EventStore) owner;
                // Size is page_size times page_count. For example, 4096 × 250 gives 1024000 bytes.
                // Any size at or above maxStorageBytes drops the event as CACHE_FULL and returns
                // -1.
                long pageCount = simpleQueryAndClose(store.getDatabase(), "PRAGMA page_count");
                long size = simpleQueryAndClose(store.getDatabase(), "PRAGMA page_size") * pageCount;
                StoreConfig config = store.config;
                long maxStorageBytes = config.maxStorageBytes;
                EventInternal record = (EventInternal) param;
                String transportName = record.transportName;
                Long resultId;
                if (size >= maxStorageBytes) {
                    store.recordDropped(1L, cacheFull, transportName);
                    resultId = -1L;
                } else {
                    TransportInfo transport = (TransportInfo) extra;
                    // An existing transport_contexts row for this transport is reused. Otherwise
                    // one is inserted with next_request_ms 0, and its new row id becomes the
                    // context id.
                    Long existingId = EventStore.getContextId(database, transport);
                    long contextId;
                    if (existingId != null) {
                        contextId = existingId;
                    } else {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("backend_name", transport.backendName);
                        contentValues.put("priority", Integer.valueOf(PriorityMapping.getValue(transport.priority)));
                        contentValues.put("next_request_ms", Integer.valueOf(0));
                        byte[] extras = transport.extras;
                        if (extras != null) {
                            // Flag 0 is Base64.DEFAULT. The column is left unset when the
                            // transport has no extras.
                            contentValues.put("extras", Base64.encodeToString(extras, 0));
                        }
                        contextId = database.insert("transport_contexts", null, contentValues);
                    }
                    EncodedPayload payload = record.encodedPayload;
                    byte[] bytes = payload.bytes;
                    int length = bytes.length;
                    int maxBlobBytes = config.maxBlobBytes;
                    boolean inline;
                    // Payloads exactly maxBlobBytes long still count as inline.
                    if (length <= maxBlobBytes) {
                        inline = true;
                    } else {
                        inline = false;
                    }
                    ContentValues eventValues = new ContentValues();
                    eventValues.put("context_id", Long.valueOf(contextId));
                    eventValues.put("transport_name", transportName);
                    eventValues.put("timestamp_ms", Long.valueOf(record.eventMillis));
                    eventValues.put("uptime_ms", Long.valueOf(record.uptimeMillis));
                    eventValues.put("payload_encoding", payload.encoding.name);
                    eventValues.put("code", record.code);
                    eventValues.put("num_attempts", Integer.valueOf(0));
                    eventValues.put("inline", Boolean.valueOf(inline));
                    // A chunked event stores an empty inline payload, and kind 13 then reads the
                    // bytes back from event_payloads.
                    eventValues.put("payload", inline ? bytes : new byte[0]);
                    long insert = database.insert("events", null, eventValues);
                    if (!inline) {
                        // Large payloads are split into chunks of at most maxBlobBytes
                        int chunkCount = (int) Math.ceil((double) bytes.length / maxBlobBytes);
                        for (int i = 1; i <= chunkCount; i++) {
                            byte[] chunk = Arrays.copyOfRange(bytes, (i - 1) * maxBlobBytes, Math.min(i * maxBlobBytes, bytes.length));
                            ContentValues chunkValues = new ContentValues();
                            chunkValues.put("event_id", Long.valueOf(insert));
                            chunkValues.put("sequence_num", Integer.valueOf(i));
                            chunkValues.put("bytes", chunk);
                            database.insert("event_payloads", null, chunkValues);
                        }
                    }
                    // Each auto-metadata entry becomes its own event_metadata row linked by the
                    // new event id.
                    for (Iterator iterator = Collections.unmodifiableMap(record.autoMetadata).entrySet().iterator(); iterator.hasNext();) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        ContentValues metadataValues = new ContentValues();
                        metadataValues.put("event_id", Long.valueOf(insert));
                        metadataValues.put("name", (String) entry.getKey());
                        metadataValues.put("value", (String) entry.getValue());
                        database.insert("event_metadata", null, metadataValues);
                    }
                    resultId = insert;
                }
                // Boxed as Long. execute discards this value.
                return resultId;
            }
            default: {
                // Each row gives a source name in column 0, a reason code in column 1 and a count
                // in column 2.
                Cursor cursor = (Cursor) obj;
                EventStore store = (EventStore) owner;
                HashMap map = (HashMap) param;
                while (cursor.moveToNext()) {
                    String string = cursor.getString(0);
                    int reasonCode = cursor.getInt(1);
                    DropReason reason = DropReason.REASON_UNKNOWN;
                    // Codes 0 to 6 map to named reasons. Any other code is logged and treated as
                    // REASON_UNKNOWN, so one bad row never aborts the read.
                    if (reasonCode != 0) {
                        if (reasonCode == 1) {
                            reason = DropReason.MESSAGE_TOO_OLD;
                        } else if (reasonCode == 2) {
                            reason = cacheFull;
                        } else if (reasonCode == 3) {
                            reason = DropReason.PAYLOAD_TOO_BIG;
                        } else if (reasonCode == 4) {
                            reason = DropReason.MAX_RETRIES_REACHED;
                        } else if (reasonCode == 5) {
                            reason = DropReason.INVALID_PAYLOD;
                        } else if (reasonCode == 6) {
                            reason = DropReason.SERVER_ERROR;
                        } else {
                            LogUtil.warn("SQLiteEventStore",
                                    "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                    reasonCode);
                        }
                    }
                    long count = cursor.getLong(2);
                    // Rows are grouped by source name. Repeated rows for the same source stay as
                    // separate DroppedEvent entries.
                    if (!map.containsKey(string)) {
                        map.put(string, new ArrayList<>());
                    }
                    ((List) map.get(string)).add(new DroppedEvent(count, reason));
                }
                // Sources are added in HashMap iteration order, so their order in the result is
                // unspecified.
                MetricsBuilder metrics = (MetricsBuilder) extra;
                Iterator iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    new ArrayList<>();
                    String key = (String) entry.getKey();
                    List events = Collections.unmodifiableList((List) entry.getValue());
                    SourceMetrics source = new SourceMetrics(key, events);
                    ((ArrayList) metrics.sources).add(source);
                }
                long now = store.clock.getTime();
                // The time window comes from a separate runInTransaction call with a WindowQuery
                // built from the store clock's current time.
                metrics.window = (TimeWindow) store.runInTransaction(new WindowQuery(now));
                long pageCount = simpleQueryAndClose(store.getDatabase(), "PRAGMA page_count");
                long size = simpleQueryAndClose(store.getDatabase(), "PRAGMA page_size") * pageCount;
                // The size is paired with the default config's limit, not with store.config as in
                // kind 14.
                long maxStorageBytes = StoreConfig.DEFAULT.maxStorageBytes;
                StorageStats stats = new StorageStats(size, maxStorageBytes);
                metrics.totals = new StorageMetrics(stats);
                metrics.namespace = (String) store.labelsProvider.get();
                // The source list is wrapped unmodifiable before being handed out.
                return new ClientMetrics((TimeWindow) metrics.window, Collections.unmodifiableList((ArrayList) metrics.sources),
                        (StorageMetrics) metrics.totals, metrics.namespace);
            }
        }
    }

    /**
     * Does nothing once the fragment is detached. Every post is scored against the interest map,
     * the list is sorted with ModelComparator(16), reordered for variety, and the result is pushed
     * to the adapter. Interest keys are looked up trimmed and lower-cased.
     */
    public void onInterestsLoaded(HashMap interests) {
        HomeFragment fragment = (HomeFragment) this.owner;
        ArrayList posts = (ArrayList) this.extra;
        String currentUserId = (String) this.param;
        if (fragment.isAdded() && fragment.getContext() != null) {
            // ActionDispatcher.instance is created lazily under the class lock, so concurrent callers
            // build only one.
            synchronized (ActionDispatcher.class) {
                if (ActionDispatcher.instance == null) {
                    ActionDispatcher.instance = new ActionDispatcher(0, (byte) 0);
                }
            }
            for (Post post : (ArrayList<Post>) posts) {
                double score;
                scoring: {
                    if (post == null) {
                        score = 0.0;
                    } else {
                        // Blocked or inaccessible authors are pushed to the bottom
                        User author = post.getAuthor();
                        if (author != null) {
                            String id = author.getId();
                            if (BlockManager.getInstance().isBlocked(id) || !author.isAccountAccessible()) {
                                // -1000000 is far below the -50000 cutoff used in the variety
                                // pass, so such posts never reach a ranked list of three or more.
                                score = -1E06;
                                break scoring;
                            }
                        } else if (post.getAuthorId() != null && BlockManager.getInstance().isBlocked(post.getAuthorId())) {
                            score = -1E06;
                            break scoring;
                        }
                        long createdAtMillis = post.getCreatedAtMillis();
                        double freshness;
                        // A missing or non-positive creation time gets a neutral 0.5.
                        if (createdAtMillis <= 0L) {
                            freshness = 0.5;
                        } else {
                            // Milliseconds are divided by 3600000 to give hours. A future
                            // timestamp clamps to age 0 and counts as fully fresh.
                            double ageHours = Math.max(0L, System.currentTimeMillis() - createdAtMillis) / 3.6E06;
                            if (ageHours <= 1.0) {
                                freshness = 1.0;
                            } else if (ageHours <= 6.0) {
                                freshness = 0.92;
                            } else if (ageHours <= 24.0) {
                                // Falls linearly from 0.75 at 6 hours to 0.55 at 24 hours. At 15
                                // hours, 0.75 - 9/18 × 0.2 gives 0.65.
                                freshness = 0.75 - (ageHours - 6.0) / 18.0 * 0.2;
                            } else if (ageHours <= 72.0) {
                                // Falls from 0.55 at 24 hours to 0.30 at 72 hours. At 48 hours,
                                // 0.55 - 0.5 × 0.25 gives 0.425.
                                freshness = 0.55 - (ageHours - 24.0) / 48.0 * 0.25;
                            } else {
                                // Past 72 hours the value decays with a 168-hour scale. At 168
                                // hours, exp(-1) × 0.25 is about 0.092. The 0.05 floor is reached
                                // after about 270 hours.
                                freshness = Math.max(0.05, Math.exp(-ageHours / 168.0) * 0.25);
                            }
                        }
                        // Cosine-like similarity between post topics and user interests
                        double similarity;
                        if (!interests.isEmpty()) {
                            List<String> topics = post.getTopics();
                            if (topics != null && !topics.isEmpty()) {
                                // The interest norm covers every interest, suppressed ones
                                // included. The topic norm treats each listed topic, null ones
                                // too, as weight 1.
                                double sumSquares = 0.0;
                                for (Map.Entry entry : (Set<Map.Entry>) interests.entrySet()) {
                                    double interestScore = ((UserInterest) entry.getValue()).getScore();
                                    sumSquares = interestScore * interestScore + sumSquares;
                                }
                                double topicNorm = Math.sqrt(topics.size());
                                double interestNorm = Math.sqrt(sumSquares);
                                if (interestNorm != 0.0 && topicNorm != 0.0) {
                                    double matched = 0.0;
                                    double suppressed = 0.0;
                                    for (String topic : topics) {
                                        if (topic == null) {
                                            continue;
                                        }
                                        UserInterest interest = (UserInterest) interests.get(topic.trim().toLowerCase());
                                        if (interest != null) {
                                            if (interest.isSuppressed()) {
                                                // A suppressed topic adds no match and instead adds
                                                // 1.5 × |score| to a penalty that is divided by 50
                                                // below.
                                                suppressed = Math.abs(interest.getScore()) * 1.5 + suppressed;
                                                continue;
                                            }
                                            matched = interest.getScore() + matched;
                                        }
                                    }
                                    // With interests music 0.6 and art 0.8 (norm 1.0) and topics
                                    // [music, sports] (norm √2), the match of 0.6 gives 0.6 /
                                    // 1.414 ≈ 0.424. The clamp to [-1, 1] happens before the
                                    // penalty is subtracted, so the result can fall below -1.
                                    similarity = Math.max(-1.0, Math.min(1.0, matched / (interestNorm * topicNorm))) - suppressed / 50.0;
                                } else {
                                    similarity = 0.0;
                                }
                            } else {
                                similarity = 0.0;
                            }
                        } else {
                            similarity = 0.0;
                        }
                        int likes = Math.max(0, post.getLikesCount());
                        int comments = Math.max(0, post.getCommentsCount());
                        int saves = Math.max(0, post.getSavesCount());
                        int shares = Math.max(0, post.getSharesCount());
                        // Negative counts are floored at 0. Comments, saves and shares are scaled
                        // before log1p. With 9 likes and 2 comments, (2.303 × 0.4 + 1.386 × 0.3) /
                        // 3 ≈ 0.446, and the 1.5 cap binds only for very large counts.
                        double likesLog = Math.log1p(likes);
                        double commentsLog = Math.log1p(comments * 1.5);
                        double savesLog = Math.log1p(saves * 2.0);
                        double engagement = Math.min(1.5,
                                (Math.log1p(shares * 2.0) * 0.1 + (savesLog * 0.2 + (commentsLog * 0.3 + likesLog * 0.4))) / 3.0);
                        User postAuthor = post.getAuthor();
                        double authorBoost;
                        if (postAuthor == null) {
                            authorBoost = 0.0;
                        } else {
                            postAuthor.getId();
                            // Verified authors get +3. Above 100 followers, log10 of the count is
                            // added, capped at 3: 500 followers add about 2.7, and 1000 or more
                            // add 3.
                            if (postAuthor.isVerified()) {
                                authorBoost = 3.0;
                            } else {
                                authorBoost = 0.0;
                            }
                            if (postAuthor.getFollowersCount() > 100L) {
                                authorBoost += Math.min(3.0, Math.log10(postAuthor.getFollowersCount()));
                            }
                        }
                        // Weights come from the remote config defaults, falling back to 45, 25, 12
                        // and 10 when a key is absent.
                        double freshnessWeight = RemoteConfig.getInstance().getDefaultConfig().getDouble("freshness", 45.0);
                        double similarityWeight = RemoteConfig.getInstance().getDefaultConfig().getDouble("similarity", 25.0);
                        double engagementWeight = RemoteConfig.getInstance().getDefaultConfig().getDouble("engagement", 12.0);
                        double explorationWeight = RemoteConfig.getInstance().getDefaultConfig().getDouble("exploration", 10.0);
                        int likesCount = post.getLikesCount();
                        int interactions = post.getCommentsCount() + likesCount;
                        double bonus;
                        // Fresh posts (freshness at least 0.6) with fewer than 20 raw likes plus
                        // comments get an exploration bonus scaled by freshness.
                        if (freshness >= 0.6 && interactions < 20) {
                            bonus = explorationWeight * freshness;
                        } else {
                            bonus = 0.0;
                        }
                        // The viewer's own posts get an extra 35 × freshness on top of any
                        // exploration bonus.
                        if (currentUserId != null && post.getAuthor() != null && currentUserId.equals(post.getAuthor().getId())) {
                            bonus = 35.0 * freshness + bonus;
                        }
                        // Using the numbers above with default weights, freshness 1.0 and 5
                        // interactions: 45 + 0.424 × 25 + 0.446 × 12 + 0 + 10 ≈ 70.95.
                        score = engagement * engagementWeight + (similarity * similarityWeight + freshness * freshnessWeight) + authorBoost + bonus;
                    }
                }
                post.setRecommendationScore(score);
            }
            // The variety pass seeds with the first surviving post and only looks at the first
            // eight remaining ones, so the order set here decides what can be picked.
            Collections.sort(posts, new ModelComparator(16));
            // Reorder for variety: penalize same topic/author in a row, favour switching media type
            ArrayList ranked;
            // Lists of two or fewer skip both the cutoff filter and the reordering.
            if (posts.size() <= 2) {
                ranked = new ArrayList<>(posts);
            } else {
                ranked = new ArrayList<>();
                ArrayList candidates = new ArrayList<>();
                for (Post post : (ArrayList<Post>) posts) {
                    if (post != null && post.getRecommendationScore() > -50000.0) {
                        candidates.add(post);
                    }
                }
                if (!candidates.isEmpty()) {
                    ranked.add((Post) candidates.remove(0));
                    while (!candidates.isEmpty()) {
                        Post previous = (Post) ranked.get(ranked.size() - 1);
                        String primaryTopic = previous.getPrimaryTopic();
                        String previousAuthorId = previous.getAuthor() != null ? previous.getAuthor().getId() : "";
                        boolean video = previous.isVideo();
                        // Starting at -Double.MAX_VALUE ensures the first candidate in the window
                        // is always taken if nothing scores higher.
                        double best = -1.7976931348623157E308;
                        int bestIndex = 0;
                        // Only the next eight candidates are compared for each pick, which keeps
                        // the pass linear in list length.
                        for (int i = 0; i < Math.min(candidates.size(), 8); i++) {
                            Post candidate = (Post) candidates.get(i);
                            double recommendationScore = candidate.getRecommendationScore();
                            // A repeated primary topic costs 10 unless that topic is "general", a
                            // repeated author costs 15, and switching between video and non-video
                            // gains 4. For example, a 70 by the same author (55) loses to a 60 of
                            // the other media type (64).
                            if (candidate.getPrimaryTopic().equalsIgnoreCase(primaryTopic)
                                    && !"general".equalsIgnoreCase(primaryTopic)) {
                                recommendationScore -= 10.0;
                            }
                            if (candidate.getAuthor() != null && candidate.getAuthor().getId().equals(previousAuthorId)) {
                                recommendationScore -= 15.0;
                            }
                            if (candidate.isVideo() != video) {
                                recommendationScore += 4.0;
                            }
                            if (recommendationScore > best) {
                                bestIndex = i;
                                best = recommendationScore;
                            }
                        }
                        // Removing from the candidate list keeps the rest in order, so the
                        // eight-item window slides forward.
                        ranked.add((Post) candidates.remove(bestIndex));
                    }
                }
            }
            // posts keeps the full reordered list, while the adapter gets it with the injected
            // items.
            fragment.posts = new ArrayList<>(ranked);
            // The adapter gets the list after insertInjectedItems, while fragment.posts keeps the
            // plain ranked copy.
            List visible = fragment.insertInjectedItems(ranked);
            fragment.postAdapter.replacePosts(visible);
            // The feed state shows content only when the adapter list is non-empty.
            fragment.showFeedState(!visible.isEmpty());
            SwipeRefreshLayout swipeRefreshLayout = fragment.swipeRefresh;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            View view = fragment.getView();
            if (view != null) {
                // HomeTask mode 4 runs 350 ms later through the view. With no view it is never
                // scheduled.
                view.postDelayed(new HomeTask(fragment, 4), 350L);
            }
        }
    }

    /**
     * Kind 9 reports a failed login, kind 10 gates a login before it is sent, and any other kind
     * gates and starts a registration.
     */
    public void onAttemptResult(long remaining, boolean unlocked) {
        Object extra = this.extra;
        Object param = this.param;
        Object owner = this.owner;
        switch (this.kind) {
            case 9: {
                LoginActivity loginActivity = (LoginActivity) owner;
                // A non-positive remaining time is re-read from RateLimiter for this email, so a
                // lockout set elsewhere still shows.
                if (remaining <= 0L) {
                    RateLimiter.getInstance();
                    String email = (String) param;
                    remaining = RateLimiter.getLockoutRemainingSeconds(loginActivity, email);
                }
                if (remaining > 0L) {
                    // (remaining + 59) / 60 rounds up to whole minutes: 60 s shows 1 minute, and
                    // 61 s shows 2.
                    Toast.makeText(loginActivity,
                            "Too many failed attempts. Login locked for " + (remaining + 59L) / 60L
                                    + " minutes. \ud83d\udd12", Toast.LENGTH_LONG).show();
                } else {
                    // extra is the failed sign-in Task. Its exception message is shown when
                    // present, and the generic text otherwise.
                    Task task = (Task) extra;
                    Toast.makeText(loginActivity,
                            "Login Failed: " + (task.getException() != null
                                    ? task.getException().getLocalizedMessage() : "Authentication failed"), Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 10: {
                LoginActivity loginActivity = (LoginActivity) owner;
                // The request is blocked only when not unlocked and time remains. 45 s shows "45
                // seconds", and 125 s shows "3 minutes".
                if (!unlocked && remaining > 0L) {
                    loginActivity.setLoadingState(false);
                    long minutes = (remaining + 59L) / 60L;
                    Toast.makeText(loginActivity,
                            "Too many failed attempts. Login locked for "
                                    + (remaining < 60L ? remaining + " seconds" : minutes + " minutes")
                                    + ". \ud83d\udd12", Toast.LENGTH_LONG).show();
                } else {
                    FirebaseAuth auth = loginActivity.firebaseAuth;
                    String email = (String) param;
                    String password = (String) extra;
                    // Sign-in is never attempted with an empty email or password, because these
                    // checks throw first.
                    Preconditions.checkNotEmpty(email);
                    Preconditions.checkNotEmpty(password);
                    // The listener is bound to the activity, so it is dropped if the activity
                    // stops first. It gets the email for its own handling.
                    auth.signInWithEmailAndPassword(email, password)
                            .addOnCompleteListener(loginActivity, new TaskCompleteListener(2, loginActivity, email));
                }
                return;
            }
            default: {
                RegisterActivity registerActivity = (RegisterActivity) owner;
                if (!unlocked && remaining > 0L) {
                    // Restores the button that the caller disabled before checking, so the user
                    // can retry after the wait.
                    registerActivity.step1ContinueButton.setEnabled(true);
                    registerActivity.step1ContinueButton.setText("Continue");
                    long minutes = (remaining + 59L) / 60L;
                    Toast.makeText(registerActivity,
                            "Too many registration attempts. Please wait "
                                    + (remaining < 60L ? remaining + " seconds" : minutes + " minutes")
                                    + " before trying again. \u23f3", Toast.LENGTH_LONG).show();
                } else {
                    RateLimiter.getInstance();
                    String email = (String) param;
                    String trim;
                    // The key is the trimmed, lower-cased email, or "device" when the email is
                    // blank, so blank-email attempts share one bucket.
                    if (email != null && !email.trim().isEmpty()) {
                        trim = email.trim().toLowerCase(Locale.ROOT);
                    } else {
                        trim = "device";
                    }
                    // Track registration attempts in a 15 minute window; lock out after 5
                    SharedPreferences sharedPreferences = registerActivity.getSharedPreferences("sangfy_bot_protection", 0);
                    // The window is 900000 ms (15 minutes), and the current attempt counts as 1.
                    // Four earlier stamps inside the window make 5 attempts, which writes a
                    // lockout ending 600000 ms (10 minutes) from now.
                    String key = "reg_attempts_ts_" + trim;
                    String string = sharedPreferences.getString(key, "");
                    long currentTimeMillis = System.currentTimeMillis();
                    StringBuilder sb = new StringBuilder();
                    sb.append(currentTimeMillis);
                    int attempts = 1;
                    if (!TextUtils.isEmpty(string)) {
                        for (String stamp : string.split(",")) {
                            try {
                                long parseLong = Long.parseLong(stamp.trim());
                                if (currentTimeMillis - parseLong < 900000L) {
                                    sb.append(",");
                                    sb.append(parseLong);
                                    attempts++;
                                }
                            } catch (NumberFormatException unused) {
                            }
                        }
                    }
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString(key, sb.toString());
                    if (attempts >= 5) {
                        // The lockout stores an absolute end time in milliseconds. This branch
                        // still goes on to send the request after writing it.
                        edit.putLong("reg_lockout_" + trim, currentTimeMillis + 600000L);
                    }
                    edit.apply();
                    // RateLimiter receives the raw email, not the normalised key used above.
                    RateLimiter.getInstance().recordAttempt("register", email, null);
                    RegistrationData registrationData = registerActivity.registrationData;
                    registrationData.setEmail(email);
                    String password = (String) extra;
                    registrationData.setPassword(password);
                    // The callable receives the email, the password and the app's version code and
                    // name. Success goes to EmailAvailableListener mode 0, and failure goes to
                    // RegisterFailureListener2 mode 1 with the email and password.
                    HashMap hashMap = new HashMap<>();
                    hashMap.put("email", email);
                    hashMap.put("password", password);
                    hashMap.put("appVersionCode", 23);
                    hashMap.put("appVersionName", "1.0.22");
                    FirebaseFunctions.getInstance().callable("checkEmailAvailabilityAndSync").call(hashMap)
                            .addOnSuccessListener(new EmailAvailableListener(registerActivity, email, 0))
                            .addOnFailureListener(new RegisterFailureListener2(registerActivity, email, password, 1));
                }
                return;
            }
        }
    }

    /** The member check (DocumentResultHandler mode 3) reports under this name. */
    public void onComplete(List directMembers, List invitedUsers) {
        // Delegating keeps both callback names on the same kind-selected branch.
        onMembersResolved(directMembers, invitedUsers);
    }

    /**
     * Kind 0 creates a new group from the resolved members. Any other kind adds them to the
     * existing conversation of a GroupInfoActivity.
     */
    public void onMembersResolved(List directMembers, List invitedUsers) {
        Object extra = this.extra;
        Object param = this.param;
        Object owner = this.owner;
        switch (this.kind) {
            case 0: {
                CreateGroupActivity createGroupActivity = (CreateGroupActivity) owner;
                Uri imageUri = createGroupActivity.selectedAvatarUri;
                String name = (String) param;
                String description = (String) extra;
                // With a chosen avatar, creation waits for the upload and continues in
                // GroupImageCallback with the same name, description and lists. Otherwise the
                // default avatar URL is used at once.
                if (imageUri != null) {
                    CloudinaryUploadManager.getInstance().uploadMedia(createGroupActivity, createGroupActivity.selectedAvatarUri,
                            CloudinaryUploadManager.UploadType.PROFILE_IMAGE, createGroupActivity.currentUserId,
                            new GroupImageCallback(createGroupActivity, name, description, directMembers, invitedUsers));
                } else {
                    createGroupActivity.createGroup(name, description, createGroupActivity.defaultAvatarUrl, directMembers, invitedUsers);
                }
                return;
            }
            default: {
                GroupInfoActivity groupInfoActivity = (GroupInfoActivity) owner;
                // Invites go out to every invited user first, whatever happens to the update
                // below.
                for (User user : (List<User>) invitedUsers) {
                    // defaultGroupName holds the group name, pendingDescription the avatar URL and
                    // pendingName the description (see GroupInfoCallback).
                    GroupInviteSender.sendInvite(groupInfoActivity.firestore, groupInfoActivity.currentUserId, groupInfoActivity.currentUserName, user,
                            groupInfoActivity.conversationId, groupInfoActivity.defaultGroupName, groupInfoActivity.pendingDescription,
                            groupInfoActivity.pendingName);
                }
                boolean empty = directMembers.isEmpty();
                BottomSheetDialog sheet = (BottomSheetDialog) param;
                if (!empty) {
                    HashMap hashMap = new HashMap<>();
                    ArrayList names = new ArrayList<>();
                    ArrayList memberIds = new ArrayList<>();
                    Iterator it = directMembers.iterator();
                    while (it.hasNext()) {
                        User user = (User) it.next();
                        memberIds.add(user.getUid());
                        // Dotted keys update single entries of nested maps. Deleting the
                        // removedMembers entry clears any earlier removal record for a re-added
                        // member.
                        hashMap.put("memberRoles." + user.getUid(), "member");
                        hashMap.put("removedMembers." + user.getUid(), FieldValue.delete());
                        if (!TextUtils.isEmpty(user.getName())) {
                            names.add(user.getName());
                        }
                    }
                    // arrayUnion adds ids without duplicating ones already in memberIds.
                    hashMap.put("memberIds", FieldValue.arrayUnion(memberIds.toArray()));
                    String joined = TextUtils.join(", ", names);
                    // When no member has a name, the count is used instead. Three unnamed members
                    // give "3 member(s)".
                    String added = joined.isEmpty() ? directMembers.size() + " member(s)" : joined;
                    String message = groupInfoActivity.currentUserName + " added " + added;
                    hashMap.put("lastMessage", message);
                    hashMap.put("lastMessageSenderName", groupInfoActivity.currentUserName);
                    hashMap.put("lastMessageIsEncrypted", false);
                    hashMap.put("lastMessageSenderId", groupInfoActivity.currentUserId);
                    hashMap.put("lastMessageTimeMillis", System.currentTimeMillis());
                    // One server-timestamp sentinel fills both time fields, so both resolve to the
                    // same server time.
                    FieldValue serverTimestamp = FieldValue.serverTimestamp();
                    hashMap.put("lastMessageAt", serverTimestamp);
                    hashMap.put("updatedAt", serverTimestamp);
                    // Success goes to TaskResultHandler mode 2 with the members, message, invited
                    // users and sheet. Failure goes to TaggedFailureListener 7 with the TextView
                    // held in extra.
                    groupInfoActivity.firestore.collection("conversations").document(groupInfoActivity.conversationId).update(hashMap)
                            .addOnSuccessListener(new TaskResultHandler(groupInfoActivity, directMembers, message, invitedUsers, sheet, 2))
                            .addOnFailureListener(new TaggedFailureListener(7, groupInfoActivity, (TextView) extra));
                } else {
                    // With no direct members, no document update happens: only the invite toast
                    // shows and the sheet closes.
                    Toast.makeText(groupInfoActivity,
                            "Group invites sent in chat to " + invitedUsers.size()
                                    + " user(s) due to their privacy settings \ud83d\udce9", Toast.LENGTH_LONG).show();
                    sheet.dismiss();
                }
                return;
            }
        }
    }

    @Override
    public void finish() {
        // The heart animation always plays, but the like toggles only when the post is not yet
        // liked, so repeated double taps never unlike it.
        FeedAdapter2 feedAdapter2 = (FeedAdapter2) this.owner;
        PostViewHolder2 holder = (PostViewHolder2) this.param;
        FeedAdapter2.playLikeAnimation(holder.bigHeart);
        Post post = (Post) this.extra;
        if (!post.isLiked()) {
            feedAdapter2.toggleLike(holder, post);
        }
    }

    private static long simpleQueryAndClose(SQLiteDatabase db, String sql) {
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    @Override
    public Object execute() {
        // The insert may be dropped for size, but scheduling below happens in either case, since
        // the returned id is not checked.
        EventPersister persister = (EventPersister) this.owner;
        EventStore store = persister.store;
        TransportInfo transport = (TransportInfo) this.param;
        EventInternal record = (EventInternal) this.extra;
        // Level 3 is Log.DEBUG.
        if (Log.isLoggable("TRuntime.".concat("SQLiteEventStore"), 3)) {
            new StringBuilder("Storing event with priority=").append(transport.priority);
        }
        store.runInTransaction(new MultiTask(store, record, transport, 14));
        // Scheduling runs only after runInTransaction has returned.
        persister.scheduler.schedule(transport, 1, false);
        return null;
    }

    @Override
    public Object get() {
        // Applies a remote event to local storage. For each known target it rewrites the
        // target-document rows and target metadata, then updates the document cache with version
        // checks, then the remote snapshot version. It returns the view changes built from the
        // changed documents.
        QueueHolder localStore = (QueueHolder) this.owner;
        RemoteEvent event = (RemoteEvent) this.param;
        DatabaseHolder persistence = localStore.database;
        long sequenceNumber = persistence.referenceDelegate().currentSequenceNumber();
        TargetCache targetCache = localStore.targetCache;
        Iterator iterator = event.targetChanges.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Integer key = (Integer) entry.getKey();
            int targetId = key;
            TargetChange change = (TargetChange) entry.getValue();
            SparseArray targets = localStore.targetsById;
            TargetData oldData = (TargetData) targets.get(targetId);
            // Targets missing from targetsById are skipped entirely, including their document
            // changes.
            if (oldData == null) {
                continue;
            }
            KeySet removed = change.removedDocuments;
            DatabaseHolder removePersistence = targetCache.persistence;
            // One compiled statement is reused for every key by clearing and rebinding it, and is
            // closed after the loop.
            SQLiteStatement deleteStatement = removePersistence.db.compileStatement("DELETE FROM target_documents WHERE target_id = ? AND path = ?");
            Iterator removedIterator = removed.iterator();
            while (true) {
                KeyIterator keys = (KeyIterator) removedIterator;
                // The loop ends when the underlying source iterator is exhausted, and keys.next()
                // advances it.
                if (!((Iterator) keys.source).hasNext()) {
                    break;
                }
                Object[] args = new Object[2];
                DocumentKey documentKey = (DocumentKey) keys.next();
                String path = EncodedPath.encode(documentKey.path);
                args[0] = targetId;
                args[1] = path;
                deleteStatement.clearBindings();
                DatabaseHolder.bind(deleteStatement, args);
                deleteStatement.executeUpdateDelete();
                // The reference delegate is told about every removed and added key so it can track
                // them.
                removePersistence.referenceDelegate.updateDocument(documentKey);
            }
            deleteStatement.close();
            KeySet added = change.addedDocuments;
            DatabaseHolder addPersistence = targetCache.persistence;
            // OR IGNORE turns an already-present target/path pair into a no-op instead of a
            // constraint failure.
            SQLiteStatement insertStatement = addPersistence.db.compileStatement("INSERT OR IGNORE INTO target_documents (target_id, path) VALUES (?, ?)");
            Iterator addedIterator = added.iterator();
            while (true) {
                KeyIterator keys = (KeyIterator) addedIterator;
                if (!((Iterator) keys.source).hasNext()) {
                    break;
                }
                Object[] args = new Object[2];
                DocumentKey documentKey = (DocumentKey) keys.next();
                String path = EncodedPath.encode(documentKey.path);
                args[0] = targetId;
                args[1] = path;
                insertStatement.clearBindings();
                DatabaseHolder.bind(insertStatement, args);
                insertStatement.executeUpdateDelete();
                addPersistence.referenceDelegate.updateDocument(documentKey);
            }
            insertStatement.close();
            // Each touched target is stamped with the current sequence number before any token
            // change.
            TargetData newData = oldData.withSequenceNumber(sequenceNumber);
            if (event.resetTargets.containsKey(key)) {
                // Target was reset: drop the resume token and limbo-free version
                ByteStringValue emptyToken = ByteStringValue.EMPTY;
                DocumentState none = DocumentState.NONE;
                TargetData cleared = newData.withResumeToken(emptyToken, none);
                Object purpose = cleared.purpose;
                DocumentState snapshotVersion = (DocumentState) cleared.snapshotVersion;
                Object target = cleared.target;
                int id = cleared.targetId;
                long targetSequence = cleared.sequenceNumber;
                ByteStringValue resumeToken = (ByteStringValue) cleared.resumeToken;
                newData = new TargetData(target, id, targetSequence, purpose, snapshotVersion, none, resumeToken, null);
            } else {
                // An empty resume token leaves the stored token and version as they were. A
                // non-empty one is stored with the event's snapshot version.
                ByteStringValue resumeToken = change.resumeToken;
                if (!resumeToken.isEmpty()) {
                    newData = newData.withResumeToken(resumeToken, event.snapshotVersion);
                }
            }
            // The in-memory map always takes the new data, but the cache is written only when
            // shouldPersist allows.
            targets.put(targetId, newData);
            if (QueueHolder.shouldPersist(oldData, newData, change)) {
                targetCache.updateTarget(newData);
            }
        }
        Map updates = event.documentUpdates;
        for (DocumentKey documentKey : (Set<DocumentKey>) updates.keySet()) {
            // Updated documents that are in limbo also refresh their reference.
            if (event.limboDocuments.contains(documentKey)) {
                persistence.referenceDelegate().updateDocument(documentKey);
            }
        }
        HashMap changedDocs = new HashMap<>();
        ArrayList removedKeys = new ArrayList<>();
        HashSet existenceChanged = new HashSet<>();
        Set keySet = updates.keySet();
        RemoteDocumentCache documentCache = localStore.documentCache;
        // Existing entries for all updated keys are fetched in one batch before the loop.
        HashMap existing = documentCache.getAll(keySet);
        Iterator updateIterator = updates.entrySet().iterator();
        while (updateIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) updateIterator.next();
            DocumentKey key = (DocumentKey) entry.getKey();
            FirestoreDoc doc = (FirestoreDoc) entry.getValue();
            FirestoreDoc current = (FirestoreDoc) existing.get(key);
            if (doc.isFoundDocument() != current.isFoundDocument()) {
                existenceChanged.add(key);
            }
            // A deletion with version NONE is queued for removal and still reported as changed.
            if (doc.isNoDocument() && doc.state.equals(DocumentState.NONE)) {
                removedKeys.add(doc.key);
                changedDocs.put(key, doc);
                continue;
            }
            // Unless the current entry has type 1, an older watch version is ignored. An equal
            // version is ignored too, unless the current entry has committed mutations or
            // documentState 2. For example, current 5 and watch 4 is ignored, while current 5 with
            // committed mutations and watch 5 is applied.
            if (current.documentType != 1 && doc.state.compareWith(current.state) <= 0
                    && (doc.state.compareWith(current.state) != 0 || !current.hasCommittedMutations() && current.documentState != 2)) {
                ListRetainer.log(1, "LocalStore", "Ignoring outdated watch update for %s.Current version: %s  Watch version: %s",
                        key, current.state, doc.state);
                continue;
            }
            // Only documents with a real read time may be added, otherwise the assertion fails.
            FirestoreAssert.hardAssert(!DocumentState.NONE.equals(doc.readTime), "Cannot add a document when the remote version is zero");
            documentCache.add(doc, doc.readTime);
            changedDocs.put(key, doc);
        }
        // All removals are applied in one call after every update has been handled.
        documentCache.removeAll(removedKeys);
        DocumentState lastVersion = targetCache.getLastRemoteSnapshotVersion();
        DocumentState none = DocumentState.NONE;
        // extra holds the snapshot version. NONE skips the metadata write, and an older version
        // than the stored one fails the assertion, while an equal one passes.
        DocumentState remoteVersion = (DocumentState) this.extra;
        if (!remoteVersion.equals(none)) {
            boolean z = true;
            if (remoteVersion.compareWith(lastVersion) < 0) {
                z = false;
            }
            FirestoreAssert.hardAssert(z, "Watch stream reverted to previous snapshot?? (%s < %s)", remoteVersion, lastVersion);
            targetCache.lastRemoteSnapshotVersion = remoteVersion;
            targetCache.saveMetadata();
        }
        return localStore.documentViews.applyRemoteChanges(changedDocs, existenceChanged);
    }

    @Override
    public Task then(Object obj) {
        // Kind 3 combines two finished tasks into SessionTokens. Any other kind saves a new
        // messaging token and returns it.
        switch (this.kind) {
            case 3: {
                Task task = (Task) this.owner;
                SessionContext sessionContext = (SessionContext) this.param;
                Task task2 = (Task) this.extra;
                // Both tasks must have completed successfully, because getResult throws on a
                // failed task. The client id comes from the provider's source.
                return Tasks.forResult(new SessionTokens((String) task.getResult(),
                        ((ClientInfoImpl) sessionContext.clientProvider.get()).source.getId(), (String) task2.getResult()));
            }
            default: {
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.owner;
                String scope = (String) this.param;
                StoredToken stored = (StoredToken) this.extra;
                String token = (String) obj;
                TokenStore store = FirebaseMessaging.e(firebaseMessaging.c);
                String subtype = firebaseMessaging.f();
                String appVersion = firebaseMessaging.i.getAppVersion();
                // Locking the store serialises this write with other code that locks the same
                // store object.
                synchronized (store) {
                    long currentTimeMillis = System.currentTimeMillis();
                    String json;
                    try {
                        // The entry holds the token, app version and current time. If building the
                        // JSON throws, nothing is saved.
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("token", token);
                        jSONObject.put("appVersion", appVersion);
                        jSONObject.put("timestamp", currentTimeMillis);
                        json = jSONObject.toString();
                    } catch (JSONException e) {
                        e.toString();
                        json = null;
                    }
                    if (json != null) {
                        SharedPreferences.Editor edit = store.prefs.edit();
                        edit.putString(TokenStore.tokenKey(subtype, scope), json);
                        // commit writes synchronously, so the entry is on disk before the lock is
                        // released.
                        edit.commit();
                    }
                }
                // firebaseMessaging.i receives the token only when there was no stored token or
                // the stored one differs.
                if (stored == null || !token.equals(stored.token)) {
                    firebaseMessaging.i(token);
                }
                // The token is returned as an already-completed task, so the chain continues with
                // it.
                return Tasks.forResult(token);
            }
        }
    }
}
