// Stand-in for protobuf's NewInstanceSchema (library insides merged into MessageSchemaRegistry); plain.
package unnamed;

public class LiteReader {
}
