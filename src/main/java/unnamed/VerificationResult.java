package unnamed;

/**
 * The outcome of a successful code check: the code's challenge id and whether the linked
 * documents under the user id and the e-mail key matched it and were marked verified too.
 */
public final class VerificationResult {
    public final String challengeId;
    public final boolean secondaryMatches;
    public final boolean tertiaryMatches;

    public VerificationResult(String challengeId, boolean secondaryMatches, boolean tertiaryMatches) {
        this.challengeId = challengeId;
        this.secondaryMatches = secondaryMatches;
        this.tertiaryMatches = tertiaryMatches;
    }
}
