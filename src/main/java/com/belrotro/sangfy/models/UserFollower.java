/*
 * Records one follower relation, holding the follower's user id and when the relation began, for
 * the Firestore mapper and for explicit writes through toMap.
 */
package com.belrotro.sangfy.models;

import java.util.Map;

import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.PropertyName;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.Timestamp;

@IgnoreExtraProperties
public class UserFollower {
    private String userId;
    private Timestamp createdAt;
    
    public UserFollower() {
        this.createdAt = Timestamp.now();
    }
    
    public UserFollower(String userId) {
        this.userId = userId;
        this.createdAt = Timestamp.now();
    }
    
    /**
     * Keeps createdAt as given, even when it is null, whereas the other constructors use the
     * current time.
     */
    public UserFollower(String userId, Timestamp createdAt) {
        this.userId = userId;
        this.createdAt = createdAt;
    }
    
    public String getUserId() {
        return userId;
    }
    
    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    @PropertyName("createdAt")
    public Timestamp getCreatedAt() {
        return createdAt;
    }
    
    /**
     * Besides a Timestamp, a Date or a Number, it also parses a String of epoch milliseconds; for
     * example, "1000" gives one second after the epoch. An unparsable string keeps the old value,
     * and null clears it.
     */
    @PropertyName("createdAt")
    public void setCreatedAt(Object value) {
        if (value == null) {
            createdAt = null;
        } else if (value instanceof Timestamp) {
            createdAt = (Timestamp) value;
        } else if (value instanceof java.util.Date) {
            createdAt = new Timestamp((java.util.Date) value);
        } else if (value instanceof Number) {
            createdAt = new Timestamp(new java.util.Date(((Number) value).longValue()));
        } else if (value instanceof String) {
            try {
                createdAt = new Timestamp(new java.util.Date(Long.parseLong((String) value)));
            } catch (Exception ignored) {
            }
        }
    }
    
    /**
     * A null time is written as the server timestamp sentinel so the server fills it in, and a
     * null user id becomes an empty string.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new java.util.HashMap<>();
        map.put("userId", userId != null ? userId : "");
        map.put("createdAt", createdAt != null ? createdAt : FieldValue.serverTimestamp());
        return map;
    }
}
