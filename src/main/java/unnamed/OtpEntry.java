package unnamed;

/** A code waiting for verification, kept in memory: its SHA-256 hash, expiry and failed attempts. */
public final class OtpEntry {
    public final long expiresAt;
    public final String challengeId;
    public final String otpHash;
    public final String email;
    public int attempts;

    public OtpEntry(long expiresAt, String challengeId, String otpHash, String email) {
        this.expiresAt = expiresAt;
        this.challengeId = challengeId;
        this.otpHash = otpHash;
        this.email = email;
    }
}
