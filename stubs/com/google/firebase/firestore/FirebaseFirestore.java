// Stand-in for Firebase Firestore (in-memory store): the document store, its writes and its listeners.
// Persistence: when the system property "sangfy.firestore.file" names a JSON file, the store is read
// from it at the first getInstance() and written back after each change. The file is one JSON object
// mapping each full document path ("users/u1", "conversations/c1/messages/m1") to its field map;
// a Timestamp is {"_seconds": s, "_nanoseconds": n}, a document reference {"_ref": "path"}.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    final Map<String, Map<String, Object>> docs = new TreeMap<>();
    private final List<Runnable> watchers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String file = System.getProperty("sangfy.firestore.file");
    /** Client internals the merged classes read: the app context (unset here), the database id and the persistence key. */
    public android.content.Context b;
    public final unnamed.DatabaseId c = new unnamed.DatabaseId("sangfy", "(default)");
    public final String d = "[DEFAULT]";

    private FirebaseFirestore() {
        if (file != null && new File(file).isFile()) {
            load();
        }
    }

    public static synchronized FirebaseFirestore getInstance() {
        // No FirebaseApp is needed here; Firestore's getInstance throws IllegalStateException when
        // the default app was never initialized.
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    public DocumentReference document(String path) {
        return new DocumentReference(this, path);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    /**
     * Runs the function on a new transaction while no other write can land, then applies its writes
     * together. When the function throws, or a write fails, nothing is applied and the task fails.
     */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> function) {
        Transaction transaction = new Transaction(this);
        TResult result;
        // The function runs once, on the caller's thread, under this store's lock; Firestore runs
        // it off the main thread and retries it, up to five attempts by default, when data it read
        // changes before the commit.
        try {
            synchronized (this) {
                result = function.apply(transaction);
                applyWrites(transaction.writes);
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        notifyWatchers();
        // The task is already complete on return, unlike Firestore's, which completes only after
        // the commit reaches the backend.
        return Tasks.forResult(result);
    }

    /** Drops the local cache; this store keeps no cache apart from its data, so nothing changes. */
    public Task<Void> clearPersistence() {
        // Succeeds at any time here; Firestore fails with FAILED_PRECONDITION when the instance is
        // already in use.
        return Tasks.forResult(null);
    }

    // ---- writes ----

    /** One pending write: SET replaces, MERGE merges, UPDATE needs the document, DELETE removes it. */
    static final class Write {
        enum Kind { SET, MERGE, UPDATE, DELETE }

        final String path;
        final Kind kind;
        final Map<String, Object> data;

        Write(String path, Kind kind, Map<String, Object> data) {
            this.path = path;
            this.kind = kind;
            this.data = data;
        }
    }

    /** Applies all writes or none, then saves and tells the listeners. */
    void commit(List<Write> writes) throws FirebaseFirestoreException {
        applyWrites(writes);
        notifyWatchers();
    }

    private void applyWrites(List<Write> writes) throws FirebaseFirestoreException {
        synchronized (this) {
            Map<String, Map<String, Object>> changed = new LinkedHashMap<>();
            for (Write w : writes) {
                Map<String, Object> current = changed.containsKey(w.path) ? changed.get(w.path) : docs.get(w.path);
                Map<String, Object> next;
                switch (w.kind) {
                    case DELETE:
                        next = null;
                        break;
                    case UPDATE:
                        if (current == null) {
                            throw new FirebaseFirestoreException("No document to update: " + w.path,
                                    FirebaseFirestoreException.Code.NOT_FOUND);
                        }
                        next = deepCopy(current);
                        for (Map.Entry<String, Object> e : w.data.entrySet()) {
                            applyAt(next, e.getKey().split("\\."), 0, e.getValue());
                        }
                        break;
                    case MERGE:
                        next = current == null ? new LinkedHashMap<>() : deepCopy(current);
                        merge(next, w.data);
                        break;
                    default:
                        // A FieldValue.delete() in a plain set just removes the key here, through
                        // applyLeaf; Firestore rejects it outside update and merging set.
                        next = new LinkedHashMap<>();
                        merge(next, w.data);
                }
                changed.put(w.path, next);
            }
            for (Map.Entry<String, Map<String, Object>> e : changed.entrySet()) {
                count(e.getKey(), docs.containsKey(e.getKey()), e.getValue() != null);
                if (e.getValue() == null) {
                    docs.remove(e.getKey());
                } else {
                    docs.put(e.getKey(), e.getValue());
                }
            }
            save();
        }
    }

    /** The server's counters: a post's commentsCount and a story's viewersCount follow the documents created and deleted under it. */
    private void count(String path, boolean existed, boolean exists) {
        // Only a four-part path such as posts/{id}/comments/{id} or stories/{id}/views/{id}
        // counts, and only when a document is created or deleted. Creating posts/p1/comments/c1
        // takes posts/p1's commentsCount from 3 to 4, and deleting it brings the count back to 3,
        // never below 0. A parent missing from the store is left alone. Firestore itself keeps no
        // such counters.
        String[] p = path.split("/");
        String field = p.length != 4 ? null : p[0].equals("posts") && p[2].equals("comments") ? "commentsCount"
                : p[0].equals("stories") && p[2].equals("views") ? "viewersCount" : null;
        Map<String, Object> parent = field == null || existed == exists ? null : docs.get(p[0] + "/" + p[1]);
        if (parent != null) {
            long old = parent.get(field) instanceof Number ? ((Number) parent.get(field)).longValue() : 0;
            parent.put(field, Math.max(0, old + (exists ? 1 : -1)));
        }
    }

    private void notifyWatchers() {
        for (Runnable w : watchers) {
            w.run();
        }
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> target, Map<String, Object> data) {
        for (Map.Entry<String, Object> e : data.entrySet()) {
            if (e.getValue() instanceof Map) {
                Object old = target.get(e.getKey());
                Map<String, Object> sub = old instanceof Map ? (Map<String, Object>) old : new LinkedHashMap<>();
                merge(sub, (Map<String, Object>) e.getValue());
                target.put(e.getKey(), sub);
            } else {
                applyLeaf(target, e.getKey(), e.getValue());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void applyAt(Map<String, Object> target, String[] path, int i, Object value) {
        if (i == path.length - 1) {
            if (value instanceof Map) {
                Map<String, Object> sub = new LinkedHashMap<>();
                merge(sub, (Map<String, Object>) value);
                target.put(path[i], sub);
            } else {
                applyLeaf(target, path[i], value);
            }
            return;
        }
        Object old = target.get(path[i]);
        Map<String, Object> sub = old instanceof Map ? (Map<String, Object>) old : new LinkedHashMap<>();
        target.put(path[i], sub);
        applyAt(sub, path, i + 1, value);
    }

    private static void applyLeaf(Map<String, Object> target, String key, Object value) {
        if (!(value instanceof FieldValue)) {
            target.put(key, deepCopy(value));
            return;
        }
        FieldValue fv = (FieldValue) value;
        Object old = target.get(key);
        switch (fv.kind) {
            case DELETE:
                target.remove(key);
                break;
            case SERVER_TIMESTAMP:
                // Uses the device clock at the moment the write lands; Firestore stores the
                // backend's commit time, and local snapshots read the field as null until that
                // time is known.
                target.put(key, Timestamp.now());
                break;
            case INCREMENT: {
                Number by = (Number) fv.operand;
                if (old instanceof Long && by instanceof Long) {
                    target.put(key, (Long) old + (Long) by);
                } else if (old instanceof Number) {
                    target.put(key, ((Number) old).doubleValue() + by.doubleValue());
                } else {
                    target.put(key, by);
                }
                break;
            }
            case ARRAY_UNION: {
                List<Object> list = old instanceof List ? new ArrayList<>((List<?>) old) : new ArrayList<>();
                for (Object o : fv.elements()) {
                    Object v = ObjectMapping.encode(o);
                    if (!containsValue(list, v)) {
                        list.add(v);
                    }
                }
                target.put(key, list);
                break;
            }
            default: {
                List<Object> list = old instanceof List ? new ArrayList<>((List<?>) old) : new ArrayList<>();
                for (Object o : fv.elements()) {
                    Object v = ObjectMapping.encode(o);
                    list.removeIf(x -> Query.compareValues(x, v) == 0);
                }
                target.put(key, list);
            }
        }
    }

    static boolean containsValue(List<?> list, Object v) {
        for (Object x : list) {
            if (Query.compareValues(x, v) == 0) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    static <T> T deepCopy(T value) {
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                out.put(e.getKey(), deepCopy(e.getValue()));
            }
            return (T) out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) value) {
                out.add(deepCopy(o));
            }
            return (T) out;
        }
        return value;
    }

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = docs.get(path);
        return data == null ? null : deepCopy(data);
    }

    /** Full paths and copies of the documents directly in the collection at collectionPath. */
    synchronized Map<String, Map<String, Object>> readCollection(String collectionPath) {
        Map<String, Map<String, Object>> out = new TreeMap<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
            String key = e.getKey();
            if (key.startsWith(prefix) && key.indexOf('/', prefix.length()) < 0) {
                out.put(key, deepCopy(e.getValue()));
            }
        }
        return out;
    }

    // ---- snapshot listeners ----

    /**
     * Registers a watcher: compute gives the current result, deliver posts it to the main thread.
     * It runs once now and again after each change whose result differs from the last one delivered.
     */
    <T> ListenerRegistration watch(java.util.function.Supplier<T> compute, java.util.function.BiPredicate<T, T> same,
                                   java.util.function.BiConsumer<T, T> deliver) {
        Object[] last = {null, Boolean.FALSE};
        boolean[] removed = {false};
        Runnable watcher = new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public synchronized void run() {
                T now = compute.get();
                T before = (T) last[0];
                if ((Boolean) last[1] && same.test(before, now)) {
                    return;
                }
                last[0] = now;
                last[1] = Boolean.TRUE;
                mainHandler.post(() -> {
                    if (!removed[0]) {
                        deliver.accept(before, now);
                    }
                });
            }
        };
        watchers.add(watcher);
        watcher.run();
        return () -> {
            removed[0] = true;
            watchers.remove(watcher);
        };
    }

    // ---- persistence ----

    private void load() {
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> it = root.keys(); it.hasNext(); ) {
                String path = it.next();
                @SuppressWarnings("unchecked")
                Map<String, Object> data = (Map<String, Object>) fromJson(root.getJSONObject(path));
                docs.put(path, data);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read Firestore data from " + file, e);
        }
    }

    private void save() {
        if (file == null) {
            return;
        }
        try {
            JSONObject root = new JSONObject();
            for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
                root.put(e.getKey(), toJson(e.getValue()));
            }
            Files.write(new File(file).toPath(), root.toString(1).getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot write Firestore data to " + file, e);
        }
    }

    private static Object toJson(Object v) throws JSONException {
        if (v instanceof Map) {
            JSONObject o = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                o.put(String.valueOf(e.getKey()), toJson(e.getValue()));
            }
            return o;
        }
        if (v instanceof List) {
            JSONArray a = new JSONArray();
            for (Object x : (List<?>) v) {
                a.put(toJson(x));
            }
            return a;
        }
        if (v instanceof Timestamp) {
            Timestamp t = (Timestamp) v;
            return new JSONObject().put("_seconds", t.getSeconds()).put("_nanoseconds", t.getNanoseconds());
        }
        if (v instanceof DocumentReference) {
            return new JSONObject().put("_ref", ((DocumentReference) v).getPath());
        }
        return v == null ? JSONObject.NULL : v;
    }

    private Object fromJson(Object v) throws JSONException {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            if (o.has("_seconds") && o.length() == 2 && o.has("_nanoseconds")) {
                return new Timestamp(o.getLong("_seconds"), o.getInt("_nanoseconds"));
            }
            if (o.has("_ref") && o.length() == 1) {
                return document(o.getString("_ref"));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                out.put(k, fromJson(o.get(k)));
            }
            return out;
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) {
                out.add(fromJson(a.get(i)));
            }
            return out;
        }
        if (v == JSONObject.NULL) {
            return null;
        }
        return ObjectMapping.encode(v);
    }
}
