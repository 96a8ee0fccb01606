// Stand-in for Firebase Firestore (in-memory store): a transaction's reads, then its writes, which land together.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Transaction {
    /** The body of a transaction; FirebaseFirestore.runTransaction applies its writes when it returns. */
    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore firestore;
    final List<FirebaseFirestore.Write> writes = new ArrayList<>();

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public DocumentSnapshot get(DocumentReference ref) throws FirebaseFirestoreException {
        if (!writes.isEmpty()) {
            throw new IllegalStateException("Firestore transactions require all reads to be executed before all writes.");
        }
        // Reads the store directly and records nothing, so no conflict is ever detected, unlike
        // Firestore, which retries or fails a transaction when a document it read changes before
        // commit.
        return new DocumentSnapshot(ref, firestore.read(ref.path));
    }

    public Transaction set(DocumentReference ref, Object data, SetOptions options) {
        writes.add(new FirebaseFirestore.Write(ref.path, options.merge ? FirebaseFirestore.Write.Kind.MERGE
                : FirebaseFirestore.Write.Kind.SET, ObjectMapping.fields(data)));
        return this;
    }

    public Transaction update(DocumentReference ref, Map<String, Object> data) {
        writes.add(new FirebaseFirestore.Write(ref.path, FirebaseFirestore.Write.Kind.UPDATE, ObjectMapping.fields(data)));
        return this;
    }

    public Transaction update(DocumentReference ref, String field, Object value, Object... moreFieldsAndValues) {
        return update(ref, WriteBatch.fieldMap(field, value, moreFieldsAndValues));
    }

    public Transaction delete(DocumentReference ref) {
        writes.add(new FirebaseFirestore.Write(ref.path, FirebaseFirestore.Write.Kind.DELETE, Collections.emptyMap()));
        return this;
    }
}
