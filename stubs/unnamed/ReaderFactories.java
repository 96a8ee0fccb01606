// Stand-in for protobuf's NewInstanceSchemas (library insides merged into MessageSchemaRegistry); plain.
package unnamed;

public final class ReaderFactories {
    public static final LiteReader fullReader = new LiteReader();
    public static final LiteReader liteReader = new LiteReader();
}
