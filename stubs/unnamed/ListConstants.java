// Stand-in for Guava ImmutableList's class-init holder (library insides merged into CodecAdapter); plain.
package unnamed;

public final class ListConstants {
    public static final SchemeDataBuilder EMPTY = new SchemeDataBuilder();
}
