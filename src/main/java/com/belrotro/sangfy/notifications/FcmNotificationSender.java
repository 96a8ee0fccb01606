/*
 * Sends data-only Firebase Cloud Messaging pushes for incoming calls, direct chat messages and
 * group chat messages. Each path first resolves the recipients' device tokens, either from the
 * static token cache when its entry is under ten minutes old or from Firestore documents, then
 * builds a string map and passes it to dispatchFcmV1Push. That method asks FcmV1TokenManager for
 * an access token and posts one v1 request per device. If no access token is obtained, it posts
 * one multicast request to the legacy endpoint instead, using a server key read from FcmConfig by
 * reflection. Group sends start one user-document read per member; the callbacks share a counter
 * and a token list, and the push goes out once every member is counted. All work is asynchronous,
 * nothing is returned to callers, and send failures are swallowed.
 */
package com.belrotro.sangfy.notifications;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.RemoteConfigFailureListener;
import unnamed.FcmConfig;
import unnamed.FirestoreQueries;
import unnamed.GroupTokensListener;
import unnamed.GroupPushListener;
import unnamed.BlockManager;
import unnamed.CallPushListener;
import unnamed.ProfilePrefetchListener;
import unnamed.TokenLoadListener;

/**
 * FcmNotificationSender — sends data-only FCM push notifications for incoming
 * calls and chat messages, with a 10-minute in-memory token cache.
 */
public class FcmNotificationSender {

    private static final String TAG = "FcmNotificationSender";

    /**
     * The base host can be replaced through the system property sangfy.fcm.url. Both endpoint URLs
     * below are built from it once, at class initialization, so the property must be set before
     * this class is first used.
     */
    private static final String FCM_URL = System.getProperty("sangfy.fcm.url", "https://fcm.googleapis.com");

    /**
     * Used only by dispatchFcmLegacyFallback, which authenticates with "key=" followed by the
     * server key.
     */
    private static final String FCM_LEGACY_URL = FCM_URL + "/fcm/send";

    // ---- Project ID ----
    private static final String PROJECT_ID = "your-project-id";

    /**
     * The project id is fixed into the path, so every v1 message goes to this one messages:send
     * resource.
     */
    private static final String FCM_V1_URL = FCM_URL + "/v1/projects/" + PROJECT_ID + "/messages:send";

    // ---- OkHttp ----
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * A single client is shared by every send so that connections are pooled; it is built in the
     * static block below.
     */
    private static final OkHttpClient httpClient;

    static {
        // Read, write and connect timeouts are each 15 seconds. A request that hits one ends in
        // the empty onFailure callbacks, so a timed-out push is dropped without notice.
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        TimeUnit sec = TimeUnit.SECONDS;
        b.readTimeout(15L, sec);
        b.writeTimeout(15L, sec);
        b.connectTimeout(15L, sec);
        httpClient = new OkHttpClient(b);
    }

    // ---- In-memory token cache: uid → fcmToken list (kept hot) ----
    private static final Map<String, List<String>> tokenCache = new ConcurrentHashMap<>();
    /**
     * Holds epoch-millisecond timestamps keyed by uid, paired with tokenCache. An entry is fresh
     * while now minus this value is below 600000 ms (ten minutes). A missing timestamp makes the
     * entry stale even if tokens exist.
     */
    private static final Map<String, Long> tokenCacheTime = new ConcurrentHashMap<>();

