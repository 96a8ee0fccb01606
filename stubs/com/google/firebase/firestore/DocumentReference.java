// Stand-in for Firebase Firestore (in-memory store): a document's address, with its reads and writes.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference getParent() {
        return new CollectionReference(firestore, path.substring(0, path.lastIndexOf('/')));
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(firestore, path + "/" + name);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(this, firestore.read(path)));
    }

    public Task<DocumentSnapshot> get(Source source) {
        // The source is ignored; Firestore's Source.CACHE would read only the local cache.
        return get();
    }

    public Task<Void> set(Object data) {
        return write(FirebaseFirestore.Write.Kind.SET, ObjectMapping.fields(data));
    }

    public Task<Void> set(Object data, SetOptions options) {
        return write(options.merge ? FirebaseFirestore.Write.Kind.MERGE : FirebaseFirestore.Write.Kind.SET, ObjectMapping.fields(data));
    }

    public Task<Void> update(Map<String, Object> data) {
        return write(FirebaseFirestore.Write.Kind.UPDATE, ObjectMapping.fields(data));
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return update(WriteBatch.fieldMap(field, value, moreFieldsAndValues));
    }

    public Task<Void> delete() {
        return write(FirebaseFirestore.Write.Kind.DELETE, Collections.emptyMap());
    }

    private Task<Void> write(FirebaseFirestore.Write.Kind kind, Map<String, Object> data) {
        try {
            // The write is applied and its task completed before this returns; Firestore completes
            // the task only when the backend accepts the write.
            firestore.commit(Collections.singletonList(new FirebaseFirestore.Write(path, kind, data)));
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        // The error argument is always null here; Firestore passes one when the listen fails.
        return firestore.watch(() -> firestore.read(path), Objects::equals,
                (before, now) -> listener.onEvent(new DocumentSnapshot(this, now), null));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
