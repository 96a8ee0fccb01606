package unnamed;

/**
 * Adds no behavior and holds its value through ValueHolder under its own type.
 */
public final class ObjectWrapper extends ValueHolder {

    public ObjectWrapper(Object value) {
        super(value);
    }

}
