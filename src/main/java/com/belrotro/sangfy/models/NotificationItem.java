/*
 * Maps a notification to and from Firestore documents, with annotations deciding what is
 * persisted. @Exclude hides the id, actor name and photo, media URL, timeAgo and isFollowing,
 * while @PropertyName pins the "createdAt" and "isRead" keys. @IgnoreExtraProperties lets
 * documents carry fields this class lacks. createdAt is held as a Timestamp that setCreatedAt
 * builds from several stored forms. type is upper-cased by both constructors, setType and toMap.
 */
package com.belrotro.sangfy.models;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.google.firebase.firestore.FieldValue;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.firestore.PropertyName;
import com.google.firebase.firestore.Exclude;

@IgnoreExtraProperties
public class NotificationItem {
    private boolean isFollowing;
    private String mediaUrl;
    private Timestamp createdAt;
    private String notificationId;
    private String actorName;
    private String actorPhoto;
    private String type;
    private String actorId;
    private String targetId;
    private String message;
    private String timeAgo;
    private boolean isRead;

    /**
     * Stamps createdAt with the current time. That value stays unless setCreatedAt later replaces
     * it.
     */
    public NotificationItem() {
        this.createdAt = Timestamp.now();
    }

    public NotificationItem(String type, String actorId, String targetId, String message) {
        this();
        // For example, "like" becomes "LIKE", and null becomes "SYSTEM".
        this.type = type != null ? type.toUpperCase() : "SYSTEM";
        this.actorId = actorId;
        this.targetId = targetId;
        this.message = message;
        this.isRead = false;
    }

    public NotificationItem(String notificationId, String type, String actorId, String actorName, String actorPhoto, String message, String targetId, boolean isRead, long createdAtMillis, String timeAgo) {
        this.notificationId = notificationId;
        this.type = type != null ? type.toUpperCase() : "SYSTEM";
        this.actorId = actorId;
        this.actorName = actorName;
        this.actorPhoto = actorPhoto;
        this.message = message;
        this.targetId = targetId;
        this.isRead = isRead;
        // A createdAtMillis of 0 or below falls back to Timestamp.now() instead of building a Date from
        // it. This constructor does not call this(), so this line is its only createdAt
        // assignment.
        this.createdAt = createdAtMillis > 0 ? new Timestamp(new Date(createdAtMillis)) : Timestamp.now();
        this.timeAgo = timeAgo;
    }

    public String getActorId() { return this.actorId; }

    @Exclude
    public String getActorName() { return this.actorName == null ? "" : this.actorName; }

    @Exclude
    public String getActorPhoto() { return this.actorPhoto; }

    @PropertyName("createdAt")
    public Timestamp getCreatedAt() { return this.createdAt; }

    @Exclude
    public long getCreatedAtMillis() { return this.createdAt != null ? this.createdAt.toDate().getTime() : 0L; }

    /**
     * getId and getNotificationId read the same field, and setId and setNotificationId both write
     * it.
     */
    @Exclude
    public String getId() { return this.notificationId; }

    @Exclude
    public String getMediaUrl() { return this.mediaUrl; }

    public String getMessage() { return this.message; }

    @Exclude
    public String getNotificationId() { return this.notificationId; }

    public String getTargetId() { return this.targetId; }

    @Exclude
    public String getTimeAgo() { return this.timeAgo == null ? "Recently" : this.timeAgo; }

    public String getType() { return this.type; }

    @Exclude
    public boolean isFollowing() { return this.isFollowing; }

    /**
     * Without the explicit name, bean naming would map isRead() to a "read" key.
     */
    @PropertyName("isRead")
    public boolean isRead() { return this.isRead; }

    public void setActorId(String actorId) { this.actorId = actorId; }

    @Exclude
    public void setActorName(String actorName) { this.actorName = actorName; }

    @Exclude
    public void setActorPhoto(String actorPhoto) { this.actorPhoto = actorPhoto; }

    /**
     * Accepts an Timestamp, a Date, a Number of epoch millis, or a String of digits such as
     * "1700000000000". An unparsable string like "abc" throws inside and is swallowed, leaving the
     * previous createdAt unchanged. Any other type also leaves it unchanged.
     */
    @PropertyName("createdAt")
    public void setCreatedAt(Object obj) {
        // A null input clears createdAt, unlike an unparsable string, which keeps the old value.
        if (obj == null) {
            this.createdAt = null;
        } else if (obj instanceof Timestamp) {
            this.createdAt = (Timestamp) obj;
        } else if (obj instanceof Date) {
            this.createdAt = new Timestamp((Date) obj);
        } else if (obj instanceof Number) {
            this.createdAt = new Timestamp(new Date(((Number) obj).longValue()));
        } else if (obj instanceof String) {
            try {
                this.createdAt = new Timestamp(new Date(Long.parseLong((String) obj)));
            } catch (Exception e) {
            }
        }
    }

    @Exclude
    public void setFollowing(boolean isFollowing) { this.isFollowing = isFollowing; }

    @Exclude
    public void setId(String id) { this.notificationId = id; }

    @Exclude
    public void setMediaUrl(String mediaUrl) { this.mediaUrl = mediaUrl; }

    public void setMessage(String message) { this.message = message; }

    @Exclude
    public void setNotificationId(String notificationId) { this.notificationId = notificationId; }

    @PropertyName("isRead")
    public void setRead(boolean isRead) { this.isRead = isRead; }

    public void setTargetId(String targetId) { this.targetId = targetId; }

    @Exclude
    public void setTimeAgo(String timeAgo) { this.timeAgo = timeAgo; }

    /**
     * Applies the same upper-casing and "SYSTEM" default as the constructors.
     */
    public void setType(String type) { this.type = type != null ? type.toUpperCase() : "SYSTEM"; }

    /**
     * Writes only these six keys. The id, actor name and photo, media URL, timeAgo and isFollowing
     * are left out. Null text fields become "", and a null createdAt becomes FieldValue.serverTimestamp().
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // Upper-cased again on write, so the stored key always holds the normalized form.
        map.put("type", this.type != null ? this.type.toUpperCase() : "SYSTEM");
        map.put("actorId", this.actorId != null ? this.actorId : "");
        map.put("targetId", this.targetId != null ? this.targetId : "");
        map.put("message", this.message != null ? this.message : "");
        map.put("isRead", this.isRead);
        // FieldValue.serverTimestamp() is a sentinel that Firestore replaces with the server's
        // time when the write is applied.
        map.put("createdAt", this.createdAt != null ? this.createdAt : FieldValue.serverTimestamp());
        return map;
    }
}
