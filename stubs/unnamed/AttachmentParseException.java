// Stand-in for fido's Attachment.UnsupportedAttachmentException (library insides merged into AuthenticatorSelection); plain.
package unnamed;

public final class AttachmentParseException extends Exception {
    public AttachmentParseException(String text) {
        super("Attachment " + text + " not supported");
    }
}
