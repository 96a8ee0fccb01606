/*
 * Holds a Long amount and names its operation FieldValue.increment.
 */
package unnamed;

public final class IncrementFieldValue extends ArrayUtil {
    public final Long value;

    public IncrementFieldValue(Long value) {
        this.value = value;
    }

    @Override
    public final String getOperationName() {
        return "FieldValue.increment";
    }
}
