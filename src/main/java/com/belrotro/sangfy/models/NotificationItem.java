package com.belrotro.sangfy.models;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.f31;
import unnamed.iu2;
import unnamed.nl1;
import unnamed.rr3;
import unnamed.ty0;

/**
 * Notification record whose type is always kept in upper case, with "SYSTEM" for null. Both
 * constructors and setType enforce this.
 */
@nl1
public class NotificationItem {
    private boolean isFollowing;
    private String mediaUrl;
    private rr3 createdAt;
    private String notificationId;
    private String actorName;
    private String actorPhoto;
    private String type;
    private String actorId;
    private String targetId;
    private String message;
    private String timeAgo;
    private boolean isRead;

    public NotificationItem() {
        this.createdAt = rr3.c();
    }

    public NotificationItem(String type, String actorId, String targetId, String message) {
        this();
        // For example, "follow" is stored as "FOLLOW", and null as "SYSTEM".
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
        // A createdAtMillis of 0 or below falls back to rr3.c() instead of building a Date from
        // it. This constructor does not call this(), so this line is its only createdAt
        // assignment.
        this.createdAt = createdAtMillis > 0 ? new rr3(new Date(createdAtMillis)) : rr3.c();
        this.timeAgo = timeAgo;
    }

    public String getActorId() { return this.actorId; }

    @ty0
    public String getActorName() { return this.actorName == null ? "" : this.actorName; }

    @ty0
    public String getActorPhoto() { return this.actorPhoto; }

    @iu2("createdAt")
    public rr3 getCreatedAt() { return this.createdAt; }

    @ty0
    public long getCreatedAtMillis() { return this.createdAt != null ? this.createdAt.d().getTime() : 0L; }

    @ty0
    public String getId() { return this.notificationId; }

    @ty0
    public String getMediaUrl() { return this.mediaUrl; }

    public String getMessage() { return this.message; }

    @ty0
    public String getNotificationId() { return this.notificationId; }

    public String getTargetId() { return this.targetId; }

    @ty0
    public String getTimeAgo() { return this.timeAgo == null ? "Recently" : this.timeAgo; }

    public String getType() { return this.type; }

    @ty0
    public boolean isFollowing() { return this.isFollowing; }

    @iu2("isRead")
    public boolean isRead() { return this.isRead; }

    public void setActorId(String actorId) { this.actorId = actorId; }

    @ty0
    public void setActorName(String actorName) { this.actorName = actorName; }

    @ty0
    public void setActorPhoto(String actorPhoto) { this.actorPhoto = actorPhoto; }

    /**
     * Accepts an rr3, a Date, a Number of epoch millis, or a String of digits such as
     * "1700000000000". An unparsable string like "abc" throws inside and is swallowed, leaving the
     * previous createdAt unchanged. Any other type also leaves it unchanged.
     */
    @iu2("createdAt")
    public void setCreatedAt(Object obj) {
        if (obj == null) {
            this.createdAt = null;
        } else if (obj instanceof rr3) {
            this.createdAt = (rr3) obj;
        } else if (obj instanceof Date) {
            this.createdAt = new rr3((Date) obj);
        } else if (obj instanceof Number) {
            this.createdAt = new rr3(new Date(((Number) obj).longValue()));
        } else if (obj instanceof String) {
            try {
                this.createdAt = new rr3(new Date(Long.parseLong((String) obj)));
            } catch (Exception e) {
            }
        }
    }

    @ty0
    public void setFollowing(boolean isFollowing) { this.isFollowing = isFollowing; }

    /**
     * setId and setNotificationId write the same field.
     */
    @ty0
    public void setId(String id) { this.notificationId = id; }

    @ty0
    public void setMediaUrl(String mediaUrl) { this.mediaUrl = mediaUrl; }

    public void setMessage(String message) { this.message = message; }

    @ty0
    public void setNotificationId(String notificationId) { this.notificationId = notificationId; }

    @iu2("isRead")
    public void setRead(boolean isRead) { this.isRead = isRead; }

    public void setTargetId(String targetId) { this.targetId = targetId; }

    @ty0
    public void setTimeAgo(String timeAgo) { this.timeAgo = timeAgo; }

    public void setType(String type) { this.type = type != null ? type.toUpperCase() : "SYSTEM"; }

    /**
     * Writes only these six keys. The id, actor name and photo, media URL, timeAgo and isFollowing
     * are left out. Null text fields become "", and a null createdAt becomes f31.b.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", this.type != null ? this.type.toUpperCase() : "SYSTEM");
        map.put("actorId", this.actorId != null ? this.actorId : "");
        map.put("targetId", this.targetId != null ? this.targetId : "");
        map.put("message", this.message != null ? this.message : "");
        map.put("isRead", this.isRead);
        map.put("createdAt", this.createdAt != null ? this.createdAt : f31.b);
        return map;
    }
}
