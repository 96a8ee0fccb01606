// Stand-in for gRPC's ProtoLiteUtils (its global extension registry; library insides merged into MessageActionController); plain.
package unnamed;

public final class MarshallerHolder {
    public static Object extensionRegistry;
}
