// Stand-in for protobuf-lite's MapEntryLite.Metadata (library insides merged into FieldTypeDefaults); plain: holds the key type, value type and default value.
package unnamed;

public final class MapEntryMetadata {
    public final WireFieldType keyType;
    public final WireFieldType valueType;
    public final Object defaultValue;

    public MapEntryMetadata(WireFieldType keyType, WireFieldType valueType, Object defaultValue) {
        this.keyType = keyType;
        this.valueType = valueType;
        this.defaultValue = defaultValue;
    }
}
