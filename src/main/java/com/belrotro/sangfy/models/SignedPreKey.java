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
 * A new key starts active, created now, and set to expire 30 days after construction.
 */
@nl1
public class SignedPreKey {

    private rr3 createdAt;
    private rr3 expiresAt;
    private boolean isActive;
    private String publicKey;
    private String signature;

    private String keyId;

    public SignedPreKey() {
        isActive = true;
        createdAt = rr3.c();
        // 30L * 24 * 60 * 60 * 1000 = 2,592,000,000 ms. This is above Integer.MAX_VALUE
        // (2,147,483,647), so the L suffix keeps the product in long arithmetic instead of
        // overflowing int.
        expiresAt = new rr3(new Date(System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000));
    }

    public SignedPreKey(String keyId, String publicKey, String signature,
                        boolean isActive, long expiresAtMillis) {
        // this() runs first so the default timestamps and active flag exist before the arguments
        // override them.
        this();
        this.keyId = keyId;
        this.publicKey = publicKey;
        this.signature = signature;
        this.isActive = isActive;
        // A value of zero or below keeps the default 30-day expiry instead of storing a 1970 date.
        if (expiresAtMillis > 0) {
            this.expiresAt = new rr3(new Date(expiresAtMillis));
        }
    }

    @iu2("createdAt")
    public rr3 getCreatedAt() {
        return createdAt;
    }

    @ty0
    public long getCreatedAtMillis() {
        return createdAt != null ? createdAt.d().getTime() : 0;
    }

    @iu2("expiresAt")
    public rr3 getExpiresAt() {
        return expiresAt;
    }

    @ty0
    public long getExpiresAtMillis() {
        // Returns 0 when expiresAt is null, the same as getCreatedAtMillis.
        return expiresAt != null ? expiresAt.d().getTime() : 0;
    }

    @ty0
    public String getKeyId() {
        return keyId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getSignature() {
        return signature;
    }

    @iu2("isActive")
    public boolean isActive() {
        return isActive;
    }

    @iu2("isActive")
    public void setActive(boolean active) {
        isActive = active;
    }

    @iu2("createdAt")
    public void setCreatedAt(Object createdAt) {
        if (createdAt == null) {
            this.createdAt = null;
        } else if (createdAt instanceof rr3) {
            this.createdAt = (rr3) createdAt;
        } else if (createdAt instanceof Date) {
            this.createdAt = new rr3((Date) createdAt);
        } else if (createdAt instanceof Number) {
            this.createdAt = new rr3(new Date(((Number) createdAt).longValue()));
        }
    }

    @ty0
    public void setCreatedAtMillis(long createdAtMillis) {
        this.createdAt = new rr3(new Date(createdAtMillis));
    }

    @iu2("expiresAt")
    public void setExpiresAt(Object expiresAt) {
        if (expiresAt == null) {
            this.expiresAt = null;
        } else if (expiresAt instanceof rr3) {
            this.expiresAt = (rr3) expiresAt;
        } else if (expiresAt instanceof Date) {
            this.expiresAt = new rr3((Date) expiresAt);
        } else if (expiresAt instanceof Number) {
            this.expiresAt = new rr3(new Date(((Number) expiresAt).longValue()));
        }
    }

    @ty0
    public void setExpiresAtMillis(long expiresAtMillis) {
        this.expiresAt = new rr3(new Date(expiresAtMillis));
    }

    @ty0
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
     * keyId is not written. A null createdAt falls back to f31.b, but expiresAt is put as is and
     * may be null.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("publicKey", publicKey != null ? publicKey : "");
        map.put("signature", signature != null ? signature : "");
        map.put("isActive", isActive);
        map.put("createdAt", createdAt != null ? createdAt : f31.b);
        map.put("expiresAt", expiresAt);
        return map;
    }
}
