/*
 * Models one view of a story, holding the viewer's id and the time of the view, for the Firestore
 * mapper and for explicit writes through toMap.
 */
package com.belrotro.sangfy.models;

import java.util.Date;
import java.util.Map;

import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.PropertyName;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.Timestamp;

@IgnoreExtraProperties
public class StoryView {
    private String viewerId;
    private Timestamp viewedAt;
    
    /**
     * Both constructors stamp the view with the current time, so a new view already has a time
     * before it is written.
     */
    public StoryView() {
        this.viewedAt = Timestamp.now();
    }
    
    public StoryView(String viewerId) {
        this.viewerId = viewerId;
        this.viewedAt = Timestamp.now();
    }
    
    public String getViewerId() {
        return viewerId;
    }
    
    public void setViewerId(String viewerId) {
        this.viewerId = viewerId;
    }
    
    @PropertyName("viewedAt")
    public Timestamp getViewedAt() {
        return viewedAt;
    }
    
    /**
     * Accepts a Timestamp, a Date or an epoch-millisecond Number; null or any other type keeps the
     * current value.
     */
    @PropertyName("viewedAt")
    public void setViewedAt(Object value) {
        if (value instanceof Timestamp) {
            viewedAt = (Timestamp) value;
        } else if (value instanceof Date) {
            viewedAt = new Timestamp((Date) value);
        } else if (value instanceof Number) {
            viewedAt = new Timestamp(new Date(((Number) value).longValue()));
        }
    }
    
    /**
     * A null viewer id is written as an empty string, and a null time becomes the server timestamp
     * sentinel.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new java.util.HashMap<>();
        map.put("viewerId", viewerId != null ? viewerId : "");
        map.put("viewedAt", viewedAt != null ? viewedAt : FieldValue.serverTimestamp());
        return map;
    }
}
