/*
 * Message type with one int field, value_, at field number 1, built around a shared default
 * instance registered with sd1 when the class loads. j answers requests by ordinal. It returns
 * fixed values, a field table naming value_, a new message or builder, the default instance, or a
 * lazily created shared parser.
 */
package unnamed;

public final class ValueMessage extends sd1 {
    private static final ValueMessage DEFAULT_INSTANCE;
    private static volatile MessageDescriptor PARSER;
    public static final int VALUE_FIELD_NUMBER = 1;
    private int value_;

    static {
        ValueMessage defaultInstance = new ValueMessage();
        DEFAULT_INSTANCE = defaultInstance;
        sd1.t(ValueMessage.class, defaultInstance);
    }

    public static void setValue(ValueMessage valueMessage, int value) {
        valueMessage.value_ = value;
    }

    public static ValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ExpandedStateWrapper newBuilder() {
        return (ExpandedStateWrapper) DEFAULT_INSTANCE.i();
    }

    @Override
    public final Object j(int i) {
        switch (FirestoreQueries.toOrdinal(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new gx2(DEFAULT_INSTANCE, "", new Object[]{"value_"});
            case 3:
                return new ValueMessage();
            case 4:
                return new ExpandedStateWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile PARSER. The lock is taken only while the
                // parser is null, and the second check stops two threads from each creating one.
                MessageDescriptor parser = PARSER;
                if (parser == null) {
                    synchronized (ValueMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new PrototypeHolder(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Ordinals outside 0 to 6 are rejected.
                throw new UnsupportedOperationException();
        }
    }

    public final int getValue() {
        return this.value_;
    }
}
