package unnamed;

/**
 * Adds no behavior and holds its value through WrappedObjectBase under its own type.
 */
public final class ObjectWrapper extends WrappedObjectBase {

    public ObjectWrapper(Object value) {
        super(value);
    }

}
