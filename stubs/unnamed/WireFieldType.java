// Stand-in for protobuf-lite's WireFormat.FieldType (library insides merged into FieldTypeDefaults); plain: only the constants used.
package unnamed;

public enum WireFieldType {
    STRING,
    MESSAGE
}
