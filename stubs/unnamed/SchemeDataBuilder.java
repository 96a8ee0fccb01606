// Stand-in for Guava ImmutableList's empty list iterator, the static that R8's class-init reads name (library insides merged into CodecAdapter, FieldLists, FormatBuilder ...); plain.
package unnamed;

public final class SchemeDataBuilder {
}
