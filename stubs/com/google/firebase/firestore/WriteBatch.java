// Stand-in for Firebase Firestore (in-memory store): writes that land together on commit().
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    private final FirebaseFirestore firestore;
    final List<FirebaseFirestore.Write> writes = new ArrayList<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    static Map<String, Object> fieldMap(String field, Object value, Object... more) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(field, value);
        // An odd count of extra arguments silently drops the last one, whereas Firestore throws
        // IllegalArgumentException.
        for (int i = 0; i + 1 < more.length; i += 2) {
            map.put((String) more[i], more[i + 1]);
        }
        return map;
    }

    public WriteBatch set(DocumentReference ref, Object data) {
        writes.add(new FirebaseFirestore.Write(ref.path, FirebaseFirestore.Write.Kind.SET, ObjectMapping.fields(data)));
        return this;
    }

    public WriteBatch set(DocumentReference ref, Object data, SetOptions options) {
        writes.add(new FirebaseFirestore.Write(ref.path, options.merge ? FirebaseFirestore.Write.Kind.MERGE
                : FirebaseFirestore.Write.Kind.SET, ObjectMapping.fields(data)));
        return this;
    }

    public WriteBatch update(DocumentReference ref, Map<String, Object> data) {
        writes.add(new FirebaseFirestore.Write(ref.path, FirebaseFirestore.Write.Kind.UPDATE, ObjectMapping.fields(data)));
        return this;
    }

    public WriteBatch update(DocumentReference ref, String field, Object value, Object... more) {
        return update(ref, fieldMap(field, value, more));
    }

    public WriteBatch delete(DocumentReference ref) {
        writes.add(new FirebaseFirestore.Write(ref.path, FirebaseFirestore.Write.Kind.DELETE, Collections.emptyMap()));
        return this;
    }

    /**
     * Returns an already finished Task, and the batch can still be used afterwards, whereas
     * Firestore throws IllegalStateException on any use after commit().
     */
    public Task<Void> commit() {
        try {
            firestore.commit(writes);
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }
}
