// Stand-in for Firebase Firestore (in-memory store): a document's fields as read at one moment.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.Date;
import java.util.Map;

public class DocumentSnapshot {
    final DocumentReference reference;
    final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    /**
     * fromCache and hasPendingWrites are dropped, so this snapshot keeps no metadata, unlike
     * Firestore's, which reports both.
     */
    public DocumentSnapshot(FirebaseFirestore firestore, Object key, Map<String, Object> data, boolean fromCache, boolean hasPendingWrites) {
        this(firestore.document(String.valueOf(key)), data);
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return data == null ? null : FirebaseFirestore.deepCopy(data);
    }

    public boolean contains(String field) {
        return data != null && Query.valueOf(getId(), data, field) != Query.Missing.VALUE;
    }

    public Object get(String field) {
        Object v = data == null ? null : Query.valueOf(getId(), data, field);
        return v == Query.Missing.VALUE ? null : v;
    }

    private <T> T get(String field, Class<T> type) {
        Object v = get(field);
        if (v != null && !type.isInstance(v)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
        }
        return type.cast(v);
    }

    public String getString(String field) {
        return get(field, String.class);
    }

    public Boolean getBoolean(String field) {
        return get(field, Boolean.class);
    }

    public Long getLong(String field) {
        Number n = get(field, Number.class);
        return n == null ? null : n.longValue();
    }

    public Double getDouble(String field) {
        Number n = get(field, Number.class);
        return n == null ? null : n.doubleValue();
    }

    public Timestamp getTimestamp(String field) {
        return get(field, Timestamp.class);
    }

    public Date getDate(String field) {
        Timestamp t = getTimestamp(field);
        return t == null ? null : t.toDate();
    }

    public <T> T toObject(Class<T> type) {
        return data == null ? null : ObjectMapping.toObject(data, type, reference);
    }
}
