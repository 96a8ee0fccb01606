// Stand-in for protobuf's ExtensionSchema (library insides merged into MessageSchemaRegistry); plain.
package unnamed;

public class ExtensionSchema {
}