    // =========================================================================
    // ① INCOMING CALL PUSH  (caller → recipient)
    //
    // Reads the recipient's FCM tokens from Firestore, then builds a DATA-ONLY
    // message (NO "notification" block).
    // =========================================================================
    /**
     * Sends a DATA-ONLY FCM push to the call recipient with high priority and
     * direct_boot_ok=true.
     */
    public static void sendCallPushNotification(
            Context context,
            String recipientId,
            String callId,
            String callerId,
            String callerName,
            String callerAvatar,
            String callType) {
        // A missing recipient or call id ends the call before any lookup, with no callback and no
        // error.
        if (TextUtils.isEmpty(recipientId) || TextUtils.isEmpty(callId))
            return;
        // Blocking in either direction suppresses the push. This is checked before the cache or
        // Firestore is touched.
        if (BlockManager.getInstance().isBlockedEither(recipientId)) {
            return;
        }

        FirebaseFirestore db = FirebaseFirestore.getInstance();

        // Use in-memory cache to avoid a Firestore round-trip on every call.
        List<String> cached = tokenCache.get(recipientId);
        // The same freshness rule is used in every path. Example: cachedAt 1,000,000 and now
        // 1,500,000 give 500,000 < 600,000, so the cached tokens are used. At now 1,600,000 the
        // difference is exactly 600,000, so Firestore is read again. An empty cached list also
        // counts as a miss.
        Long cachedAt = tokenCacheTime.get(recipientId);
        boolean cacheValid = cached != null && !cached.isEmpty()
                && cachedAt != null && (System.currentTimeMillis() - cachedAt) < 600000L;

        if (cacheValid) {
            dispatchCallPushWithTokens(context, cached, recipientId, callId,
                    callerId, callerName, callerAvatar, callType);
            // Returning here keeps the Firestore read below from running and sending the push a
            // second time.
            return;
        }

        // Cache miss — read Firestore users/{recipientId}/private/profile
        FirestoreQueries.docRef(db, "users", recipientId, "private", "profile")
                .get()
                .addOnSuccessListener(new CallPushListener(context, recipientId, callId, callerId, callerName, callerAvatar, callType))
                .addOnFailureListener(new RemoteConfigFailureListener(19));
    }

    /**
     * Reads only the fcmTokens list and skips null or empty entries. A field that is not a List
     * yields no tokens. If the document is missing or no token remains, nothing is cached and no
     * push is sent. Otherwise the fresh list replaces the recipient's cache entry, stamped with
     * the current time, before dispatch.
     */
    private static void dispatchCallPushFromSnapshot(String recipientId, Context context, String callId, String callerId,
            String callerName, String callerAvatar, String callType, DocumentSnapshot doc) {
        if (doc.exists()) {
            List<String> tokens = new ArrayList<>();
            Object fcmTokensObj = doc.get("fcmTokens");
            if (fcmTokensObj instanceof List) {
                for (Object token : (List<?>) fcmTokensObj) {
                    if (token != null && !TextUtils.isEmpty(token.toString())) {
                        tokens.add(token.toString());
                    }
                }
            }
            if (!tokens.isEmpty()) {
                tokenCache.put(recipientId, tokens);
                tokenCacheTime.put(recipientId, System.currentTimeMillis());
                dispatchCallPushWithTokens(context, tokens, recipientId,
                        callId, callerId, callerName, callerAvatar, callType);
            }
        }
    }

    /**
     * Reached through onCallPushError. The exception is dropped, so a failed profile read ends the
     * call push.
     */
    private static void ignoreCallPushFailure(Exception e) {
        /* Non-fatal */
    }

    /**
     * The title is the caller name, or "Incoming Call" when the name is null or empty. The body is
     * the video text only when callType equals "video" ignoring case; anything else, including
     * null, gives the voice text. Example: callType "Video" with callerName "" gives title
     * "Incoming Call", body "Incoming Video Call...", caller_name "Sangfy User" and call_type
     * "Video", with the original case kept. callerId is stored as given; a null value later
     * becomes "" in the JSON.
     */
    private static void dispatchCallPushWithTokens(Context context, List<String> tokens,
            String recipientId, String callId, String callerId,
            String callerName, String callerAvatar, String callType) {
        boolean isVideo = "video".equalsIgnoreCase(callType);
        String notifTitle = (callerName != null && !callerName.isEmpty()) ? callerName
                : "Incoming Call";
        String notifBody = isVideo ? "Incoming Video Call..." : "Incoming Voice Call...";

        // ── DATA-ONLY payload (NO "notification" block!) ──────────────────────
        Map<String, String> data = FirestoreQueries.stringMapOf("type", "incoming_call", "call_id", callId);
        data.put("caller_id", callerId);
        data.put("caller_name", (callerName != null && !callerName.isEmpty()) ? callerName : "Sangfy User");
        data.put("caller_avatar", callerAvatar != null ? callerAvatar : "");
        data.put("call_type", callType != null ? callType : "audio");

        // Title and body are not sent in a notification block. The senders copy them into the data
        // object as title, body and message.
        dispatchFcmV1Push(context, tokens, notifTitle, notifBody, data);
    }

