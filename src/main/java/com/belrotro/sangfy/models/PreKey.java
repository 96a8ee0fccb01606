/*
 * Models a pre-key record that moves to and from a Firestore document. On read, Firestore's
 * reflection mapping fills it through the no-arg constructor and the setters. On write, toMap
 * builds the map to store. createdAt is read by both paths: setCreatedAt turns a stored Timestamp,
 * Date or epoch-millisecond Number into a Timestamp. keyId is @Exclude on its getter and setter,
 * so it never enters or leaves the document through mapping.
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

/**
 * createdAt is set to Timestamp.now() on construction, so a fresh PreKey never has a null timestamp unless
 * a setter clears it.
 */
@IgnoreExtraProperties
public class PreKey {

    private Timestamp createdAt;
    private String publicKey;
    private boolean used;

    private String keyId;

    public PreKey() {
        createdAt = Timestamp.now();
    }

    public PreKey(String keyId, String publicKey, boolean used) {
        // Calls this() first so createdAt is stamped before the given fields are set.
        this();
        this.keyId = keyId;
        this.publicKey = publicKey;
        this.used = used;
    }

    @PropertyName("createdAt")
    public Timestamp getCreatedAt() {
        return createdAt;
    }

    @Exclude
    public long getCreatedAtMillis() {
        // A null createdAt gives 0, so callers cannot tell a missing timestamp from the epoch
        // itself.
        return createdAt != null ? createdAt.toDate().getTime() : 0;
    }

    @Exclude
    public String getKeyId() {
        return keyId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public boolean isUsed() {
        return used;
    }

    @PropertyName("createdAt")
    public void setCreatedAt(Object createdAt) {
        // A value of any other type, such as a String, matches no branch and leaves the previous
        // createdAt in place. After default construction that is the construction time. A Number
        // of 1000 becomes one second after the epoch.
        if (createdAt == null) {
            this.createdAt = null;
        } else if (createdAt instanceof Timestamp) {
            this.createdAt = (Timestamp) createdAt;
        } else if (createdAt instanceof Date) {
            this.createdAt = new Timestamp((Date) createdAt);
        } else if (createdAt instanceof Number) {
            this.createdAt = new Timestamp(new Date(((Number) createdAt).longValue()));
        }
    }

    @Exclude
    public void setCreatedAtMillis(long createdAtMillis) {
        this.createdAt = new Timestamp(new Date(createdAtMillis));
    }

    @Exclude
    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    /**
     * keyId is not written into the map. A null publicKey becomes "" and a null createdAt becomes
     * FieldValue.serverTimestamp().
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // Stores an empty string rather than null, so a written document always has a publicKey
        // value.
        map.put("publicKey", publicKey != null ? publicKey : "");
        map.put("used", used);
        map.put("createdAt", createdAt != null ? createdAt : FieldValue.serverTimestamp());
        return map;
    }
}
