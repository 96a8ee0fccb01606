// Stand-in for protobuf's ListFieldSchemas (library insides merged into MessageSchemaRegistry); plain.
package unnamed;

public final class MapperFactories {
    public static final LiteMapper fullMapper = new LiteMapper();
    public static final LiteMapper liteMapper = new LiteMapper();
}
