/*
 * Records a reference to a saved post for Firestore. Reflection fills it through the no-arg
 * constructor and setters, and toMap produces the map written back. setSavedAt turns a stored
 * Timestamp, Date, epoch-millisecond Number or numeric String into a Timestamp.
 */
package com.belrotro.sangfy.models;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.firestore.FieldValue;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.firestore.PropertyName;

/**
 * The no-arg constructor stamps savedAt with Timestamp.now(). The (postId, savedAt) constructor stores
 * savedAt as given, which may be null.
 */
@IgnoreExtraProperties
public class SavedPost {
    private String postId;
    private Timestamp savedAt;

    public SavedPost() {
        // The timestamp comes from the device clock. toMap only falls back to the server timestamp
        // if savedAt is later set to null.
        this.savedAt = Timestamp.now();
    }

    public SavedPost(String postId) {
        this.postId = postId;
        this.savedAt = Timestamp.now();
    }

    public SavedPost(String postId, Timestamp savedAt) {
        this.postId = postId;
        this.savedAt = savedAt;
    }

    public String getPostId() {
        return postId;
    }

    @PropertyName("savedAt")
    public Timestamp getSavedAt() {
        return savedAt;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    @PropertyName("savedAt")
    public void setSavedAt(Object savedAt) {
        // Only null clears savedAt. Any unmatched type leaves the current value unchanged.
        if (savedAt == null) {
            this.savedAt = null;
        } else if (savedAt instanceof Timestamp) {
            this.savedAt = (Timestamp) savedAt;
        } else if (savedAt instanceof java.util.Date) {
            this.savedAt = new Timestamp((java.util.Date) savedAt);
        } else if (savedAt instanceof Number) {
            this.savedAt = new Timestamp(new java.util.Date(((Number) savedAt).longValue()));
        } else if (savedAt instanceof String) {
            try {
                this.savedAt = new Timestamp(new java.util.Date(Long.parseLong((String) savedAt)));
            } catch (Exception ignored) {}
        }
    }

    /**
     * A null postId becomes "" and a null savedAt becomes FieldValue.serverTimestamp().
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // Writes "" for a missing postId, so the stored document always has the field.
        map.put("postId", postId != null ? postId : "");
        map.put("savedAt", savedAt != null ? savedAt : FieldValue.serverTimestamp());
        return map;
    }
}
