package unnamed;

/**
 * A serializer that also exposes its child and type parameter serializers.
 */
public interface GenericSerializerDescriptor extends hu1 {
    hu1[] childSerializers();

    hu1[] typeParametersSerializers();
}
