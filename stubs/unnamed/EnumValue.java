// Stand-in for fido's UserVerificationRequirement (library insides merged into ParcelableRecord); plain.
package unnamed;

public enum EnumValue {
    REQUIRED("required"),
    PREFERRED("preferred"),
    DISCOURAGED("discouraged");

    public final String value;

    EnumValue(String value) {
        this.value = value;
    }

    /** The requirement with this text; throws for any other text. */
    public static EnumValue parse(String text) throws EnumParseException {
        for (EnumValue v : values()) {
            if (v.value.equals(text)) {
                return v;
            }
        }
        throw new EnumParseException(text);
    }
}
