// Stand-in for protobuf's ListFieldSchema (library insides merged into MessageSchemaRegistry); plain.
package unnamed;

public class LiteMapper {
}