    // =========================================================================
    // ② MESSAGE PUSH
    // =========================================================================
    public static void sendMessagePushNotification(
            Context context,
            String conversationId,
            String senderId,
            String recipientId,
            String senderName,
            String senderAvatar,
            String messagePreview,
            boolean isGroup,
            String groupName,
            String ciphertext,
            String encryptedKey,
            String iv,
            boolean isEncrypted) {
        // Without a conversation or sender id, no lookup or push happens for either the group or
        // the direct path.
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(senderId))
            return;

        FirebaseFirestore db = FirebaseFirestore.getInstance();

        // Resolve sender display name if missing
        if (TextUtils.isEmpty(senderName)) {
            // Runs only when no sender name was given. The name comes from displayName, else
            // username, else "Sangfy User", and the avatar from photoUrl, else "". The
            // senderAvatar argument is not used on this branch. No failure listener is attached,
            // so a failed read sends nothing.
            FirestoreQueries.getDocument(db, "users", senderId, 1)
                    .addOnSuccessListener(doc -> {
                        String name = "Sangfy User";
                        String avatar = "";
                        if (doc != null && doc.exists()) {
                            String dn = doc.getString("displayName");
                            String un = doc.getString("username");
                            String pu = doc.getString("photoUrl");
                            name = !TextUtils.isEmpty(dn) ? dn : (!TextUtils.isEmpty(un) ? un : "Sangfy User");
                            avatar = !TextUtils.isEmpty(pu) ? pu : "";
                        }
                        // Group sends ignore recipientId and all encryption fields. Direct sends
                        // need a real recipient id.
                        if (isGroup) {
                            sendGroupMessageNotification(context, db, conversationId, senderId, name, avatar,
                                    messagePreview, groupName);
                        } else {
                            // An empty recipient or the literal "me" means there is no other user
                            // to notify.
                            if (TextUtils.isEmpty(recipientId) || recipientId.equals("me"))
                                return;
                            sendDirectMessageNotification(context, db, conversationId, senderId, recipientId,
                                    name, avatar, messagePreview, ciphertext, encryptedKey, iv, isEncrypted);
                        }
                    });
        } else {
            // The given name is used as is, with no user-document read. A null avatar becomes "".
            String avatar = senderAvatar != null ? senderAvatar : "";
            if (isGroup) {
                sendGroupMessageNotification(context, db, conversationId, senderId, senderName, avatar,
                        messagePreview, groupName);
            } else {
                if (TextUtils.isEmpty(recipientId) || recipientId.equals("me")) {
                    return;
                }
                sendDirectMessageNotification(context, db, conversationId, senderId, recipientId,
                        senderName, avatar, messagePreview, ciphertext, encryptedKey, iv, isEncrypted);
            }
        }
    }

    /**
     * This overload always passes a null sender name and avatar, so the display name is always
     * looked up. Encryption is off.
     */
    public static void sendMessagePushNotification(
            Context context,
            String convId,
            String senderId,
            String otherUserId,
            String messagePreview,
            boolean isGroup,
            String groupName) {
        // The recipient is passed as otherUserId. Both name and avatar are null here.
        sendMessagePushNotification(context, convId, senderId, otherUserId, null, null, messagePreview, isGroup, groupName,
                null, null, null, false);
    }

    /**
     * Same as the short overload, but forwards the encryption fields. They matter only for direct,
     * non-group messages.
     */
    public static void sendMessagePushNotification(
            Context context,
            String convId,
            String senderId,
            String otherUserId,
            String messagePreview,
            boolean isGroup,
            String groupName,
            String ciphertext,
            String encryptedKey,
            String iv,
            boolean isEncrypted) {
        sendMessagePushNotification(context, convId, senderId, otherUserId, null, null, messagePreview, isGroup, groupName,
                ciphertext, encryptedKey, iv, isEncrypted);
    }

    /**
     * A public forwarder so that code outside this class can feed one member's snapshot into the
     * shared group collection.
     */
    public static void handleGroupTokensLoaded(int[] completions, ArrayList allTokens, int requiredCompletions,
            String conversationId, String senderId, String senderName, String senderAvatar, String messagePreview,
            String groupName, Context context, DocumentSnapshot doc) {
        addGroupSnapshotTokens(completions, allTokens, requiredCompletions, conversationId, senderId,
                senderName, senderAvatar, messagePreview, groupName, context, doc);
    }

    /**
     * A public forwarder that turns a loaded private-profile snapshot into a call push.
     */
    public static void handleCallTokensLoaded(String recipientId, Context context, String callId, String callerId,
            String callerName, String callerAvatar, String callType, DocumentSnapshot doc) {
        dispatchCallPushFromSnapshot(recipientId, context, callId, callerId, callerName, callerAvatar, callType, doc);
    }

    /**
     * A public forwarder that starts the per-member token reads from a conversation snapshot.
     */
    public static void handleGroupMembersLoaded(String groupName, String senderId, FirebaseFirestore db,
            String conversationId, String senderName, String senderAvatar, String messagePreview,
            Context context, DocumentSnapshot convDoc) {
        handleGroupMembersSnapshot(groupName, senderId, db, conversationId, senderName, senderAvatar,
                messagePreview, context, convDoc);
    }

    /**
     * A public forwarder that fills the token cache from a prefetched profile snapshot.
     */
    public static void loadAndCacheTokens(String uid, DocumentSnapshot incomingDoc) {
        prewarmTokenCache(uid, incomingDoc);
    }

    /**
     * Sends via FCM v1 with an access token; falls back to the legacy API when
     * no access token can be obtained.
     */
    private static void dispatchFcmV1Push(Context context, List<String> tokens, String title, String body, Map<String, String> data) {
        // With no tokens, no access token is requested and nothing is sent.
        if (tokens == null || tokens.isEmpty()) return;
        // The access token arrives asynchronously. Only one of the two callbacks below decides how
        // the whole token list is sent.
        FcmV1TokenManager.getInstance().getAccessToken(context, new FcmV1TokenManager.TokenCallback() {
            @Override
            public void onSuccess(String accessToken) {
                // A v1 message addresses a single device, so each non-empty token gets its own
                // POST. Example: three tokens with one empty gives two requests, all sharing the
                // same data map.
                for (String token : tokens) {
                    if (TextUtils.isEmpty(token)) continue;
                    sendFcmV1Message(accessToken, token, title, body, data);
                }
            }

            @Override
            public void onError(Exception e) {
                // If no access token is obtained, the whole list goes to the legacy multicast
                // sender. That sender does nothing when no server key is available.
                sendLegacyFcmPush(tokens, title, body, data);
            }
        });
    }

    private static void dispatchFcmLegacyFallback(List<String> tokens, String title, String body,
            Map<String, String> data) {
        // Server key is read by name; missing or null means no legacy fallback.
        String key;
        try {
            // The key is looked up by field name on FcmConfig. A missing field or an access error
            // throws and becomes "". A null value also becomes "".
            Object keyValue = FcmConfig.class.getField("FCM_SERVER_KEY").get(null);
            if (keyValue != null) {
                key = keyValue.toString();
            } else {
                key = "";
            }
        } catch (Exception e) {
            key = "";
        }
        // With no key there is no legacy send, so the push is lost on this path.
        if (TextUtils.isEmpty(key))
            return;

        try {
            JSONObject payload = new JSONObject();

            // ── Registration IDs (multicast) ──────────────────────────────
            JSONArray regIds = new JSONArray();
            // Empty tokens are skipped. If every token is empty, an empty registration_ids array
            // is still posted.
            for (String t : tokens)
                if (!TextUtils.isEmpty(t))
                    regIds.put(t);
            payload.put("registration_ids", regIds);

            // ── Top-level high priority ───────────────────────────────────
            payload.put("priority", "high");
            // On the legacy API, priority and direct_boot_ok sit at the top level of the payload.
            // The v1 sender nests them under android.
            payload.put("direct_boot_ok", true);

            // ── Data payload ──────────────────────────────────────────────
            JSONObject dataObj = new JSONObject();
            dataObj.put("title", title);
            dataObj.put("body", body);
            // Any data entry with the same key written later replaces these. Group pushes put
            // "message" as the preview, which is also the body.
            dataObj.put("message", body); // also send as 'message'
            for (Map.Entry<String, String> e : data.entrySet()) {
                // Null values become "", so every data value in the payload is a string.
                dataObj.put(e.getKey(), e.getValue() != null ? e.getValue() : "");
            }
            payload.put("data", dataObj);

            // ── Send ──────────────────────────────────────────────────────
            RequestBody requestBody = RequestBody.create(payload.toString(), JSON);
            Request.Builder b = new Request.Builder();
            b.url(FCM_LEGACY_URL);
            b.addHeader("Authorization", "key=" + key);
            b.addHeader("Content-Type", "application/json");
            b.post(requestBody);
            Request request = b.build();
            Call call = FcmNotificationSender.httpClient.newCall(request);
            // The send is fire-and-forget. Failures are ignored, and the response is only closed
            // to release the connection; its status is never read.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                }

                @Override
                public void onResponse(Call c, Response response) {
                    response.close();
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * A public forwarder that appends a snapshot's tokens to a caller-supplied list and caches
     * them under key.
     */
    public static void cacheTokensFromSnapshot(ArrayList sharedList, String key, DocumentSnapshot snap) {
        addSnapshotTokens(sharedList, key, snap);
    }

    /**
     * Forwards to a no-op, so a direct-message lookup failure ends that push.
     */
    public static void onDirectMessageError(Exception e) {
        ignoreDirectMessageFailure(e);
    }

    /**
     * Forwards to a no-op for group lookup failures.
     */
    public static void onGroupMessageError(Exception e) {
        ignoreGroupMessageFailure(e);
    }

    /**
     * Forwards to a no-op for call-push lookup failures.
     */
    public static void onCallPushError(Exception e) {
        ignoreCallPushFailure(e);
    }

    /**
     * Forwards to a no-op for prewarm lookup failures.
     */
    public static void onPrewarmError(Exception e) {
        ignorePrewarmFailure(e);
    }

    /**
     * Counts a failed member lookup toward the shared group total. It does not send, even when
     * that count completes the group.
     */
    public static void onGroupMemberLookupError(int[] counters, Exception e) {
        countGroupMemberFailure(counters, e);
    }

    /**
     * Appends every non-empty fcmTokens entry, then the single fcmToken field unless it is already
     * in the list. Duplicates inside fcmTokens are kept. When the list is non-empty, the same list
     * object is stored in tokenCache with the current time. Later changes to it through the
     * caller's reference are therefore seen by cache readers.
     */
    private static void addSnapshotTokens(List tokens, String uid, DocumentSnapshot snap) {
        if (snap.exists()) {
            Object tokensObj = snap.get("fcmTokens");
            if (tokensObj instanceof List) {
                for (Object t : (List<?>) tokensObj) {
                    if (t != null && !TextUtils.isEmpty(t.toString()))
                        tokens.add(t.toString());
                }
            }
            String singleTok = snap.getString("fcmToken");
            if (!TextUtils.isEmpty(singleTok) && !tokens.contains(singleTok))
                tokens.add(singleTok);

            if (!tokens.isEmpty()) {
                tokenCache.put(uid, tokens);
                tokenCacheTime.put(uid, System.currentTimeMillis());
            }
        }
    }

    private static void ignorePrewarmFailure(Exception e) {
        /* Non-fatal */
    }

    /**
     * Does two independent warm-ups. A null context skips only the first, and a failure in the
     * first does not stop the second.
     */
    public static void prewarm(Context context, String currentUid) {
        // 1) Prewarm v1 Access Token cache
        if (context != null) {
            // Both callbacks are empty. The request is made only for its effect inside
            // FcmV1TokenManager.
            FcmV1TokenManager.getInstance().getAccessToken(context, new FcmV1TokenManager.TokenCallback() {
                @Override
                public void onSuccess(String accessToken) {
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }

        // 2) Prewarm FCM tokens cache for direct messages
        if (TextUtils.isEmpty(currentUid) || currentUid.equals("me"))
            return;
        // Reads the current user's private profile. The snapshot is handed to
        // ProfilePrefetchListener.
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("users").document(currentUid).collection("private").document("profile").get()
                .addOnSuccessListener(new ProfilePrefetchListener(currentUid))
                .addOnFailureListener(new RemoteConfigFailureListener(16));
    }

    /**
     * One-time Firestore snapshot fetch for a user's FCM tokens.
     * Populates tokenCache; if the private profile has no tokens, the user
     * document is read instead.
     */
    private static void prewarmTokenCache(String uid, DocumentSnapshot snap) {
        // Takes only fcmTokens entries from the private profile. A missing document leaves the
        // list empty.
        ArrayList<String> freshTokens = new ArrayList<>();
        if (snap.exists()) {
            Object tokensObj = snap.get("fcmTokens");
            if (tokensObj instanceof List) {
                for (Object t : (List<?>) tokensObj) {
                    if (t != null && !TextUtils.isEmpty(t.toString()))
                        freshTokens.add(t.toString());
                }
            }
        }
        // A non-empty result replaces the cache entry immediately, with the current time.
        if (!freshTokens.isEmpty()) {
            tokenCache.put(uid, freshTokens);
            tokenCacheTime.put(uid, System.currentTimeMillis());
        } else {
            // When the private profile yields nothing, the public users/{uid} document is read
            // instead. The same empty list goes to TokenLoadListener, and no failure listener is
            // attached.
            FirebaseFirestore.getInstance().collection("users").document(uid).get().addOnSuccessListener(new TokenLoadListener(17, freshTokens, uid));
        }
    }

    private static void sendDirectMessageNotification(
            Context context,
            FirebaseFirestore db,
            String convId,
            String senderId,
            String otherUserId,
            String senderName,
            String senderAvatar,
            String messagePreview,
            String ciphertext,
            String encryptedKey,
            String iv,
            boolean isEncrypted) {
        // A block in either direction stops the message before any token lookup.
        if (BlockManager.getInstance().isBlockedEither(otherUserId))
            return;

        // ── Use cached tokens if fresh ────────────────────────────────────────
        List<String> cachedTokens = tokenCache.get(otherUserId);
        Long cachedAt = tokenCacheTime.get(otherUserId);
        // The cache is keyed by uid and shared with the call and prewarm paths. Tokens loaded for
        // a call within the last ten minutes are reused for messages too.
        boolean cacheValid = cachedTokens != null && !cachedTokens.isEmpty()
                && cachedAt != null && (System.currentTimeMillis() - cachedAt) < 600000L;

        if (cacheValid) {
            dispatchDirectMessagePushWithTokens(context, cachedTokens, convId, senderId, otherUserId,
                    senderName, senderAvatar, messagePreview, ciphertext, encryptedKey, iv, isEncrypted);
            return;
        }

        // ── Cache miss — fetch fresh tokens from Firestore ────────────────────
        FirestoreQueries.docRef(db, "users", otherUserId, "private", "profile")
                .get()
                .addOnSuccessListener(privateDoc -> {
                    // A missing private profile ends the push silently. Unlike prewarm, there is
                    // no fallback to the public user document or to the single fcmToken field.
                    if (!privateDoc.exists())
                        return;
                    List<String> tokens = new ArrayList<>();
                    Object tokensObj = privateDoc.get("fcmTokens");
                    if (tokensObj instanceof List) {
                        for (Object t : (List<?>) tokensObj) {
                            if (t != null && !TextUtils.isEmpty(t.toString()))
                                tokens.add(t.toString());
                        }
                    }
                    if (tokens.isEmpty())
                        return;
                    // The fresh list replaces any stale cache entry before dispatch, so the next
                    // message within ten minutes skips Firestore.
                    tokenCache.put(otherUserId, tokens);
                    tokenCacheTime.put(otherUserId, System.currentTimeMillis());
                    dispatchDirectMessagePushWithTokens(context, tokens, convId, senderId, otherUserId,
                            senderName, senderAvatar, messagePreview, ciphertext, encryptedKey, iv, isEncrypted);
                }).addOnFailureListener(new RemoteConfigFailureListener(17));
    }

    private static void ignoreDirectMessageFailure(Exception e) {
        /* Non-fatal */
    }

    // =========================================================================
    // PRIVATE HELPERS
    // =========================================================================

    private static void sendGroupMessageNotification(
            Context context,
            FirebaseFirestore db,
            String convId,
            String senderId,
            String senderName,
            String senderAvatar,
            String messagePreview,
            String groupName) {
        // Fetch group members
        FirestoreQueries.getDocument(db, "conversations", convId, 1)
                .addOnSuccessListener(new GroupPushListener(context, db, groupName, senderId, convId, senderName, senderAvatar, messagePreview))
                .addOnFailureListener(new RemoteConfigFailureListener(18));
    }

    private static void handleGroupMembersSnapshot(String groupName, String senderId, FirebaseFirestore db,
            String convId, String senderName, String senderAvatar, String messagePreview, Context context,
            DocumentSnapshot convDoc) {
        // A missing conversation document means there are no members to notify.
        if (convDoc == null || !convDoc.exists())
            return;

        List<?> memberIds = (List<?>) convDoc.get("memberIds");
        String actualGroupName = convDoc.getString("groupName");
        // The group name stored on the conversation wins, then the argument, then "Group Chat".
        // Example: stored "" and argument null give "Group Chat".
        String gName = TextUtils.isEmpty(actualGroupName) ? groupName : actualGroupName;
        if (TextUtils.isEmpty(gName))
            gName = "Group Chat";

        if (memberIds == null || memberIds.isEmpty())
            return;

        ArrayList<String> allTokens = new ArrayList<>();
        // required counts every entry in memberIds, including the sender and null entries. Those
        // are counted immediately in the loop so the total can still be reached. Example: members
        // [sender, B, C] gives required 3 and completions 1 after the loop; the B and C callbacks
        // raise it to 3, and whichever finishes second sends.
        int required = memberIds.size();
        int[] completions = { 0 };
        for (Object memberObj : memberIds) {
            // Every entry is expected to be a String or null. The sender is counted but never
            // looked up.
            String memberId = (String) memberObj;
            if (memberId == null || memberId.equals(senderId)) {
                completions[0]++;
                continue;
            }
            // Every listener gets the same completions array and allTokens list. That shared state
            // is what lets the last callback send the combined push.
            GroupTokensListener tokensListener = new GroupTokensListener(completions, allTokens, required, convId, senderId, senderName, senderAvatar,
                    messagePreview, gName, context);
            // A failed lookup counts like a member without tokens, so the last one to finish still sends.
            FirestoreQueries.getDocument(db, "users", memberId, 1)
                    .addOnSuccessListener(tokensListener)
                    .addOnFailureListener(e -> tokensListener.onSuccess(null));
        }
    }

    private static void ignoreGroupMessageFailure(Exception e) {
        /* Non-fatal */
    }

    /**
     * Collects one member's tokens; once every member lookup has completed,
     * sends the group push to all collected tokens.
     */
    private static void addGroupSnapshotTokens(int[] completions, List<String> tokens, int requiredCompletions,
            String conversationId, String senderId, String senderName, String senderAvatar, String messagePreview,
            String groupName, Context context, DocumentSnapshot doc) {
        // The count goes up before the tokens are read, so a member with no tokens, or a null doc
        // from a failed lookup, still counts.
        completions[0]++;
        if (doc != null && doc.exists()) {
            Object tokensObj = doc.get("fcmTokens");
            if (tokensObj instanceof List) {
                for (Object t : (List<?>) tokensObj) {
                    if (t != null && !TextUtils.isEmpty(t.toString()))
                        tokens.add(t.toString());
                }
            }
            // The single fcmToken is compared against the whole list built so far, across members.
            // Duplicates inside fcmTokens lists are kept.
            String singleTok = doc.getString("fcmToken");
            if (!TextUtils.isEmpty(singleTok) && !tokens.contains(singleTok))
                tokens.add(singleTok);
        }
        // Sends only from the callback that reaches the required count, and only if some token was
        // collected. The title joins the group and sender names, e.g. "Team • Alice". Null values
        // are written as "" in the JSON.
        if (completions[0] >= requiredCompletions && !tokens.isEmpty()) {
            Map<String, String> data = FirestoreQueries.stringMapOf("type", "group_message", "conversation_id", conversationId);
            data.put("sender_id", senderId);
            data.put("sender_name", senderName);
            data.put("sender_avatar", senderAvatar);
            data.put("message", messagePreview);
            data.put("is_group", "true");
            data.put("group_name", groupName);
            dispatchFcmV1Push(context, tokens, groupName + " \u2022 " + senderName, messagePreview, data);
        }
    }

    private static void dispatchDirectMessagePushWithTokens(
            Context context,
            List<String> tokens,
            String convId,
            String senderId,
            String otherUserId,
            String senderName,
            String senderAvatar,
            String messagePreview,
            String ciphertext,
            String encryptedKey,
            String iv,
            boolean isEncrypted) {
        // The ids are written under both snake_case and camelCase keys.
        Map<String, String> data = FirestoreQueries.stringMapOf("type", "chat_message", "conversation_id", convId);
        data.put("conversationId", convId); // multi-format compatibility
        data.put("sender_id", senderId);
        data.put("senderId", senderId); // multi-format compatibility
        data.put("receiver_id", otherUserId);
        data.put("receiverId", otherUserId); // multi-format compatibility
        data.put("sender_name", senderName);
        data.put("sender_avatar", senderAvatar != null ? senderAvatar : "");
        // A null preview is stored as "" here. The v1 sender also replaces a null body with "".
        data.put("message", messagePreview != null ? messagePreview : "");
        data.put("is_group", "false");
        data.put("group_name", "");

        // The encryption fields are added only when isEncrypted is set and ciphertext is
        // non-empty. Otherwise no is_encrypted key is sent. A null key or IV becomes "".
        if (isEncrypted && !TextUtils.isEmpty(ciphertext)) {
            data.put("is_encrypted", "true");
            data.put("ciphertext", ciphertext);
            data.put("encrypted_key", encryptedKey != null ? encryptedKey : "");
            data.put("iv", iv != null ? iv : "");
        }

        // The title is the sender name, so a null name becomes "New Message" in v1 sends.
        dispatchFcmV1Push(context, tokens, senderName, messagePreview, data);
    }

    private static void countGroupMemberFailure(int[] completions, Exception e) {
        // Increments the shared counter only. It adds no tokens and does not check whether the
        // group is now complete.
        completions[0]++;
    }

    // =========================================================================
    // FCM DISPATCH
    // =========================================================================

    public static void sendLegacyFcmPush(List tokens, String title, String body, Map data) {
        // A public forwarder that takes raw types, so callers can pass untyped lists and maps.
        dispatchFcmLegacyFallback(tokens, title, body, data);
    }

    public static void sendFcmV1Message(String accessToken, String token, String title, String body, Map data) {
        // A public forwarder that sends one v1 message to a single device token.
        sendSingleFcmV1Message(accessToken, token, title, body, data);
    }

    private static void sendSingleFcmV1Message(String accessToken, String token, String title, String body, Map<String, String> data) {
        try {
            JSONObject payload = new JSONObject();
            JSONObject message = new JSONObject();

            // Target the device registration token
            message.put("token", token);

            // Data-only payload
            JSONObject dataObj = new JSONObject();
            // A null title becomes "New Message", and a null body becomes "" under both body and
            // message. Data entries with those keys are written afterward and override them.
            dataObj.put("title", title != null ? title : "New Message");
            dataObj.put("body", body != null ? body : "");
            dataObj.put("message", body != null ? body : "");
            for (Map.Entry<String, String> entry : data.entrySet()) {
                dataObj.put(entry.getKey(), entry.getValue() != null ? entry.getValue() : "");
            }
            message.put("data", dataObj);

            // FCM v1 specific high-priority android priority
            JSONObject android = new JSONObject();
            // On v1, priority and direct_boot_ok go under the android block, which lets delivery
            // happen while the device is still in direct boot.
            android.put("priority", "HIGH");
            android.put("direct_boot_ok", true);
            message.put("android", android);

            payload.put("message", message);

            RequestBody requestBody = RequestBody.create(payload.toString(), JSON);
            Request.Builder b = new Request.Builder();
            b.url(FCM_V1_URL);
            // The access token is sent as a Bearer credential. Each request needs a token that is
            // still valid when posted.
            b.addHeader("Authorization", "Bearer " + accessToken);
            b.addHeader("Content-Type", "application/json; UTF-8");
            b.post(requestBody);
            Request request = b.build();
            Call call = FcmNotificationSender.httpClient.newCall(request);
            // The send is fire-and-forget. Errors and the response status are ignored, and the
            // response is closed only to free the connection.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                }

                @Override
                public void onResponse(Call c, Response response) {
                    response.close();
                }
            });
        } catch (Exception ignored) {
        }
    }
}
