/*
 * Generates and checks time-based one-time codes and backup codes from a single TotpConfig held by
 * a lazily created singleton. The constructor fills the config with defaults and, when the
 * application instance exists, requests the app_config/security document both once and as a live
 * snapshot. applyRemoteConfig copies a document's fields into the config after range checks.
 * verifyTotp Base32-decodes a secret and compares the code against HMAC-SHA1 codes for nearby time
 * steps, while the backup-code methods create codes and their salted SHA-256 digests.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.SangfyApplication;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class TotpManager {
    public static final SecureRandom RANDOM = new SecureRandom();
    public static volatile TotpManager instance;
    public final TotpConfig config;
    public volatile boolean initialized;

    public TotpManager() {
        TotpConfig totpConfig = new TotpConfig();
        totpConfig.issuer = "Sangfy";
        totpConfig.digits = 6;
        totpConfig.periodSeconds = 30;
        totpConfig.driftWindow = 1;
        totpConfig.backupCodesCount = 8;
        totpConfig.backupCodeLength = 8;
        totpConfig.backupSaltPepper = "";
        totpConfig.allowedMethods = Arrays.asList("totp", "email_otp");
        this.config = totpConfig;
        this.initialized = false;
        // Without an application instance no fetch starts, and the defaults remain until
        // fetchRemoteConfig is called with a context.
        SangfyApplication app = SangfyApplication.instance;
        if (app != null) {
            fetchRemoteConfig(app);
        }
    }

    /**
     * The volatile field lets the unlocked first check see a fully built instance, and the lock
     * stops two threads from constructing it twice.
     */
    public static TotpManager getInstance() {
        if (instance == null) {
            synchronized (TotpManager.class) {
                if (instance == null) {
                    instance = new TotpManager();
                }
            }
        }
        return instance;
    }

    // Salted SHA-256 hex digest of a normalized backup code.
    public static String computeDigest(Context context, String prefix, String code) {
        try {
            // Trimming, upper-casing and dropping hyphens make "abcd-efgh " and "ABCDEFGH" hash
            // identically, so a backup code matches with or without its hyphen.
            String upperCase = code.trim().toUpperCase(Locale.ROOT).replace("-", "");
            String salt = getInstance().config.backupSaltPepper;
            // An empty pepper makes the salt come from the package name, or from a fixed string
            // when there is no context.
            if (TextUtils.isEmpty(salt)) {
                if (context != null) {
                    salt = context.getPackageName() + "_2FA_DYNAMIC_SALT";
                } else {
                    salt = "2FA_SECURE_DYNAMIC_SALT";
                }
            }
            // The hashed text is prefix:CODE:salt; a null prefix becomes empty and leaves a
            // leading colon.
            StringBuilder sb = new StringBuilder();
            if (prefix == null) {
                prefix = "";
            }
            sb.append(prefix);
            sb.append(":");
            sb.append(upperCase);
            sb.append(":");
            sb.append(salt);
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            // Each of the 32 digest bytes becomes two lowercase hex digits, giving 64 characters.
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", Byte.valueOf(b)));
            }
            return hex.toString();
        } catch (Exception e) {
            return code;
        }
    }

    public final void applyRemoteConfig(Context context, DocumentSnapshot document) {
        // A missing or blank issuer falls back to the app name, and a failure while reading that
        // name leaves the current issuer.
        String issuer = document.getString("issuer_name");
        if (!TextUtils.isEmpty(issuer)) {
            this.config.issuer = issuer.trim();
        } else if (context != null) {
            try {
                this.config.issuer = context.getString(R.string.app_name);
            } catch (Exception e) {
            }
        }
        Long digits = document.getLong("totp_digits");
        // Each number is taken only if present and in range (digits 4–10, period 15–120, drift
        // 0–3, count 4–20, length 6–16). The check runs on the long before intValue, so huge
        // values cannot wrap.
        if (digits != null && digits.longValue() >= 4 && digits.longValue() <= 10) {
            this.config.digits = digits.intValue();
        }
        Long period = document.getLong("totp_period_seconds");
        if (period != null && period.longValue() >= 15 && period.longValue() <= 120) {
            this.config.periodSeconds = period.intValue();
        }
        Long drift = document.getLong("totp_drift_window");
        if (drift != null && drift.longValue() >= 0 && drift.longValue() <= 3) {
            this.config.driftWindow = drift.intValue();
        }
        Long codesCount = document.getLong("backup_codes_count");
        if (codesCount != null && codesCount.longValue() >= 4 && codesCount.longValue() <= 20) {
            this.config.backupCodesCount = codesCount.intValue();
        }
        Long codeLength = document.getLong("backup_code_length");
        if (codeLength != null && codeLength.longValue() >= 6 && codeLength.longValue() <= 16) {
            this.config.backupCodeLength = codeLength.intValue();
        }
        String pepper = document.getString("backup_salt_pepper");
        if (!TextUtils.isEmpty(pepper)) {
            this.config.backupSaltPepper = pepper.trim();
        }
        if (document.getBoolean("two_factor_enabled") != null) {
            this.config.getClass();
        }
        // The list replaces the allowed methods only when it is non-empty, so an empty remote list
        // keeps the earlier one.
        List list = (List) document.get("allowed_methods");
        if (list != null && !list.isEmpty()) {
            this.config.allowedMethods = list;
        }
    }

    // Loads the security config once and also listens for later changes.
    public final void fetchRemoteConfig(Context context) {
        if (this.initialized) {
            return;
        }
        // Reads the same document twice: once as a single fetch with success and failure
        // listeners, and once as a snapshot listener for later changes.
        ConfigUtils.fetchDocument(1, "app_config", "security").addOnSuccessListener(new SuccessDispatcher2(23, this, context)).addOnFailureListener(new TaggedFailureListener(15, this, context));
        FirebaseFirestore.getInstance().collection("app_config").document("security").addSnapshotListener(new EventDispatcher2(7, this, context));
    }

    public final ArrayList generateBackupCodes() {
        int count = this.config.backupCodesCount;
        if (count <= 0) {
            count = 8;
        }
        int length = this.config.backupCodeLength;
        if (length <= 0) {
            length = 8;
        }
        ArrayList arrayList = new ArrayList();
        // The hyphen goes before index half, so length 8 gives ABCD-EFGH and length 7 gives
        // ABC-DEFG.
        int half = length / 2;
        for (int n = 0; n < count; n++) {
            StringBuilder sb = new StringBuilder();
            for (int pos = 0; pos < length; pos++) {
                if (pos == half) {
                    sb.append("-");
                }
                sb.append("23456789ABCDEFGHJKLMNPQRSTUVWXYZ".charAt(RANDOM.nextInt(32)));
            }
            arrayList.add(sb.toString());
        }
        return arrayList;
    }

    /**
     * Returns the matched time step, or -1 for empty input, a wrong length, a secret that decodes
     * to nothing, or no match.
     */
    public final long verifyTotp(String secret, String code) {
        if (!TextUtils.isEmpty(secret) && !TextUtils.isEmpty(code)) {
            String trim = code.trim();
            TotpConfig totpConfig = this.config;
            int digits = totpConfig.digits;
            if (digits <= 0) {
                digits = 6;
            }
            if (trim.length() != digits) {
                return -1L;
            }
            // Base32-decode the shared secret.
            byte[] key = new byte[0];
            if (secret != null) {
                // Spaces and hyphens are dropped and the case is folded. Characters outside the
                // Base32 alphabet, such as '=' padding, are skipped by the indexOf check below.
                String upperCase = secret.trim().toUpperCase(Locale.ROOT).replace(" ", "").replace("-", "");
                // Each symbol carries 5 bits, so 16 symbols give 80 bits, or exactly 10 bytes,
                // within a capacity of 11.
                ByteBuffer allocate = ByteBuffer.allocate((((upperCase.length() * 5) / 8) + 1));
                int bitCount = 0;
                int bitBuffer = 0;
                for (int pos = 0; pos < upperCase.length(); pos++) {
                    int indexOf = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(upperCase.charAt(pos));
                    if (indexOf >= 0) {
                        // Symbols enter at the low end, and once 8 or more bits are pending their
                        // top 8 are written out. Any bits later shifted past the int's top have
                        // therefore already been used.
                        bitBuffer = (bitBuffer << 5) | (indexOf & 31);
                        bitCount += 5;
                        if (bitCount >= 8) {
                            allocate.put((byte) ((bitBuffer >> (bitCount - 8)) & 255));
                            bitCount -= 8;
                        }
                    }
                }
                ((Buffer) allocate).flip();
                byte[] decoded = new byte[allocate.remaining()];
                allocate.get(decoded);
                key = decoded;
            }
            if (key.length == 0) {
                return -1L;
            }
            long nowSeconds = System.currentTimeMillis() / 1000;
            int period = totpConfig.periodSeconds;
            long currentStep = nowSeconds / (period <= 0 ? 30L : period);
            // A negative window falls back to 1. Example: at 1000 s with a 30 s period the step is
            // 33, and window 1 tries steps 32, 33 and 34.
            int driftWindow = totpConfig.driftWindow;
            long drift = driftWindow < 0 ? 1L : driftWindow;
            // Neighbouring time steps are accepted to tolerate clock drift.
            for (long step = currentStep - drift; step <= currentStep + drift; step++) {
                String expected;
                try {
                    // The step is hashed as an 8-byte big-endian counter, which is ByteBuffer's
                    // default order.
                    byte[] array = ByteBuffer.allocate(8).putLong(step).array();
                    Mac mac = Mac.getInstance("HmacSHA1");
                    mac.init(new SecretKeySpec(key, "HmacSHA1"));
                    byte[] doFinal = mac.doFinal(array);
                    // The low 4 bits of the last byte pick an offset from 0 to 15, and four bytes
                    // from there form an int. Masking the first byte with 127 keeps that int
                    // non-negative, and the 20-byte SHA-1 output keeps offset+3 in range.
                    int offset = doFinal[doFinal.length - 1] & 15;
                    int binary = ((doFinal[offset] & 127) << 24) | ((doFinal[offset + 1] & 255) << 16) | ((doFinal[offset + 2] & 255) << 8) | (doFinal[offset + 3] & 255);
                    int outDigits = totpConfig.digits;
                    if (outDigits <= 0) {
                        outDigits = 6;
                    }
                    // Keeps the low decimal digits and zero-pads them: 1234567890 with 6 digits
                    // gives 567890, and 12 gives 000012.
                    expected = String.format(Locale.US, "%0" + outDigits + "d", new Object[]{Integer.valueOf(binary % (int) Math.pow(10.0d, outDigits))});
                } catch (Exception e) {
                    e.getMessage();
                    expected = null;
                }
                // Both sides are compared as UTF-8 bytes, and the first matching step is returned.
                if (expected != null && MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), trim.getBytes(StandardCharsets.UTF_8))) {
                    return step;
                }
            }
        }
        return -1L;
    }
}
