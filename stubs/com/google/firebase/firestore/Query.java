// Stand-in for Firebase Firestore (in-memory store): filters, orderings, limits and cursors over one collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    static final String DOCUMENT_ID = "__name__";

    final FirebaseFirestore firestore;
    final String collectionPath;
    final List<Filter> filters;
    final List<Object[]> orders; // {field, Direction}
    final long limit;
    final boolean limitToLast;
    final Object[] start; // {values, Boolean inclusive}
    final Object[] end;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, Collections.emptyList(), Collections.emptyList(), -1, false, null, null);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Filter> filters, List<Object[]> orders,
                  long limit, boolean limitToLast, Object[] start, Object[] end) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
        this.limitToLast = limitToLast;
        this.start = start;
        this.end = end;
    }

    private static <T> List<T> plus(List<T> list, T item) {
        List<T> out = new ArrayList<>(list);
        out.add(item);
        return out;
    }

    // ---- filters ----

    public Query where(Filter filter) {
        return new Query(firestore, collectionPath, plus(filters, filter), orders, limit, limitToLast, start, end);
    }

    private Query where(String field, Filter.Operator op, Object value) {
        return where(new Filter(FieldPath.fromDotSeparatedPath(field), op, value));
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, Filter.Operator.EQUAL, value);
    }

    public Query whereNotEqualTo(String field, Object value) {
        return where(field, Filter.Operator.NOT_EQUAL, value);
    }

    public Query whereLessThan(String field, Object value) {
        return where(field, Filter.Operator.LESS_THAN, value);
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return where(field, Filter.Operator.LESS_THAN_OR_EQUAL, value);
    }

    public Query whereGreaterThan(String field, Object value) {
        return where(field, Filter.Operator.GREATER_THAN, value);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(field, Filter.Operator.GREATER_THAN_OR_EQUAL, value);
    }

    public Query whereArrayContains(String field, Object value) {
        return where(field, Filter.Operator.ARRAY_CONTAINS, value);
    }

    public Query whereArrayContainsAny(String field, List<?> values) {
        return where(field, Filter.Operator.ARRAY_CONTAINS_ANY, values);
    }

    public Query whereIn(String field, List<?> values) {
        return where(field, Filter.Operator.IN, values);
    }

    // ---- order, limit, cursors ----

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        return new Query(firestore, collectionPath, filters, plus(orders, new Object[]{field, direction}), limit, limitToLast, start, end);
    }

    /**
     * A zero or negative limit is accepted here, with zero giving no documents and a negative one
     * meaning no limit; the Firestore SDK rejects any limit that is not positive.
     */
    public Query limit(long n) {
        return new Query(firestore, collectionPath, filters, orders, n, false, start, end);
    }

    /**
     * No orderBy clause is required here, unlike the Firestore SDK, which fails a limitToLast
     * query that has no orderBy.
     */
    public Query limitToLast(long n) {
        return new Query(firestore, collectionPath, filters, orders, n, true, start, end);
    }

    public Query startAt(Object... values) {
        return new Query(firestore, collectionPath, filters, orders, limit, limitToLast, new Object[]{cursor(values), true}, end);
    }

    public Query startAfter(Object... values) {
        return new Query(firestore, collectionPath, filters, orders, limit, limitToLast, new Object[]{cursor(values), false}, end);
    }

    public Query endAt(Object... values) {
        return new Query(firestore, collectionPath, filters, orders, limit, limitToLast, start, new Object[]{cursor(values), true});
    }

    public Query endBefore(Object... values) {
        return new Query(firestore, collectionPath, filters, orders, limit, limitToLast, start, new Object[]{cursor(values), false});
    }

    /** Cursor values: the given values, or the order-by values and id of a given document. */
    private List<Object> cursor(Object[] values) {
        if (values.length == 1 && values[0] instanceof DocumentSnapshot) {
            DocumentSnapshot doc = (DocumentSnapshot) values[0];
            List<Object> out = new ArrayList<>();
            for (Object[] o : orders) {
                out.add(valueOf(doc.getId(), doc.data, (String) o[0]));
            }
            out.add(doc.getId());
            return out;
        }
        // More plain values than orderBy clauses are not refused here, and the extra one is
        // compared with the document id; the Firestore SDK throws when a cursor gets more values
        // than orderings.
        List<Object> out = new ArrayList<>();
        for (Object v : values) {
            out.add(ObjectMapping.encode(v));
        }
        return out;
    }

    // ---- reads ----

    public Task<QuerySnapshot> get() {
        // The task is already complete when returned, whereas the Firestore SDK completes reads
        // asynchronously.
        return Tasks.forResult(new QuerySnapshot(this, run(), Collections.emptyList()));
    }

    /**
     * The source argument is ignored and every read comes from the in-memory data, unlike the
     * Firestore SDK, which can serve from its cache or the server as asked.
     */
    public Task<QuerySnapshot> get(Source source) {
        return get();
    }

    public AggregateQuery count() {
        return new AggregateQuery(this);
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.watch(this::run, QuerySnapshot::sameResults,
                (before, now) -> listener.onEvent(new QuerySnapshot(this, now, before == null ? Collections.emptyList() : before), null));
    }

    /** The matching documents in query order, as snapshots. */
    List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : firestore.readCollection(collectionPath).entrySet()) {
            QueryDocumentSnapshot doc = new QueryDocumentSnapshot(new DocumentReference(firestore, e.getKey()), e.getValue());
            if (matches(doc)) {
                out.add(doc);
            }
        }
        out.sort(this::compareDocs);
        if (start != null) {
            out.removeIf(d -> !afterStart(d));
        }
        if (end != null) {
            out.removeIf(d -> !beforeEnd(d));
        }
        if (limit >= 0 && out.size() > limit) {
            out = limitToLast ? new ArrayList<>(out.subList(out.size() - (int) limit, out.size())) : new ArrayList<>(out.subList(0, (int) limit));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static Object valueOf(String id, Map<String, Object> data, String field) {
        if (DOCUMENT_ID.equals(field)) {
            return id;
        }
        Object v = data;
        for (String part : field.split("\\.")) {
            if (!(v instanceof Map) || !((Map<String, Object>) v).containsKey(part)) {
                return Missing.VALUE;
            }
            v = ((Map<String, Object>) v).get(part);
        }
        return v;
    }

    enum Missing { VALUE }

    private boolean matches(DocumentSnapshot doc) {
        for (Filter f : filters) {
            if (!f.matches(valueOf(doc.getId(), doc.data, f.field.path))) {
                return false;
            }
        }
        for (Object[] o : orders) {
            if (valueOf(doc.getId(), doc.data, (String) o[0]) == Missing.VALUE) {
                return false;
            }
        }
        return true;
    }

    private int compareDocs(DocumentSnapshot a, DocumentSnapshot b) {
        Direction last = Direction.ASCENDING;
        for (Object[] o : orders) {
            last = (Direction) o[1];
            int c = compareValues(valueOf(a.getId(), a.data, (String) o[0]), valueOf(b.getId(), b.data, (String) o[0]));
            if (c != 0) {
                return last == Direction.DESCENDING ? -c : c;
            }
        }
        int c = a.getId().compareTo(b.getId());
        return last == Direction.DESCENDING ? -c : c;
    }

    /** Compares a document with cursor values position by position, in query order. */
    @SuppressWarnings("unchecked")
    private int compareToCursor(DocumentSnapshot doc, Object[] bound) {
        List<Object> values = (List<Object>) bound[0];
        for (int i = 0; i < values.size(); i++) {
            Object docValue;
            Direction dir;
            if (i < orders.size()) {
                docValue = valueOf(doc.getId(), doc.data, (String) orders.get(i)[0]);
                dir = (Direction) orders.get(i)[1];
            } else {
                docValue = doc.getId();
                dir = orders.isEmpty() ? Direction.ASCENDING : (Direction) orders.get(orders.size() - 1)[1];
            }
            int c = compareValues(docValue, values.get(i));
            if (c != 0) {
                return dir == Direction.DESCENDING ? -c : c;
            }
        }
        return 0;
    }

    private boolean afterStart(DocumentSnapshot doc) {
        int c = compareToCursor(doc, start);
        return (Boolean) start[1] ? c >= 0 : c > 0;
    }

    private boolean beforeEnd(DocumentSnapshot doc) {
        int c = compareToCursor(doc, end);
        return (Boolean) end[1] ? c <= 0 : c < 0;
    }

    /** Orders values as Firestore does: null, booleans, numbers, timestamps, strings, references, arrays, maps. */
    @SuppressWarnings("unchecked")
    static int compareValues(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        switch (ra) {
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                // Double.compare puts NaN after every other number here, while Firestore orders
                // NaN before all numbers.
                return a instanceof Long && b instanceof Long ? Long.compare((Long) a, (Long) b)
                        : Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return ((Timestamp) a).compareTo((Timestamp) b);
            case 4:
                return ((String) a).compareTo((String) b);
            case 5:
                return ((DocumentReference) a).getPath().compareTo(((DocumentReference) b).getPath());
            case 6: {
                List<Object> la = (List<Object>) a;
                List<Object> lb = (List<Object>) b;
                for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
                    int c = compareValues(la.get(i), lb.get(i));
                    if (c != 0) {
                        return c;
                    }
                }
                return Integer.compare(la.size(), lb.size());
            }
            case 7:
                // Maps are ordered by hash code here, which differs from Firestore, where maps
                // compare key by key and then by value.
                return a.equals(b) ? 0 : Integer.compare(a.hashCode(), b.hashCode());
            default:
                return 0;
        }
    }

    static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        if (v instanceof DocumentReference) return 5;
        if (v instanceof List) return 6;
        if (v instanceof Map) return 7;
        return 8;
    }

    @SuppressWarnings("unchecked")
    static List<Object> asList(Object value) {
        if (value instanceof List) {
            return (List<Object>) value;
        }
        return value instanceof Object[] ? Arrays.asList((Object[]) value) : Collections.singletonList(value);
    }
}
