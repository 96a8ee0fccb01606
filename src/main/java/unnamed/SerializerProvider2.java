package unnamed;

/**
 * Hands out the shared ModelSerializer.INSTANCE as its hu1 serializer.
 */
public final class SerializerProvider2 {
    public final hu1 serializer() {
        return ModelSerializer.INSTANCE;
    }
}
