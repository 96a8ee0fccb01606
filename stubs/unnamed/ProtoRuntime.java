// Stand-in for protobuf's runtime statics (SchemaUtil/Protobuf: generated class, unknown-field schemas, syntax codes) (library insides merged into MessageSchemaRegistry); plain.
package unnamed;

public final class ProtoRuntime {
    /** The full runtime's generated message class; absent here. */
    public static final Class generatedMessageClass = null;
    public static final oy3 fullUnknownFields = new oy3();
    public static final oy3 liteUnknownFields = new oy3();

    public static int getSyntaxCode(int syntax) {
        return syntax;
    }
}
