// Stand-in for protobuf's UnknownFieldSchema (library insides merged into MessageSchemaRegistry); plain.
package unnamed;

public class oy3 {
}
