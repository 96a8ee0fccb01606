/*
 * Handles the success result of three asynchronous calls, chosen by kind. Kinds 0 and 1 turn a
 * callable function's map response into a CloudinaryResponse, post a progress report on the
 * manager's Handler and report success or failure to the upload callback; they differ only in the
 * progress code and the failure message. Any other kind, which the four-argument constructor sets
 * as 2, reads a user profile snapshot and writes a follow or follow-request notification for the
 * target user.
 */
package unnamed;

import com.google.firebase.functions.HttpsCallableResult;
import android.os.Handler;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FieldValue;
import com.belrotro.sangfy.network.cloudinary.CloudinaryResponse;
import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;

import java.util.HashMap;
import java.util.Map;

public final class ResultListener3 implements OnSuccessListener {
    /**
     * target and payload are cast per kind: manager and upload callback for kinds 0 and 1,
     * Firestore instance and target user id for the notification kind.
     */
    public final Object target;
    public final Object payload;
    /**
     * Fallback format for uploads when the response has none; in the notification form it is the
     * actor's id, written to actorId, senderId and targetId.
     */
    public final String text;
    // In the follow-notification form this flags a follow request.
    public final boolean isVideo;
    public final int kind;

    /**
     * Upload form: kind 0 selects the initial response handling and kind 1 the finalize handling.
     */
    public ResultListener3(MediaDataManager manager, CloudinaryUploadManager.UploadCallback callback, boolean isVideo, String text, int kind) {
        this.kind = kind;
        this.target = manager;
        this.payload = callback;
        this.isVideo = isVideo;
        this.text = text;
    }

