/*
 * Holds one shared MapEntryMetadata for map entries with STRING keys and MESSAGE values, using the
 * MapValueMessage default instance.
 */
package unnamed;

public abstract class FieldTypeDefaults {
    public static final MapEntryMetadata defaultTypes = new MapEntryMetadata(WireFieldType.STRING, WireFieldType.MESSAGE, MapValueMessage.getDefaultInstance());
}
