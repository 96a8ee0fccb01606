// Stand-in for Firestore's FieldValue operation base (library insides merged into IncrementFieldValue, ServerTimestampValue); plain. Subclasses name the operation through one of the two methods.
package unnamed;

public abstract class ArrayUtil {
    public String getOperationName() {
        return describe();
    }

    public String describe() {
        return getOperationName();
    }
}