    /**
     * Notification form: always kind 2, which lands in the default branch.
     */
    public ResultListener3(boolean isVideo, String text, FirebaseFirestore firebaseFirestore, String targetUserId) {
        this.kind = 2;
        this.isVideo = isVideo;
        this.text = text;
        this.target = firebaseFirestore;
        this.payload = targetUserId;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                HttpsCallableResult response = (HttpsCallableResult) obj;
                CloudinaryUploadManager.UploadCallback callback = (CloudinaryUploadManager.UploadCallback) this.payload;
                MediaDataManager manager = (MediaDataManager) this.target;
                // A null response, or a value that is not a Map, falls through to the failure
                // report below.
                if (response != null) {
                    Object data = response.value;
                    if (data instanceof Map) {
                        Map map = (Map) data;
                        String secureUrl = (String) map.get("secure_url");
                        String publicId = (String) map.get("public_id");
                        String resourceType = (String) map.get("resource_type");
                        String format = (String) map.get("format");
                        Number bytes = (Number) map.get("bytes");
                        CloudinaryResponse result = new CloudinaryResponse();
                        // Missing fields get defaults rather than failing: url and public id
                        // become empty, type follows isVideo, format falls back to text, bytes
                        // stays unset. E.g. only secure_url u, isVideo true, text "mp4" gives url
                        // u, public id "", type video, format mp4.
                        if (secureUrl == null) {
                            secureUrl = "";
                        }
                        result.setUrl(secureUrl);
                        if (publicId == null) {
                            publicId = "";
                        }
                        result.setPublicId(publicId);
                        String fallbackType = this.isVideo ? "video" : "image";
                        if (resourceType == null) {
                            resourceType = fallbackType;
                        }
                        result.setResourceType(resourceType);
                        result.setFormat(format == null ? this.text : format);
                        if (bytes != null) {
                            result.setBytes(bytes.longValue());
                        }
                        ((Handler) manager.secondary).post(new ProgressReporter(callback, 4));
                        manager.notifyUploadSucceeded(callback, result);
                        return;
                    }
                }
                manager.notifyUploadFailed(callback, "Invalid response from media server.");
                return;
            case 1:
                HttpsCallableResult finalizeResponse = (HttpsCallableResult) obj;
                CloudinaryUploadManager.UploadCallback finalizeCallback = (CloudinaryUploadManager.UploadCallback) this.payload;
                MediaDataManager finalizeManager = (MediaDataManager) this.target;
                if (finalizeResponse != null) {
                    Object finalizeData = finalizeResponse.value;
                    if (finalizeData instanceof Map) {
                        Map finalizeMap = (Map) finalizeData;
                        String finalizeUrl = (String) finalizeMap.get("secure_url");
                        String finalizePublicId = (String) finalizeMap.get("public_id");
                        String finalizeResourceType = (String) finalizeMap.get("resource_type");
                        String finalizeFormat = (String) finalizeMap.get("format");
                        Number finalizeBytes = (Number) finalizeMap.get("bytes");
                        CloudinaryResponse finalizeResult = new CloudinaryResponse();
                        if (finalizeUrl == null) {
                            finalizeUrl = "";
                        }
                        finalizeResult.setUrl(finalizeUrl);
                        if (finalizePublicId == null) {
                            finalizePublicId = "";
                        }
                        finalizeResult.setPublicId(finalizePublicId);
                        String finalizeFallbackType = this.isVideo ? "video" : "image";
                        if (finalizeResourceType == null) {
                            finalizeResourceType = finalizeFallbackType;
                        }
                        finalizeResult.setResourceType(finalizeResourceType);
                        finalizeResult.setFormat(finalizeFormat == null ? this.text : finalizeFormat);
                        if (finalizeBytes != null) {
                            finalizeResult.setBytes(finalizeBytes.longValue());
                        }
                        ((Handler) finalizeManager.secondary).post(new ProgressReporter(finalizeCallback, 5));
                        finalizeManager.notifyUploadSucceeded(finalizeCallback, finalizeResult);
                        return;
                    }
                }
                finalizeManager.notifyUploadFailed(finalizeCallback, "Invalid finalize response from server.");
                return;
            default:
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) obj;
                // Name and photo keep a fixed default name and an empty photo when the snapshot is
                // null or missing.
                String actorName = "Sangfy User";
                String actorPhoto = "";
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    String displayName = documentSnapshot.getString("displayName");
                    String username = documentSnapshot.getString("username");
                    String photoUrl = documentSnapshot.getString("photoUrl");
                    // Blank strings count as missing: displayName "  " with username " bo " gives
                    // actorName "bo"; a blank photoUrl leaves the photo empty.
                    if (displayName != null && !displayName.trim().isEmpty()) {
                        actorName = displayName.trim();
                    } else if (username != null && !username.trim().isEmpty()) {
                        actorName = username.trim();
                    }
                    if (photoUrl != null && !photoUrl.trim().isEmpty()) {
                        actorPhoto = photoUrl.trim();
                    }
                }
                // One clock reading feeds both createdAt and timestampMillis, so the two always
                // match. The timestamp field comes from FieldValue.serverTimestamp() instead.
                long currentTimeMillis = System.currentTimeMillis();
                HashMap notification = new HashMap();
                boolean isRequest = this.isVideo;
                // isVideo picks both the type and the message text, so a request and a plain
                // follow never mix.
                notification.put("type", isRequest ? "follow_request" : "follow");
                String actorId = this.text;
                notification.put("actorId", actorId);
                notification.put("senderId", actorId);
                notification.put("actorName", actorName);
                notification.put("actorPhoto", actorPhoto);
                notification.put("message", isRequest ? "sent you a follow request" : "started following you");
                notification.put("targetId", actorId);
                notification.put("isRead", Boolean.FALSE);
                notification.put("createdAt", Long.valueOf(currentTimeMillis));
                notification.put("timestamp", FieldValue.serverTimestamp());
                notification.put("timestampMillis", Long.valueOf(currentTimeMillis));
                ((FirebaseFirestore) this.target).collection("users").document((String) this.payload).collection("notifications").add(notification);
                return;
        }
    }
}
