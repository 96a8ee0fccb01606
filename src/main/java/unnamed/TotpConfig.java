package unnamed;

import java.util.List;

/**
 * TotpManager's two-factor settings: the issuer shown in authenticator apps, code length, time
 * step and accepted drift in steps, the backup codes' count, length and hashing pepper, and the
 * allowed second-factor methods.
 */
public final class TotpConfig {
    public String issuer;
    public int digits;
    public int periodSeconds;
    public int driftWindow;
    public int backupCodesCount;
    public int backupCodeLength;
    public String backupSaltPepper;
    public List allowedMethods;
}
