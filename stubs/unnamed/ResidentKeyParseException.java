// Stand-in for fido's ResidentKeyRequirement.UnsupportedResidentKeyRequirementException (library insides merged into AuthenticatorSelection); plain.
package unnamed;

public final class ResidentKeyParseException extends Exception {
    public ResidentKeyParseException(String text) {
        super("Resident key requirement " + text + " not supported");
    }
}
