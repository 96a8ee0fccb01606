package unnamed;

/**
 * A KDeclarationContainer that also exposes a Class through getType.
 */
public interface ClassSupplier extends kotlin.reflect.KDeclarationContainer {

    Class getType();
}
