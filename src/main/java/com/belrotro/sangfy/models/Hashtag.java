package com.belrotro.sangfy.models;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.firestore.FieldValue;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.IgnoreExtraProperties;

/**
 * Hashtag with its usage count and timestamps.
 *
 * Field          Notes
 * ────────────────────────────────────────────────────────────────
 * tag            The hashtag text
 * postsCount     Total posts tagged
 * lastUsedAt     Last time a post used this tag
 * createdAt      When the tag was first used
 */
@IgnoreExtraProperties
public class Hashtag {

    private String    tag;
    private long      postsCount;
    private Timestamp lastUsedAt;
    private Timestamp createdAt;

    /**
     * Both constructors stamp lastUsedAt and createdAt through Timestamp.now(), so neither starts null.
     */
    public Hashtag() {
        this.postsCount  = 0L;
        this.lastUsedAt  = Timestamp.now();
        this.createdAt   = Timestamp.now();
    }

    public Hashtag(String tag, long postsCount) {
        this.tag         = tag;
        this.postsCount  = postsCount;
        this.lastUsedAt  = Timestamp.now();
        this.createdAt   = Timestamp.now();
    }

    // ── Getters ───────────────────────────────────────────────────

    public String getTag()          { return tag;        }
    public long   getPostsCount()   { return postsCount; }
    public Timestamp getLastUsedAt(){ return lastUsedAt; }
    public Timestamp getCreatedAt() { return createdAt;  }

    // ── Setters accepting several value types ─────────────────────

    public void setTag(String tag) { this.tag = tag; }

    /**
     * Non-Number input, including null, leaves the count unchanged. Fractions truncate, so 3.9
     * becomes 3.
     */
    public void setPostsCount(Object value) {
        if (value instanceof Number) {
            this.postsCount = ((Number) value).longValue();
        }
    }

    /**
     * Accepts an Timestamp, a Date, or a Number read as epoch milliseconds via Date(long). Any other
     * type, including null, keeps the current value.
     */
    public void setLastUsedAt(Object value) {
        if (value instanceof Timestamp) {
            this.lastUsedAt = (Timestamp) value;
        } else if (value instanceof java.util.Date) {
            this.lastUsedAt = new Timestamp((java.util.Date) value);
        } else if (value instanceof Number) {
            this.lastUsedAt = new Timestamp(new java.util.Date(((Number) value).longValue()));
        }
    }

    /**
     * Same accepted types and ignore rule as setLastUsedAt.
     */
    public void setCreatedAt(Object value) {
        if (value instanceof Timestamp) {
            this.createdAt = (Timestamp) value;
        } else if (value instanceof java.util.Date) {
            this.createdAt = new Timestamp((java.util.Date) value);
        } else if (value instanceof Number) {
            this.createdAt = new Timestamp(new java.util.Date(((Number) value).longValue()));
        }
    }

    // ── Map helpers ──────────────────────────────────────────────

    /**
     * Builds a Map of this hashtag's fields; missing timestamps fall back to a placeholder value.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // A null tag is written as "", so the map never holds a null tag.
        map.put("tag",        tag != null ? tag : "");
        map.put("postsCount", postsCount);
        // Null timestamps are written as FieldValue.serverTimestamp() instead of null.
        map.put("lastUsedAt", lastUsedAt != null ? lastUsedAt : FieldValue.serverTimestamp());
        map.put("createdAt",  createdAt  != null ? createdAt  : FieldValue.serverTimestamp());
        return map;
    }
}
