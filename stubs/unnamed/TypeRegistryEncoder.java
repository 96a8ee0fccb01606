// Stand-in for Firebase Messaging's generated proto encoder config, its encoder for ProtoEncoderDoNotUse (library insides merged into TypeRegistry); plain: registered, never run.
package unnamed;

public final class TypeRegistryEncoder {
    public static final TypeRegistryEncoder INSTANCE = new TypeRegistryEncoder();
}
