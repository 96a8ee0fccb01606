package com.belrotro.sangfy.models;

import java.util.HashMap;
import java.util.Map;

import unnamed.f31;
import unnamed.iu2;
import unnamed.nl1;
import unnamed.rr3;

/**
 * The no-arg constructor stamps savedAt with rr3.c(). The (postId, savedAt) constructor stores
 * savedAt as given, which may be null.
 */
@nl1
public class SavedPost {
    private String postId;
    private rr3 savedAt;

    public SavedPost() {
        this.savedAt = rr3.c();
    }

    public SavedPost(String postId) {
        this.postId = postId;
        this.savedAt = rr3.c();
    }

    public SavedPost(String postId, rr3 savedAt) {
        this.postId = postId;
        this.savedAt = savedAt;
    }

    public String getPostId() {
        return postId;
    }

    @iu2("savedAt")
    public rr3 getSavedAt() {
        return savedAt;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    @iu2("savedAt")
    public void setSavedAt(Object savedAt) {
        if (savedAt == null) {
            this.savedAt = null;
        } else if (savedAt instanceof rr3) {
            this.savedAt = (rr3) savedAt;
        } else if (savedAt instanceof java.util.Date) {
            this.savedAt = new rr3((java.util.Date) savedAt);
        } else if (savedAt instanceof Number) {
            this.savedAt = new rr3(new java.util.Date(((Number) savedAt).longValue()));
        } else if (savedAt instanceof String) {
            try {
                this.savedAt = new rr3(new java.util.Date(Long.parseLong((String) savedAt)));
            } catch (Exception ignored) {}
        }
    }

    /**
     * A null postId becomes "" and a null savedAt becomes f31.b.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("postId", postId != null ? postId : "");
        map.put("savedAt", savedAt != null ? savedAt : f31.b);
        return map;
    }
}
