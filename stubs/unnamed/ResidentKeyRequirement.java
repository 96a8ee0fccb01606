// Stand-in for fido's ResidentKeyRequirement (library insides merged into AuthenticatorSelection); plain.
package unnamed;

public enum ResidentKeyRequirement {
    RESIDENT_KEY_DISCOURAGED("discouraged"),
    RESIDENT_KEY_PREFERRED("preferred"),
    RESIDENT_KEY_REQUIRED("required");

    public final String value;

    ResidentKeyRequirement(String value) {
        this.value = value;
    }

    /** The requirement with this text; throws for any other text. */
    public static ResidentKeyRequirement fromString(String text) throws ResidentKeyParseException {
        for (ResidentKeyRequirement v : values()) {
            if (v.value.equals(text)) {
                return v;
            }
        }
        throw new ResidentKeyParseException(text);
    }
}
