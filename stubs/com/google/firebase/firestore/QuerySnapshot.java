// Stand-in for Firebase Firestore (in-memory store): the documents a query matched, and what changed since the last result.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * oldIndex is the document's place in the whole previous list and newIndex its place in the whole
 * new list, whereas Firestore gives each index as if all earlier changes in the list had already
 * been applied.
 */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final Query query;
    private final List<QueryDocumentSnapshot> documents;
    private final List<DocumentChange> changes = new ArrayList<>();

    QuerySnapshot(Query query, List<QueryDocumentSnapshot> documents, List<QueryDocumentSnapshot> previous) {
        this.query = query;
        this.documents = documents;
        List<String> before = new ArrayList<>();
        for (QueryDocumentSnapshot d : previous) {
            before.add(d.getId());
        }
        List<String> after = new ArrayList<>();
        for (QueryDocumentSnapshot d : documents) {
            after.add(d.getId());
        }
        for (int i = 0; i < previous.size(); i++) {
            if (!after.contains(before.get(i))) {
                changes.add(new DocumentChange(DocumentChange.Type.REMOVED, previous.get(i), i, -1));
            }
        }
        for (int i = 0; i < documents.size(); i++) {
            int old = before.indexOf(after.get(i));
            if (old < 0) {
                changes.add(new DocumentChange(DocumentChange.Type.ADDED, documents.get(i), -1, i));
            } else if (!Objects.equals(previous.get(old).data, documents.get(i).data) || old != i) {
                changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, documents.get(i), old, i));
            }
        }
    }

    static boolean sameResults(List<QueryDocumentSnapshot> a, List<QueryDocumentSnapshot> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).getId().equals(b.get(i).getId()) || !Objects.equals(a.get(i).data, b.get(i).data)) {
                return false;
            }
        }
        return true;
    }

    public Query getQuery() {
        return query;
    }

    public ArrayList<DocumentSnapshot> getDocuments() {
        return new ArrayList<>(documents);
    }

    public List<DocumentChange> getDocumentChanges() {
        return changes;
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public int size() {
        return documents.size();
    }

    public <T> List<T> toObjects(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (QueryDocumentSnapshot d : documents) {
            out.add(d.toObject(type));
        }
        return out;
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
