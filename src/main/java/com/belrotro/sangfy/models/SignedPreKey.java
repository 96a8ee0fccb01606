/*
 * Models a signed pre-key stored in Firestore. Reflection fills it through the no-arg constructor
 * and setters, and toMap builds the map to write. Besides the key and signature it tracks
 * createdAt, expiresAt and an isActive flag. Both timestamp setters accept a Timestamp, Date or
 * epoch-millisecond Number. keyId is @Exclude on its getter and setter, so it is held only in
 * memory.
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
public class SignedPreKey {

    private Timestamp createdAt;
    private Timestamp expiresAt;
    private boolean isActive;
    private String publicKey;
    private String signature;

    private String keyId;

    public SignedPreKey() {
        // New keys start active; a stored document can override this through setActive.
        isActive = true;
        createdAt = Timestamp.now();
        // The expiry default is 30 days ahead: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms. The L
        // suffix makes the product long, since that value exceeds the int maximum of 2,147,483,647
        // and would wrap in int arithmetic.
        expiresAt = new Timestamp(new Date(System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000));
    }

    public SignedPreKey(String keyId, String publicKey, String signature,
                        boolean isActive, long expiresAtMillis) {
        // this() sets the defaults first. A positive expiresAtMillis then replaces the 30-day
        // expiry, while 0 or a negative value keeps it.
        this();
        this.keyId = keyId;
        this.publicKey = publicKey;
        this.signature = signature;
        this.isActive = isActive;
        if (expiresAtMillis > 0) {
            this.expiresAt = new Timestamp(new Date(expiresAtMillis));
        }
    }

    @PropertyName("createdAt")
    public Timestamp getCreatedAt() {
        return createdAt;
    }

    @Exclude
    public long getCreatedAtMillis() {
        return createdAt != null ? createdAt.toDate().getTime() : 0;
    }

    @PropertyName("expiresAt")
    public Timestamp getExpiresAt() {
        return expiresAt;
    }

    @Exclude
    public long getExpiresAtMillis() {
        // Returns 0 when expiresAt is null, which is what toMap would write out as a null field.
        return expiresAt != null ? expiresAt.toDate().getTime() : 0;
    }

    @Exclude
    public String getKeyId() {
        return keyId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * The explicit name keeps the stored field "isActive". Without it, Firestore's bean naming
     * would map the isActive()/setActive pair to "active".
     */
    @PropertyName("isActive")
    public boolean isActive() {
        return isActive;
    }

    @PropertyName("isActive")
    public void setActive(boolean active) {
        isActive = active;
    }

    @PropertyName("createdAt")
    public void setCreatedAt(Object createdAt) {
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

    @PropertyName("expiresAt")
    public void setExpiresAt(Object expiresAt) {
        if (expiresAt == null) {
            this.expiresAt = null;
        } else if (expiresAt instanceof Timestamp) {
            this.expiresAt = (Timestamp) expiresAt;
        } else if (expiresAt instanceof Date) {
            this.expiresAt = new Timestamp((Date) expiresAt);
        } else if (expiresAt instanceof Number) {
            this.expiresAt = new Timestamp(new Date(((Number) expiresAt).longValue()));
        }
    }

    @Exclude
    public void setExpiresAtMillis(long expiresAtMillis) {
        // Unlike the constructor there is no positive check here, so 0 sets the expiry to the
        // epoch itself.
        this.expiresAt = new Timestamp(new Date(expiresAtMillis));
    }

    @Exclude
    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * keyId is not written. A null createdAt falls back to FieldValue.serverTimestamp(), but expiresAt is put as is and
     * may be null.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("publicKey", publicKey != null ? publicKey : "");
        map.put("signature", signature != null ? signature : "");
        // Written under "isActive", matching the @PropertyName used when the document is read.
        map.put("isActive", isActive);
        map.put("createdAt", createdAt != null ? createdAt : FieldValue.serverTimestamp());
        map.put("expiresAt", expiresAt);
        return map;
    }
}
