// Stand-in for protobuf's MapFieldSchemas (library insides merged into MessageSchemaRegistry); plain.
package unnamed;

public final class ExtensionRegistries {
    public static final Object fullRegistry = new Object();
    public static final Object liteRegistry = new Object();
}
