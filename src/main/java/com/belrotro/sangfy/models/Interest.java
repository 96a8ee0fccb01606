package com.belrotro.sangfy.models;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.firestore.FieldValue;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.firestore.PropertyName;

/**
 * Interest a user can select.
 *
 * Field          Notes
 * ────────────────────────────────────────────────────────────────
 * interestId     Interest key
 * name           Display name
 * category       e.g. "hobby"
 * iconUrl        URL to an icon image
 * isActive       Active flag
 * usageCount     Usage count
 * createdAt      When the interest was added
 */
@IgnoreExtraProperties
public class Interest {

    private String    interestId;
    private String    name;
    private String    category;
    private String    iconUrl;
    private boolean   isActive;
    private long      usageCount;
    private Timestamp createdAt;

    public Interest() {
        // New interests start active with zero usage.
        this.isActive   = true;
        this.usageCount = 0L;
        this.createdAt  = Timestamp.now();
    }

    public Interest(String interestId, String name, String category, String iconUrl) {
        this.interestId = interestId;
        this.name       = name;
        this.category   = category;
        this.iconUrl    = iconUrl;
        this.isActive   = true;
        this.usageCount = 0L;
        this.createdAt  = Timestamp.now();
    }

    // ── Getters ───────────────────────────────────────────────────

    public String    getInterestId() { return interestId; }
    public String    getName()       { return name;       }
    public String    getCategory()   { return category;   }
    public String    getIconUrl()    { return iconUrl;    }

    @PropertyName("isActive")
    public boolean   isActive()      { return isActive;   }

    public long      getUsageCount() { return usageCount; }
    public Timestamp getCreatedAt()  { return createdAt;  }

    // ── Setters accepting several value types ─────────────────────

    public void setInterestId(String interestId) { this.interestId = interestId; }
    public void setName(String name) { this.name = name; }
    public void setCategory(String category) { this.category = category; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }

    @PropertyName("isActive")
    public void setActive(boolean active) { isActive = active; }

    /**
     * Non-Number input, including null, leaves the count unchanged. Fractions truncate.
     */
    public void setUsageCount(Object value) {
        if (value instanceof Number) {
            this.usageCount = ((Number) value).longValue();
        }
    }

    /**
     * Accepts an Timestamp, a Date, or a Number read as epoch milliseconds. Any other type, including
     * null, keeps the current value.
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

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // Null strings are written as "". The fields themselves stay null.
        map.put("interestId", interestId != null ? interestId : "");
        map.put("name",       name       != null ? name       : "");
        // Only the map gets the "hobby" default. getCategory() still returns null.
        map.put("category",   category   != null ? category   : "hobby");
        map.put("iconUrl",    iconUrl    != null ? iconUrl    : "");
        map.put("isActive",   isActive);
        map.put("usageCount", usageCount);
        // A null createdAt is written as FieldValue.serverTimestamp() instead of null.
        map.put("createdAt",  createdAt  != null ? createdAt  : FieldValue.serverTimestamp());
        return map;
    }
}
