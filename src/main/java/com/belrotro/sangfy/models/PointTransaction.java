/*
 * Describes one change to a user's points balance for storage in Firestore. points is a signed
 * amount, and the constants list the known type strings. Both constructors stamp createdAt with
 * the current time, and toMap writes all eight fields back out.
 */
package com.belrotro.sangfy.models;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class PointTransaction {
    /**
     * Named type values. The type field is never checked against them, so any string is accepted.
     */
    public static final String TYPE_DAILY_REWARD = "DAILY_REWARD";
    public static final String TYPE_POST_BOOST = "POST_BOOST";
    public static final String TYPE_PROFILE_BOOST = "PROFILE_BOOST";
    public static final String TYPE_REFERRAL_BONUS = "REFERRAL_BONUS";
    public static final String TYPE_VERIFIED_BADGE = "VERIFIED_BADGE";
    public static final String TYPE_WELCOME_BONUS = "WELCOME_BONUS";
    
    private String description;
    private String targetId;
    private Timestamp createdAt;
    private String transactionId;
    private String userId;
    private String title;
    /**
     * Signed. The sign alone decides isCredit.
     */
    private long points;
    private String type;

    /**
     * Used for mapper-style construction. createdAt is now unless setCreatedAt replaces it.
     */
    public PointTransaction() {
        this.createdAt = Timestamp.now();
    }

    /**
     * createdAt is not a parameter. It is always set to Timestamp.now() here.
     */
    public PointTransaction(String transactionId, String userId, String title, String description, long points, String type, String targetId) {
        this.transactionId = transactionId;
        this.userId = userId;
        this.title = title;
        this.description = description;
        this.points = points;
        // Stored as given, with no upper-casing or null default, unlike NotificationItem.setType.
        this.type = type;
        this.targetId = targetId;
        this.createdAt = Timestamp.now();
    }

    public Timestamp getCreatedAt() { return this.createdAt; }

    public String getDescription() { return this.description; }

    public long getPoints() { return this.points; }

    public String getTargetId() { return this.targetId; }

    public String getTitle() { return this.title; }

    public String getTransactionId() { return this.transactionId; }

    public String getType() { return this.type; }

    public String getUserId() { return this.userId; }

    /**
     * For example, 50 gives true, while -100 and 0 both give false.
     */
    public boolean isCredit() { return this.points > 0; }

    /**
     * Accepts only a Timestamp, unlike NotificationItem.setCreatedAt, which also converts Date,
     * Number and String values.
     */
    public void setCreatedAt(Timestamp createdAt) { this.createdAt = createdAt; }

    public void setDescription(String description) { this.description = description; }

    public void setPoints(long points) { this.points = points; }

    public void setTargetId(String targetId) { this.targetId = targetId; }

    public void setTitle(String title) { this.title = title; }

    public void setTransactionId(String transactionId) { this.transactionId = transactionId; }

    public void setType(String type) { this.type = type; }

    public void setUserId(String userId) { this.userId = userId; }

    /**
     * Null strings are written as "", and points is written even when 0. A null createdAt is
     * replaced with a new Timestamp.now() value on each call.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("transactionId", this.transactionId != null ? this.transactionId : "");
        map.put("userId", this.userId != null ? this.userId : "");
        map.put("title", this.title != null ? this.title : "");
        map.put("description", this.description != null ? this.description : "");
        map.put("points", this.points);
        map.put("type", this.type != null ? this.type : "");
        map.put("targetId", this.targetId != null ? this.targetId : "");
        map.put("createdAt", this.createdAt != null ? this.createdAt : Timestamp.now());
        return map;
    }
}
