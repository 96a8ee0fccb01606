// Stand-in for fido's Attachment (library insides merged into AuthenticatorSelection); plain.
package unnamed;

public enum AuthenticatorAttachment {
    PLATFORM("platform"),
    CROSS_PLATFORM("cross-platform");

    public final String value;

    AuthenticatorAttachment(String value) {
        this.value = value;
    }

    /** The attachment with this text; throws for any other text. */
    public static AuthenticatorAttachment fromString(String text) throws AttachmentParseException {
        for (AuthenticatorAttachment v : values()) {
            if (v.value.equals(text)) {
                return v;
            }
        }
        throw new AttachmentParseException(text);
    }
}
