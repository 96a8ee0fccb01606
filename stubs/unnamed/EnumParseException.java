// Stand-in for fido's unsupported user-verification-requirement exception (library insides merged into ParcelableRecord); plain.
package unnamed;

public final class EnumParseException extends Exception {
    public EnumParseException(String text) {
        super("User verification requirement " + text + " not supported");
    }
}
