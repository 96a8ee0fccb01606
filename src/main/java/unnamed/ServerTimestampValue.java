package unnamed;

/**
 * ArrayUtil subtype that describes itself as FieldValue.serverTimestamp.
 */
public final class ServerTimestampValue extends ArrayUtil {
    @Override
    public final String describe() {
        return "FieldValue.serverTimestamp";
    }
}
