// Stand-in for protobuf's ExtensionSchemas (library insides merged into MessageSchemaRegistry); plain.
package unnamed;

public final class ExtensionSchemas {
    public static final ExtensionSchema LITE_SCHEMA = new ExtensionSchema();
    /** The full runtime's extension schema; absent here. */
    public static final ExtensionSchema FULL_SCHEMA = null;
}
