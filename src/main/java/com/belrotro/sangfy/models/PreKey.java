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
 * createdAt is set to rr3.c() on construction, so a fresh PreKey never has a null timestamp unless
 * a setter clears it.
 */
@nl1
public class PreKey {

    private rr3 createdAt;
    private String publicKey;
    private boolean used;

    private String keyId;

    public PreKey() {
        createdAt = rr3.c();
    }

    public PreKey(String keyId, String publicKey, boolean used) {
        this();
        this.keyId = keyId;
        this.publicKey = publicKey;
        this.used = used;
    }

    @iu2("createdAt")
    public rr3 getCreatedAt() {
        return createdAt;
    }

    @ty0
    public long getCreatedAtMillis() {
        // A null createdAt gives 0 rather than throwing.
        return createdAt != null ? createdAt.d().getTime() : 0;
    }

    @ty0
    public String getKeyId() {
        return keyId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public boolean isUsed() {
        return used;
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

    @ty0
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
     * f31.b.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("publicKey", publicKey != null ? publicKey : "");
        map.put("used", used);
        map.put("createdAt", createdAt != null ? createdAt : f31.b);
        return map;
    }
}
