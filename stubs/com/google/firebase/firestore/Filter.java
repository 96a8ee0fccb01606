// Stand-in for Firebase Firestore (in-memory store): one field condition of a query.
package com.google.firebase.firestore;

import java.util.List;

public class Filter {
    public enum Operator {
        LESS_THAN, LESS_THAN_OR_EQUAL, EQUAL, NOT_EQUAL, GREATER_THAN, GREATER_THAN_OR_EQUAL,
        ARRAY_CONTAINS, ARRAY_CONTAINS_ANY, IN, NOT_IN
    }

    final FieldPath field;
    final Operator op;
    final Object value;

    /**
     * The value is not checked here; Firestore rejects some filters when they are added to a
     * query, for example an empty list for in or array-contains-any.
     */
    public Filter(FieldPath field, Operator op, Object value) {
        this.field = field;
        this.op = op;
        this.value = ObjectMapping.encode(value);
    }

    /** Whether a document's field value (or the Missing marker) meets the condition. */
    boolean matches(Object v) {
        if (v == Query.Missing.VALUE) {
            return false;
        }
        switch (op) {
            case EQUAL:
                return Query.compareValues(v, value) == 0;
            case NOT_EQUAL:
                return v != null && !(Query.compareValues(v, value) == 0);
            case ARRAY_CONTAINS:
                return v instanceof List && FirebaseFirestore.containsValue((List<?>) v, value);
            case ARRAY_CONTAINS_ANY:
                if (v instanceof List) {
                    for (Object x : Query.asList(value)) {
                        if (FirebaseFirestore.containsValue((List<?>) v, x)) {
                            return true;
                        }
                    }
                }
                return false;
            case IN:
                return FirebaseFirestore.containsValue(Query.asList(value), v);
            case NOT_IN:
                return v != null && !FirebaseFirestore.containsValue(Query.asList(value), v);
            default: {
                if (Query.rank(v) != Query.rank(value)) {
                    return false;
                }
                int c = Query.compareValues(v, value);
                return op == Operator.LESS_THAN ? c < 0 : op == Operator.LESS_THAN_OR_EQUAL ? c <= 0
                        : op == Operator.GREATER_THAN ? c > 0 : c >= 0;
            }
        }
    }
}
