package unnamed;

/**
 * A TypedObject that also exposes a Class through getType.
 */
public interface ClassSupplier extends TypedObject {

    Class getType();
}
