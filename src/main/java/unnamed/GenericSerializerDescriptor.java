/*
 * Serializer contract that also exposes the serializers of its children and of its type
 * parameters.
 */
package unnamed;

public interface GenericSerializerDescriptor extends KSerializer {
    KSerializer[] childSerializers();

    KSerializer[] typeParametersSerializers();
}
