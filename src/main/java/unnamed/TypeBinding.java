/*
 * Immutable record that binds a source class and a target class to a ModelLoaderFactory.
 */
package unnamed;

public final class TypeBinding {

    public final Class sourceType;
    public final Class targetType;
    public final ModelLoaderFactory converter;

    public TypeBinding(Class sourceType, Class targetType, ModelLoaderFactory converter) {
        this.sourceType = sourceType;
        this.targetType = targetType;
        this.converter = converter;
    }
}
