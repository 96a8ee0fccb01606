/*
 * Issues six-digit one-time codes by email for sign-up verification, two-factor login and password
 * reset, and checks codes typed back in. Each request method validates and lower-cases the address
 * and passes through OtpRateLimiter when the application instance exists. It then stores a SHA-256
 * hash of the code, salted with the address, in the shared pendingVerifications map and in the
 * email_verifications collection, and hands the message to deliver. deliver queues the mail in
 * Firestore and, once SMTP settings are present, sends it itself through sendSmtpMail.
 * Verification reads the stored document first, runs verifyFirestoreCode, and counts failures
 * through logAttempt.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.belrotro.sangfy.SangfyApplication;
import com.belrotro.sangfy.network.mail.EmailOtpSender.OtpSendCallback;
import com.belrotro.sangfy.network.mail.EmailOtpSender.OtpVerifyCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Declared abstract and holds only static members, so it is always used through the class name and
 * can never be instantiated.
 */
public abstract class EmailOtpService {
    /**
     * One generator serves the codes, the Message-ID suffixes and the MIME boundaries.
     */
    public static final SecureRandom secureRandom = new SecureRandom();
    /**
     * A cached pool creates threads as tasks arrive, so each deliver call does its Firestore
     * queueing and blocking SMTP socket work away from the main thread.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * These mutable settings are read by deliver only when its task runs. smtpPassword starts
     * empty, so until something sets it deliver skips SMTP and the mail is only queued.
     */
    public static String smtpHost = "smtp.gmail.com";
    public static int smtpPort = 587;
    public static String smtpUser = "mailer.account@mailbox.example";
    public static String smtpPassword = "";
    public static String senderName = "Sangfy Security";
    public static String senderAddress = "noreply@company.example";
    /**
     * Volatile, so a write made on another thread is seen by the check in whenConfigLoaded without
     * extra locking.
     */
    public static volatile boolean configLoaded = false;

    /**
     * Runs the action at once only when the config flag is set and a non-blank password is held.
     * In every other case it fetches app_config/mail first and gives the action to the dispatcher
     * listeners, so callers must not expect the action to run synchronously.
     */
    public static void whenConfigLoaded(Runnable action) {
        if (configLoaded && smtpPassword != null && !smtpPassword.trim().isEmpty()) {
            action.run();
            return;
        }
        // Both listeners receive the same action together with their own numeric tag, so the
        // action is handed over on success and on failure alike.
        ConfigUtils.getConfig(1, "app_config", "mail")
                .addOnSuccessListener(new SuccessDispatcher(action, 11))
                .addOnFailureListener(new FailureDispatcher(action, 12));
    }

    /**
     * One OtpEntry object is stored under several keys: the raw email, its normalized key and, for
     * 2FA, the uid. That lets a counter change made through one key show under every alias, and
     * lets clearPending remove them all by challengeId.
     */
    public static final ConcurrentHashMap<String, OtpEntry> pendingVerifications = new ConcurrentHashMap<>();

    /**
     * Entry point for sign-up verification. It validates and normalizes the address, gates on the
     * rate limiter, then calls sendVerificationCode. The result always reaches the callback,
     * either as onFailure with a message or through deliver's onSuccess.
     */
    public static void requestVerificationCode(String email, OtpSendCallback callback) {
        // The only format rule is a non-blank string containing "@". For example "  a@b " passes
        // and is trimmed below, while "ab.com" fails here.
        if (email == null || email.trim().isEmpty() || !email.contains("@")) {
            // The failure is posted to the main looper, so the callback runs on the main thread
            // even when this method is called from a worker.
            new Handler(Looper.getMainLooper()).post(() -> callback.onFailure("Please enter a valid email address"));
            return;
        }
        String trimmedEmail = email.trim().toLowerCase(Locale.ROOT);
        Handler mainHandler = new Handler(Looper.getMainLooper());

        SangfyApplication app = SangfyApplication.instance;
        if (app != null) {
            // The limiter decides whether this address may receive another code. Only when allowed
            // is true does the send proceed; otherwise its message goes to the caller on the main
            // thread.
            OtpRateLimiter.getInstance().checkAndSendOtp(app, trimmedEmail,
                    (message, allowed) -> {
                        if (allowed) sendVerificationCode(trimmedEmail, callback);
                        else mainHandler.post(() -> callback.onFailure(message));
                    });
            return;
        }
        // Without an application instance there is no context for the limiter, so the send
        // proceeds unchecked.
        sendVerificationCode(trimmedEmail, callback);
    }

    /**
     * Same validation and rate-limit path as requestVerificationCode. The uid is passed through
     * untouched, so the code is also stored under the user id.
     */
    public static void requestTwoFactorCode(String email, String uid, OtpSendCallback callback) {
        if (email == null || email.trim().isEmpty() || !email.contains("@")) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onFailure("Please enter a valid email address"));
            return;
        }
        String trimmedEmail = email.trim().toLowerCase(Locale.ROOT);
        Handler mainHandler = new Handler(Looper.getMainLooper());

        SangfyApplication app = SangfyApplication.instance;
        if (app != null) {
            OtpRateLimiter.getInstance().checkAndSendOtp(app, trimmedEmail,
                    (message, allowed) -> {
                        if (allowed) sendTwoFactorCode(trimmedEmail, uid, callback);
                        else mainHandler.post(() -> callback.onFailure(message));
                    });
            return;
        }
        sendTwoFactorCode(trimmedEmail, uid, callback);
    }

    /**
     * Builds and stores a 2FA code, then mails it. State is written before delivery starts, so a
     * code can be verified as soon as the user receives it.
     */
    public static void sendTwoFactorCode(String email, String uid, OtpSendCallback callback) {
        // nextInt(900000) yields 0 to 899999, and adding 100000 gives 100000 to 999999. The code
        // therefore always has exactly six digits with no leading zero, which matches the length
        // check in verifyOtp.
        String code = String.valueOf(secureRandom.nextInt(900000) + 100000);
        // Only the hash is stored. Because the email is part of the salt, the same code sent to
        // two addresses gives two different hashes.
        String otpHash = hashOtp(code, email);
        Handler mainHandler = new Handler(Looper.getMainLooper());

        SangfyApplication app = SangfyApplication.instance;
        if (app != null) {
            // The send is recorded before the mail goes out, so it counts toward the limit even if
            // delivery later fails.
            OtpRateLimiter.getInstance().recordOtpSend(app, email);
        }

        String subject = "Your Sangfy 2FA login code - " + code;
        String textBody = "Sangfy Two-Factor Authentication\n\n" +
                "Your 6-digit login security code is: " + code + "\n\n" +
                "This code will expire in 10 minutes. Please enter it to complete login.\n\n" +
                "If you did not attempt to log in, please secure your account immediately.\n\n" +
                "- The Sangfy Security Team";

        String htmlBody = "<!DOCTYPE html>\n"
                + "<html lang=\"en\">\n"
                + "<head>\n"
                + "  <meta charset=\"UTF-8\">\n"
                + "  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n"
                + "  <title>Sangfy OTP Verification</title>\n"
                + "</head>\n"
                + "<body style=\"font-family: -apple-system, BlinkMacSystemFont, 'Segoe UI', Roboto, Helvetica, Arial, sans-serif; background-color: #f1f5f9; margin: 0; padding: 20px 10px;\">\n"
                + "  <table role=\"presentation\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"max-width: 520px; margin: 0 auto; background-color: #ffffff; border-radius: 12px; overflow: hidden; box-shadow: 0 4px 15px rgba(0,0,0,0.06); border: 1px solid #e2e8f0;\">\n"
                + "    <!-- Header Banner -->\n"
                + "    <tr>\n"
                + "      <td style=\"background: linear-gradient(135deg, #7C3AED, #2563eb); padding: 24px 20px; text-align: center;\">\n"
                + "        <h1 style=\"color: #ffffff; margin: 0; font-size: 26px; font-weight: 800; letter-spacing: 1.5px;\">SANGFY</h1>\n"
                + "        <div style=\"display: inline-block; background-color: rgba(255,255,255,0.2); color: #ffffff; font-size: 11px; font-weight: 700; padding: 3px 10px; border-radius: 20px; margin-top: 6px; letter-spacing: 0.5px;\">VERIFICATION</div>\n"
                + "      </td>\n"
                + "    </tr>\n"
                + "    <!-- Body -->\n"
                + "    <tr>\n"
                + "      <td style=\"padding: 24px 20px; color: #334155;\">\n"
                + "        <h2 style=\"margin: 0 0 10px 0; font-size: 18px; color: #0f172a; font-weight: 700;\">Verify Your Email Address</h2>\n"
                + "        <p style=\"font-size: 14px; line-height: 1.5; margin: 0 0 16px 0; color: #475569;\">\n"
                + "          Welcome to <strong>Sangfy</strong>! To finish setting up your account, please enter this 6-digit verification code in the app:\n"
                + "        </p>\n"
                + "        <!-- OTP Code Box -->\n"
                + "        <table role=\"presentation\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"margin: 24px 0;\">\n"
                + "          <tr>\n"
                + "            <td align=\"center\">\n"
                + "              <div style=\"display: inline-block; font-size: 32px; font-weight: 800; color: #2563eb; background-color: #eff6ff; padding: 14px 28px; border-radius: 10px; letter-spacing: 6px; font-family: monospace; border: 1px dashed #93c5fd;\">"
                + code
                + "</div>\n"
                + "            </td>\n"
                + "          </tr>\n"
                + "        </table>\n"
                + "        <p style=\"font-size: 13px; color: #64748b; line-height: 1.5; margin: 0 0 16px 0;\">\n"
                + "          ⏱️ This code will expire in <strong>10 minutes</strong>. Please do not share this code with anyone.\n"
                + "        </p>\n"
                + "        <div style=\"font-size: 12px; color: #64748b; background-color: #f8fafc; padding: 10px 12px; border-radius: 6px; border-left: 3px solid #cbd5e1;\">\n"
                + "          If you did not request this verification, you can safely ignore this email.\n"
                + "        </div>\n"
                + "      </td>\n"
                + "    </tr>\n"
                + "    <!-- Footer -->\n"
                + "    <tr>\n"
                + "      <td style=\"background-color: #f8fafc; padding: 18px 20px; text-align: center; font-size: 12px; color: #94a3b8; border-top: 1px solid #eaedf1;\">\n"
                + "        <p style=\"margin: 0;\">&copy; 2026 Sangfy. All rights reserved.</p>\n"
                + "        <p style=\"margin: 4px 0 0 0;\">Need help? <a href=\"mailto:support@company.example\" style=\"color: #2563eb; text-decoration: none;\">Contact Support (support@company.example)</a></p>\n"
                + "      </td>\n"
                + "    </tr>\n"
                + "  </table>\n"
                + "</body>\n"
                + "</html>";

        // Pending OTP hash is kept in memory (keyed by email and uid) and mirrored to Firestore
        long nowMs = System.currentTimeMillis();
        // Ten minutes is 600000 ms. A code created at t expires once the current time is greater
        // than t + 600000.
        long expiresAtMs = nowMs + (10 * 60 * 1000L);
        // A blank or whitespace-only uid becomes null. That skips the uid key and the uid document
        // below, and an empty string is stored in the uid field instead.
        String normalizedUid = (uid != null && !uid.trim().isEmpty()) ? uid.trim() : null;
        // A fresh random UUID identifies this one issuance. Every alias of the entry carries it,
        // so clearPending can drop them together.
        String challengeId = java.util.UUID.randomUUID().toString();
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        // Both documents receive the same map: the hash, expiry, a zeroed attempts counter,
        // isVerified false, and a server timestamp resolved by Firestore.
        HashMap<String, Object> verifData = ConfigUtils.mapOf(
                "challengeId", challengeId,
                "otpHash", otpHash);
        verifData.put("email", email);
        verifData.put("uid", normalizedUid != null ? normalizedUid : "");
        verifData.put("type", "two_factor_2fa");
        verifData.put("sender", senderAddress);
        verifData.put("createdAtMs", nowMs);
        verifData.put("expiresAtMs", expiresAtMs);
        verifData.put("isVerified", false);
        verifData.put("attempts", 0);
        verifData.put("createdAt", FieldValue.serverTimestamp());

        // normalizeEmailKey never returns null or empty, so the check on the next line always
        // passes, and the email document is always written.
        String emailKey = normalizeEmailKey(email);
        OtpEntry pendingOtp = new OtpEntry(expiresAtMs, challengeId, otpHash, email);

        // Save to memory under both email and uid
        pendingVerifications.put(email, pendingOtp);
        if (emailKey != null && !emailKey.trim().isEmpty()) {
            pendingVerifications.put(emailKey, pendingOtp);
            // With merge, a new request overwrites otpHash, expiresAtMs and attempts on an
            // existing document, which resets the counter. Fields this map does not name are kept.
            db.collection("email_verifications")
                    .document(emailKey.trim())
                    .set(verifData, SetOptions.merge())
                    .addOnFailureListener(new RemoteConfigFailureListener(13));
        }
        // The uid copy lets verifyCode find the code when the caller supplies only a user id.
        if (normalizedUid != null) {
            pendingVerifications.put(normalizedUid, pendingOtp);
            db.collection("email_verifications")
                    .document(normalizedUid)
                    .set(verifData, SetOptions.merge())
                    .addOnFailureListener(new RemoteConfigFailureListener(14));
        }

        // Delivery waits for the mail settings. The OTP is already stored at this point, so the
        // entry is still in place even if the config load never hands the action over.
        whenConfigLoaded(() -> deliver(email, subject, textBody, htmlBody, mainHandler, callback, code));
    }

    /**
     * Same flow as sendTwoFactorCode, with three differences: there is no uid alias, the type
     * field is not set, and a success listener is attached to the Firestore write.
     */
    public static void sendVerificationCode(String email, OtpSendCallback callback) {
        // Generate 6-digit secure random OTP
        String code = String.valueOf(secureRandom.nextInt(900000) + 100000);
        String otpHash = hashOtp(code, email);
        Handler mainHandler = new Handler(Looper.getMainLooper());

        SangfyApplication app = SangfyApplication.instance;
        if (app != null) {
            OtpRateLimiter.getInstance().recordOtpSend(app, email);
        }

        String textBody = "Welcome to Sangfy!\n\n" +
                "Your 6-digit verification code is: " + code + "\n\n" +
                "This code will expire in 10 minutes. Please enter it in the app to complete verification.\n\n" +
                "If you did not request this code, please ignore this email.\n\n" +
                "- The Sangfy Team";

        String htmlBody = "<!DOCTYPE html>\n"
                + "<html lang=\"en\">\n"
                + "<head>\n"
                + "  <meta charset=\"UTF-8\">\n"
                + "  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n"
                + "  <title>Sangfy OTP Verification</title>\n"
                + "</head>\n"
                + "<body style=\"font-family: -apple-system, BlinkMacSystemFont, 'Segoe UI', Roboto, Helvetica, Arial, sans-serif; background-color: #f1f5f9; margin: 0; padding: 20px 10px;\">\n"
                + "  <table role=\"presentation\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"max-width: 520px; margin: 0 auto; background-color: #ffffff; border-radius: 12px; overflow: hidden; box-shadow: 0 4px 15px rgba(0,0,0,0.06); border: 1px solid #e2e8f0;\">\n"
                + "    <!-- Header Banner -->\n"
                + "    <tr>\n"
                + "      <td style=\"background: linear-gradient(135deg, #7C3AED, #2563eb); padding: 24px 20px; text-align: center;\">\n"
                + "        <h1 style=\"color: #ffffff; margin: 0; font-size: 26px; font-weight: 800; letter-spacing: 1.5px;\">SANGFY</h1>\n"
                + "        <div style=\"display: inline-block; background-color: rgba(255,255,255,0.2); color: #ffffff; font-size: 11px; font-weight: 700; padding: 3px 10px; border-radius: 20px; margin-top: 6px; letter-spacing: 0.5px;\">VERIFICATION</div>\n"
                + "      </td>\n"
                + "    </tr>\n"
                + "    <!-- Body -->\n"
                + "    <tr>\n"
                + "      <td style=\"padding: 24px 20px; color: #334155;\">\n"
                + "        <h2 style=\"margin: 0 0 10px 0; font-size: 18px; color: #0f172a; font-weight: 700;\">Verify Your Email Address</h2>\n"
                + "        <p style=\"font-size: 14px; line-height: 1.5; margin: 0 0 16px 0; color: #475569;\">\n"
                + "          Welcome to <strong>Sangfy</strong>! To finish setting up your account, please enter this 6-digit verification code in the app:\n"
                + "        </p>\n"
                + "        <!-- OTP Code Box -->\n"
                + "        <table role=\"presentation\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"margin: 24px 0;\">\n"
                + "          <tr>\n"
                + "            <td align=\"center\">\n"
                + "              <div style=\"display: inline-block; font-size: 32px; font-weight: 800; color: #2563eb; background-color: #eff6ff; padding: 14px 28px; border-radius: 10px; letter-spacing: 6px; font-family: monospace; border: 1px dashed #93c5fd;\">"
                + code
                + "</div>\n"
                + "            </td>\n"
                + "          </tr>\n"
                + "        </table>\n"
                + "        <p style=\"font-size: 13px; color: #64748b; line-height: 1.5; margin: 0 0 16px 0;\">\n"
                + "          ⏱️ This code will expire in <strong>10 minutes</strong>. Please do not share this code with anyone.\n"
                + "        </p>\n"
                + "        <div style=\"font-size: 12px; color: #64748b; background-color: #f8fafc; padding: 10px 12px; border-radius: 6px; border-left: 3px solid #cbd5e1;\">\n"
                + "          If you did not request this verification, you can safely ignore this email.\n"
                + "        </div>\n"
                + "      </td>\n"
                + "    </tr>\n"
                + "    <!-- Footer -->\n"
                + "    <tr>\n"
                + "      <td style=\"background-color: #f8fafc; padding: 18px 20px; text-align: center; font-size: 12px; color: #94a3b8; border-top: 1px solid #eaedf1;\">\n"
                + "        <p style=\"margin: 0;\">&copy; 2026 Sangfy. All rights reserved.</p>\n"
                + "        <p style=\"margin: 4px 0 0 0;\">Need help? <a href=\"mailto:support@company.example\" style=\"color: #2563eb; text-decoration: none;\">Contact Support (support@company.example)</a></p>\n"
                + "      </td>\n"
                + "    </tr>\n"
                + "  </table>\n"
                + "</body>\n"
                + "</html>";

        // Pending OTP hash is kept in memory and mirrored to Firestore
        long nowMs = System.currentTimeMillis();
        long expiresAtMs = nowMs + (10 * 60 * 1000L);
        String challengeId = java.util.UUID.randomUUID().toString();
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        HashMap<String, Object> verifData = ConfigUtils.mapOf(
                "challengeId", challengeId,
                "otpHash", otpHash);
        verifData.put("email", email);
        // The uid is always stored empty here. On verification, verifyFirestoreCode then falls
        // back to no uid document.
        verifData.put("uid", "");
        verifData.put("sender", senderAddress);
        verifData.put("createdAtMs", nowMs);
        verifData.put("expiresAtMs", expiresAtMs);
        verifData.put("isVerified", false);
        verifData.put("attempts", 0);
        verifData.put("createdAt", FieldValue.serverTimestamp());

        String emailKey = normalizeEmailKey(email);
        OtpEntry pendingOtp = new OtpEntry(expiresAtMs, challengeId, otpHash, email);
        pendingVerifications.put(email, pendingOtp);
        pendingVerifications.put(emailKey, pendingOtp);

        if (emailKey != null && !emailKey.trim().isEmpty()) {
            db.collection("email_verifications")
                    .document(emailKey.trim())
                    .set(verifData, SetOptions.merge())
                    .addOnSuccessListener(new SuccessHandler(1))
                    .addOnFailureListener(new RemoteConfigFailureListener(12));
        }

        // The code also appears in the subject, so it is visible in notification previews.
        whenConfigLoaded(() -> deliver(email, "Your Sangfy verification code - " + code, textBody, htmlBody, mainHandler, callback, code));
    }

    /**
     * Same validation and rate-limit gate as requestVerificationCode, but a password-reset code is
     * sent.
     */
    public static void requestPasswordReset(String email, OtpSendCallback callback) {
        if (email == null || email.trim().isEmpty() || !email.contains("@")) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onFailure("Please enter a valid email address"));
            return;
        }
        String trimmedEmail = email.trim().toLowerCase(Locale.ROOT);
        Handler mainHandler = new Handler(Looper.getMainLooper());

        SangfyApplication app = SangfyApplication.instance;
        if (app != null) {
            OtpRateLimiter.getInstance().checkAndSendOtp(app, trimmedEmail,
                    (message, allowed) -> {
                        if (allowed) sendPasswordResetCode(trimmedEmail, callback);
                        else mainHandler.post(() -> callback.onFailure(message));
                    });
            return;
        }
        sendPasswordResetCode(trimmedEmail, callback);
    }

    /**
     * Builds a password-reset code. The type field is password_reset and no uid field is written,
     * so a merge into an existing document keeps whatever uid that document already held.
     */
    public static void sendPasswordResetCode(String email, OtpSendCallback callback) {
        // Generate 6-digit secure random OTP
        String code = String.valueOf(secureRandom.nextInt(900000) + 100000);
        String otpHash = hashOtp(code, email);
        Handler mainHandler = new Handler(Looper.getMainLooper());

        SangfyApplication app = SangfyApplication.instance;
        if (app != null) {
            OtpRateLimiter.getInstance().recordOtpSend(app, email);
        }

        String subject = "Reset your Sangfy password - " + code;
        String textBody = "Sangfy Password Reset Request\n\n" +
                "Your 6-digit verification code is: " + code + "\n\n" +
                "This code will expire in 10 minutes. Please enter it in the app to reset your password.\n\n" +
                "If you did not request this, please ignore this email or secure your account.\n\n" +
                "- The Sangfy Team";

        String htmlBody = "<!DOCTYPE html>\n"
                + "<html lang=\"en\">\n"
                + "<head>\n"
                + "  <meta charset=\"UTF-8\">\n"
                + "  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n"
                + "  <title>Reset Your Sangfy Password</title>\n"
                + "</head>\n"
                + "<body style=\"font-family: -apple-system, BlinkMacSystemFont, 'Segoe UI', Roboto, Helvetica, Arial, sans-serif; background-color: #f1f5f9; margin: 0; padding: 20px 10px;\">\n"
                + "  <table role=\"presentation\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"max-width: 520px; margin: 0 auto; background-color: #ffffff; border-radius: 12px; overflow: hidden; box-shadow: 0 4px 15px rgba(0,0,0,0.06); border: 1px solid #e2e8f0;\">\n"
                + "    <!-- Header Banner -->\n"
                + "    <tr>\n"
                + "      <td style=\"background: linear-gradient(135deg, #7C3AED, #9333ea); padding: 24px 20px; text-align: center;\">\n"
                + "        <h1 style=\"color: #ffffff; margin: 0; font-size: 26px; font-weight: 800; letter-spacing: 1.5px;\">SANGFY</h1>\n"
                + "        <div style=\"display: inline-block; background-color: rgba(255,255,255,0.2); color: #ffffff; font-size: 11px; font-weight: 700; padding: 3px 10px; border-radius: 20px; margin-top: 6px; letter-spacing: 0.5px;\">PASSWORD RESET</div>\n"
                + "      </td>\n"
                + "    </tr>\n"
                + "    <!-- Body -->\n"
                + "    <tr>\n"
                + "      <td style=\"padding: 24px 20px; color: #334155;\">\n"
                + "        <h2 style=\"margin: 0 0 10px 0; font-size: 18px; color: #0f172a; font-weight: 700;\">Reset Your Password 🔑</h2>\n"
                + "        <p style=\"font-size: 14px; line-height: 1.5; margin: 0 0 16px 0; color: #475569;\">\n"
                + "          We received a request to reset the password for your <strong>Sangfy</strong> account. Enter the 6-digit verification code below to set a new password:\n"
                + "        </p>\n"
                + "        <!-- OTP Code Box -->\n"
                + "        <table role=\"presentation\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"margin: 24px 0;\">\n"
                + "          <tr>\n"
                + "            <td align=\"center\">\n"
                + "              <div style=\"display: inline-block; font-size: 32px; font-weight: 800; color: #7c3aed; background-color: #f5f3ff; padding: 14px 28px; border-radius: 10px; letter-spacing: 6px; font-family: monospace; border: 1px dashed #c4b5fd;\">"
                + code
                + "</div>\n"
                + "            </td>\n"
                + "          </tr>\n"
                + "        </table>\n"
                + "        <p style=\"font-size: 13px; color: #64748b; line-height: 1.5; margin: 0 0 16px 0;\">\n"
                + "          ⏱️ This verification code is valid for <strong>10 minutes</strong>. Please do not share it with anyone.\n"
                + "        </p>\n"
                + "        <div style=\"font-size: 12px; color: #64748b; background-color: #f8fafc; padding: 10px 12px; border-radius: 6px; border-left: 3px solid #cbd5e1;\">\n"
                + "          If you did not request a password reset, you can safely ignore this email. Your password will remain unchanged.\n"
                + "        </div>\n"
                + "      </td>\n"
                + "    </tr>\n"
                + "    <!-- Footer -->\n"
                + "    <tr>\n"
                + "      <td style=\"background-color: #f8fafc; padding: 18px 20px; text-align: center; font-size: 12px; color: #94a3b8; border-top: 1px solid #eaedf1;\">\n"
                + "        <p style=\"margin: 0;\">&copy; 2026 Sangfy Platform. All rights reserved.</p>\n"
                + "        <p style=\"margin: 4px 0 0 0;\">Need help? <a href=\"mailto:support@company.example\" style=\"color: #7c3aed; text-decoration: none;\">Contact Support (support@company.example)</a></p>\n"
                + "      </td>\n"
                + "    </tr>\n"
                + "  </table>\n"
                + "</body>\n"
                + "</html>";

        // Pending OTP hash is kept in memory and mirrored to Firestore
        long nowMs = System.currentTimeMillis();
        // Same 600000 ms lifetime as the other two send paths.
        long expiresAtMs = nowMs + (10 * 60 * 1000L);
        String challengeId = java.util.UUID.randomUUID().toString();
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        HashMap<String, Object> verifData = ConfigUtils.mapOf(
                "challengeId", challengeId,
                "otpHash", otpHash);
        verifData.put("email", email);
        verifData.put("type", "password_reset");
        verifData.put("sender", senderAddress);
        verifData.put("createdAtMs", nowMs);
        verifData.put("expiresAtMs", expiresAtMs);
        verifData.put("isVerified", false);
        verifData.put("attempts", 0);
        verifData.put("createdAt", FieldValue.serverTimestamp());

        String emailKey = normalizeEmailKey(email);
        OtpEntry pendingOtp = new OtpEntry(expiresAtMs, challengeId, otpHash, email);
        pendingVerifications.put(email, pendingOtp);
        pendingVerifications.put(emailKey, pendingOtp);

        if (emailKey != null && !emailKey.trim().isEmpty()) {
            db.collection("email_verifications")
                    .document(emailKey.trim())
                    .set(verifData, SetOptions.merge())
                    .addOnSuccessListener(new SuccessHandler(1))
                    .addOnFailureListener(new RemoteConfigFailureListener(15));
        }

        whenConfigLoaded(() -> deliver(email, subject, textBody, htmlBody, mainHandler, callback, code));
    }

    /**
     * Validates the input, picks a key for the verify lock, then runs verifyCode. Unlike the send
     * paths, the two early failures here call the callback directly on the calling thread rather
     * than posting to the main looper.
     */
    public static void verifyOtp(String email, String uid, String otp, OtpVerifyCallback callback) {
        if ((email == null || email.trim().isEmpty()) && (uid == null || uid.trim().isEmpty())) {
            callback.onFailure("Email or User ID is required for verification.");
            return;
        }
        // Only the trimmed length is checked. " 12345 " fails with five characters, and a
        // six-character input containing letters passes here but cannot match a stored hash.
        if (otp == null || otp.trim().length() != 6) {
            callback.onFailure("Please enter the complete 6-digit OTP code.");
            return;
        }

        // The email is normalized the same way as on the send paths. This matters because the hash
        // salt and the document key are both derived from it.
        String trimmedEmail = (email != null && !email.trim().isEmpty()) ? email.trim().toLowerCase(Locale.ROOT) : "";
        String trimmedOtp = otp.trim();
        String trimmedUid = (uid != null && !uid.trim().isEmpty()) ? uid.trim() : null;

        // The lock key prefers the email, then the uid. The literal fallback is reached only when
        // both are empty, which the first check already rejects.
        String lookupKey = !trimmedEmail.isEmpty() ? trimmedEmail : (trimmedUid != null ? trimmedUid : "unknown_rate_key");
        Handler mainHandler = new Handler(Looper.getMainLooper());

        SangfyApplication app = SangfyApplication.instance;
        if (app != null) {
            // The limiter may refuse verification for a key that has too many recent failures. Its
            // message is then shown without the code ever being checked.
            OtpRateLimiter.getInstance().checkVerifyLock(app, lookupKey,
                    (message, allowed) -> {
                        if (allowed) verifyCode(trimmedEmail, trimmedUid, trimmedOtp, callback);
                        else mainHandler.post(() -> callback.onFailure(message));
                    });
            return;
        }
        verifyCode(trimmedEmail, trimmedUid, trimmedOtp, callback);
    }

    /**
     * Chooses a lookup strategy: the email document if there is an email, else a query by uid. In
     * the last resort it checks the in-memory map, which is reached only when both email and uid
     * are empty.
     */
    public static void verifyCode(String email, String uid, String otp, OtpVerifyCallback callback) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // For a non-empty email this key is never empty, so whenever an email is present the first
        // branch below is taken.
        String emailKey = !email.isEmpty() ? normalizeEmailKey(email) : null;
        String normalizedUid = (uid != null && !uid.trim().isEmpty()) ? uid.trim() : null;

        if (emailKey != null && !emailKey.trim().isEmpty()) {
            // The completion handler receives the fetched snapshot along with the inputs and the
            // database handle.
            db.collection("email_verifications").document(emailKey.trim()).get()
                    .addOnCompleteListener(new TaskCompleteHandler(otp, email, normalizedUid, callback, db));
        } else if (normalizedUid != null) {
            // Check direct uid storage
            FirestoreQueries.queryByField(db, "email_verifications", normalizedUid, 1)
                    .addOnSuccessListener(new OtpSuccessListener(otp, email, normalizedUid, callback, 0))
                    .addOnFailureListener(new OtpFailureListener(email, normalizedUid, otp, callback, 0));
        } else {
            // tryVerifyPending returns false only when no entry exists. That case is logged as a
            // failure so it counts toward the verify lock.
            if (!tryVerifyPending(email, null, otp, callback)) {
                logAttempt(email);
                callback.onFailure("No verification code found. Please request a new OTP.");
            }
        }
    }

    /**
     * Checks a code against the in-memory entry. It returns true whenever an entry was found and
     * the callback has been called with an outcome, and false only when no entry exists, leaving
     * the caller to report that.
     */
    public static boolean tryVerifyPending(String email, String uid, String inputOtp, OtpVerifyCallback callback) {
        OtpEntry entry = null;
        if (email != null && !email.isEmpty()) {
            String emailKey = normalizeEmailKey(email);
            // The lookup order is the raw email, then its underscore key, then the uid. The first
            // hit wins.
            entry = pendingVerifications.get(email);
            if (entry == null) {
                entry = pendingVerifications.get(emailKey);
            }
        }
        if (entry == null && uid != null && !uid.trim().isEmpty()) {
            entry = pendingVerifications.get(uid.trim());
        }

        if (entry != null) {
            // Without a caller email, the entry's own email is used. This keeps the salt identical
            // to the one used when the hash was created.
            String matchEmail = (email != null && !email.isEmpty()) ? email : entry.email;
            String logKey = (email != null && !email.trim().isEmpty()) ? email.trim().toLowerCase(Locale.ROOT)
                    : (uid != null && !uid.trim().isEmpty() ? uid.trim() : "");

            // Once an entry has five failed tries, every later attempt is refused without hashing.
            // The refusal is still logged so the rate limiter sees it.
            if (entry.attempts >= 5) {
                logAttempt(logKey);
                callback.onFailure("Too many invalid attempts. Please request a new OTP code.");
                return true;
            }

            long nowMs = System.currentTimeMillis();
            // The expiry check is strict. An attempt exactly at expiresAt is still accepted, and
            // one millisecond later the entry is removed.
            if (nowMs > entry.expiresAt) {
                clearPending(entry.challengeId, matchEmail, uid);
                logAttempt(logKey);
                callback.onFailure("This OTP code has expired. Please request a new code.");
                return true;
            }

            // MessageDigest.isEqual compares the two hex strings byte by byte over their full
            // length. A match removes the entry and resets the limiter's failure count for this
            // key.
            String inputHash = hashOtp(inputOtp, matchEmail);
            if (entry.otpHash != null
                    && MessageDigest.isEqual(entry.otpHash.getBytes(java.nio.charset.StandardCharsets.UTF_8),
                            inputHash.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                clearPending(entry.challengeId, matchEmail, uid);
                SangfyApplication app = SangfyApplication.instance;
                if (app != null) {
                    OtpRateLimiter.getInstance().clearVerifyFailures(app, logKey);
                }
                callback.onSuccess();
                return true;
            } else {
                // The counter lives on the shared entry object, so the count reaches five
                // regardless of which alias was used for lookup.
                entry.attempts++;
                logAttempt(logKey);
                callback.onFailure("Incorrect OTP code. Please check your email and try again.");
                return true;
            }
        }
        return false;
    }

    /**
     * With a challengeId, it removes every map key whose entry carries that id, which covers the
     * email, key and uid aliases in one pass. Without one, it removes the lower-cased email, its
     * normalized key and the trimmed uid.
     */
    public static void clearPending(String challengeId, String email, String uid) {
        if (challengeId != null && !challengeId.isEmpty()) {
            // removeIf walks the whole map. An entry issued later for the same address has a new
            // challengeId, so it survives.
            pendingVerifications.entrySet().removeIf(entry -> challengeId.equals(entry.getValue().challengeId));
        } else {
            if (email != null && !email.trim().isEmpty()) {
                String trimmed = email.trim().toLowerCase(Locale.ROOT);
                pendingVerifications.remove(trimmed);
                pendingVerifications.remove(normalizeEmailKey(trimmed));
            }
            if (uid != null && !uid.trim().isEmpty()) {
                pendingVerifications.remove(uid.trim());
            }
        }
    }

    /**
     * Checks a code against a fetched document. The email must be non-null, because it is trimmed
     * before any check, while an empty string is accepted. On success, the related documents are
     * settled in one transaction; on a mismatch, the document's attempts counter is incremented.
     */
    public static void verifyFirestoreCode(DocumentSnapshot doc, String otp, String email, String uid,
            OtpVerifyCallback callback) {
        String logKey = !email.trim().isEmpty() ? email.trim().toLowerCase(Locale.ROOT)
                : (uid != null && !uid.trim().isEmpty() ? uid.trim() : "");
        if (doc == null || !doc.exists()) {
            logAttempt(logKey);
            callback.onFailure("No verification code found. Please request a new OTP.");
            return;
        }

        String firestoreEmail = email;
        // When no email was given, the document's stored email supplies the hash salt. Without it,
        // a hash created as code:email:salt could never match.
        if (email.trim().isEmpty() && doc.contains("email")) {
            String s = doc.getString("email");
            if (s != null && !s.trim().isEmpty()) {
                firestoreEmail = s.trim().toLowerCase(Locale.ROOT);
            }
        }
        if (firestoreEmail == null) firestoreEmail = "";

        String storedHash = doc.getString("otpHash");
        String storedOtp = doc.getString("otp");
        Long expiresAtMs = doc.getLong("expiresAtMs");
        Long attemptsLong = doc.getLong("attempts");
        long attempts = attemptsLong != null ? attemptsLong : 0L;
        // An explicit uid wins over the document's uid field, which may be the empty string
        // written by sendVerificationCode.
        String storedUid = (uid != null && !uid.trim().isEmpty()) ? uid.trim() : doc.getString("uid");

        // The counter lives on the document, so the limit of five holds across app restarts,
        // unlike the in-memory counter.
        if (attempts >= 5L) {
            logAttempt(logKey);
            callback.onFailure("Too many invalid attempts. Please request a new OTP code.");
            return;
        }

        // Check expiry
        if (expiresAtMs != null && System.currentTimeMillis() > expiresAtMs) {
            // An expired code deletes its document and any uid copy, then clears the in-memory
            // aliases. Deletion results are not awaited before the failure is reported.
            doc.getReference().delete();
            DocumentReference userDocRef = (storedUid != null && !storedUid.trim().isEmpty())
                    ? FirebaseFirestore.getInstance().collection("email_verifications").document(storedUid.trim())
                    : null;
            if (userDocRef != null)
                userDocRef.delete();
            clearPending(null, firestoreEmail, storedUid);
            logAttempt(logKey);
            callback.onFailure("This OTP code has expired. Please request a new code.");
            return;
        }

        // Verify against hash or raw code
        String inputHash = hashOtp(otp, firestoreEmail);
        // When a document has an otpHash field, only the hash is compared. The plain otp field is
        // consulted only when no hash is stored.
        boolean codeMatches = (storedHash != null)
                ? MessageDigest.isEqual(storedHash.getBytes(java.nio.charset.StandardCharsets.UTF_8),
                        inputHash.getBytes(java.nio.charset.StandardCharsets.UTF_8))
                : (storedOtp != null && storedOtp.equals(otp));

        if (codeMatches) {
            // Collect the related verification documents
            DocumentReference docRef = doc.getReference();
            String docId = docRef.getId();

            DocumentReference userDocRef = null;
            // The uid document is included only when it differs from the document already in hand,
            // so one document is never referenced twice.
            if (storedUid != null && !storedUid.trim().isEmpty() && !storedUid.trim().equals(docId)) {
                userDocRef = FirebaseFirestore.getInstance().collection("email_verifications").document(storedUid.trim());
            }

            String fallbackEmailKey = !firestoreEmail.isEmpty() ? normalizeEmailKey(firestoreEmail) : null;
            DocumentReference emailDocRef = null;
            // The email document is included only when its key differs from both the fetched
            // document and the uid document. For example, a fetch by key "a_at_b_c" with uid "u1"
            // adds only u1.
            if (fallbackEmailKey != null && !fallbackEmailKey.trim().isEmpty() && !fallbackEmailKey.trim().equals(docId)) {
                String eTrim = fallbackEmailKey.trim();
                if (userDocRef == null || !userDocRef.getId().equals(eTrim)) {
                    emailDocRef = FirebaseFirestore.getInstance().collection("email_verifications").document(eTrim);
                }
            }

            FirebaseFirestore db = FirebaseFirestore.getInstance();
            // The state carries every reference and the comparison inputs, so the transaction can
            // read them again inside its own snapshot.
            VerificationState state = new VerificationState(docRef, userDocRef, emailDocRef, firestoreEmail, otp,
                    storedHash, storedOtp);
            // Runs the verification as one transaction: its reads and writes land together or not at all
            MultiTask transactionTask = new MultiTask(db, null, state, 4);
            // On success the listener receives the same references for cleanup and the callback.
            // On failure, the tagged listener reports to the callback.
            Task batchTask = db.runTransaction(transactionTask);
            batchTask.addOnSuccessListener(new FirestoreSuccessListener(logKey, firestoreEmail, storedUid, docRef,
                    userDocRef, emailDocRef, callback, 0))
                    .addOnFailureListener(new TaggedFailureListener(6, logKey, callback));
        } else {
            DocumentReference docRef = doc.getReference();
            // FieldValue.increment is applied on the server, so two wrong guesses arriving
            // together both count.
            docRef.update("attempts", FieldValue.increment(1L));
            logAttempt(logKey);
            callback.onFailure("Incorrect OTP code. Please check your email and try again.");
        }
    }

    /**
     * The handshake must finish before the session holds a certificate. The platform's default
     * HTTPS hostname verifier then checks that the certificate names the host, and throws if it
     * does not.
     */
    private static void verifySmtpHost(SSLSocket sslSocket, String host) throws Exception {
        sslSocket.startHandshake();
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSocket.getSession())) {
            throw new SSLPeerUnverifiedException("SMTP certificate does not match host " + host);
        }
    }

    /**
     * Each command ends with CRLF as SMTP requires, and is flushed before the reply is read so the
     * exchange cannot stall.
     */
    public static void sendSmtpCommand(PrintWriter out, BufferedReader in, String command, String expectedCode)
            throws Exception {
        out.print(command + "\r\n");
        out.flush();
        expectSmtpReply(in, expectedCode);
    }

    /**
     * Reads one reply, which may span several lines. Every line must begin with the expected code,
     * and "-" in the fourth position marks a continuation. For example, "250-SIZE" keeps reading,
     * while "250 OK" or a bare "250" stops.
     */
    public static void expectSmtpReply(BufferedReader in, String expectedCode) throws Exception {
        String line;
        while ((line = in.readLine()) != null) {
            if (!line.startsWith(expectedCode)) {
                throw new Exception("SMTP Error: expected " + expectedCode + ", got: " + line);
            }
            // A line shorter than four characters is treated as the final line, so the charAt
            // below never runs out of range.
            if (line.length() < 4 || line.charAt(3) != '-') {
                break; // end of multi-line response
            }
        }
        // A null line means the stream ended before the final reply line arrived.
        if (line == null) {
            throw new Exception("SMTP Server disconnected unexpectedly");
        }
    }

    /**
     * Sends one multipart message synchronously, throwing on any unexpected reply, timeout or TLS
     * failure. Every socket and stream is closed in the finally block whether or not sending
     * succeeded.
     */
    public static void sendSmtpMail(String host, int port, String user, String password,
            String senderNameStr, String senderEmail, String toEmail,
            String subject, String textBody, String htmlBody) throws Exception {
        // The server is a setting: sangfy.smtp.host / sangfy.smtp.port (e.g. 127.0.0.1 / 2525) replace app_config/mail's.
        host = System.getProperty("sangfy.smtp.host", host);
        // Integer.getInteger returns the given port when the property is missing or not a number.
        port = Integer.getInteger("sangfy.smtp.port", port);
        // A blank host falls back to the default server, so the connect below never receives an
        // empty name.
        host = host != null && !host.trim().isEmpty() ? host.trim() : "smtp.gmail.com";
        user = user != null ? user.trim() : user;
        senderEmail = senderEmail != null ? senderEmail.trim() : senderEmail;
        // Line breaks in the recipient would inject SMTP commands and headers
        toEmail = toEmail != null ? toEmail.trim().replaceAll("[\\r\\n]", "") : toEmail;
        Socket socket = null;
        SSLSocket sslSocket = null;
        BufferedReader in = null;
        PrintWriter out = null;

        try {
            // Port 465 speaks TLS from the first byte. Any other port starts in plain text and
            // upgrades with STARTTLS, so the greeting and the first EHLO happen before encryption.
            if (port == 465) {
                // Implicit SSL (SMTPS)
                SSLSocketFactory sslFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
                sslSocket = (SSLSocket) sslFactory.createSocket(host, port);
                sslSocket.setSoTimeout(15000); // 15 seconds timeout
                try {
                    // If the runtime rejects this protocol list, the exception is ignored and the
                    // socket keeps its default protocols.
                    sslSocket.setEnabledProtocols(new String[]{"TLSv1.3", "TLSv1.2"});
                } catch (Exception ignored) {
                }
                // The greeting is read only after the certificate check, so nothing is exchanged
                // with an unverified host.
                verifySmtpHost(sslSocket, host);
                in = new BufferedReader(new InputStreamReader(sslSocket.getInputStream(), StandardCharsets.UTF_8));
                out = new PrintWriter(sslSocket.getOutputStream(), true);

                // Read server greeting
                expectSmtpReply(in, "220");

                // EHLO
                sendSmtpCommand(out, in, "EHLO " + host, "250");
            } else {
                // Plain socket, upgraded via STARTTLS
                socket = new Socket(host, port);
                socket.setSoTimeout(15000); // 15 seconds timeout
                in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                out = new PrintWriter(socket.getOutputStream(), true);

                // Read server greeting
                expectSmtpReply(in, "220");

                // EHLO
                sendSmtpCommand(out, in, "EHLO " + host, "250");

                // STARTTLS
                sendSmtpCommand(out, in, "STARTTLS", "220");

                // Upgrade to SSL
                SSLSocketFactory sslFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
                // This wraps the existing connection, and passing true makes closing the TLS
                // socket also close the underlying plain socket.
                sslSocket = (SSLSocket) sslFactory.createSocket(socket, host, port, true);
                sslSocket.setSoTimeout(15000); // 15 seconds timeout
                try {
                    sslSocket.setEnabledProtocols(new String[]{"TLSv1.3", "TLSv1.2"});
                } catch (Exception ignored) {
                }
                sslSocket.startHandshake();
                verifySmtpHost(sslSocket, host);

                in = new BufferedReader(new InputStreamReader(sslSocket.getInputStream(), StandardCharsets.UTF_8));
                // New readers and writers are required because the old ones are bound to the plain
                // stream. Without them, commands would go out unencrypted and replies would be
                // unreadable.
                out = new PrintWriter(sslSocket.getOutputStream(), true);

                // EHLO again post TLS upgrade
                sendSmtpCommand(out, in, "EHLO " + host, "250");
            }

            // AUTH LOGIN
            sendSmtpCommand(out, in, "AUTH LOGIN", "334");
            // AUTH LOGIN expects 334 after the command and after the Base64 username, then 235
            // after the password. NO_WRAP keeps each value on a single line.
            String b64User = Base64.encodeToString(
                    user.getBytes(java.nio.charset.StandardCharsets.UTF_8),
                    Base64.NO_WRAP);
            sendSmtpCommand(out, in, b64User, "334");
            // All whitespace is removed from the password, so "abcd efgh ijkl" is sent as
            // "abcdefghijkl".
            String cleanPwd = password.replaceAll("\\s+", "");
            String b64Pwd = Base64.encodeToString(
                    cleanPwd.getBytes(java.nio.charset.StandardCharsets.UTF_8),
                    Base64.NO_WRAP);
            sendSmtpCommand(out, in, b64Pwd, "235");

            // MAIL FROM
            String envelopeFrom = user.contains("@") ? user.trim() : senderEmail;
            // The envelope sender is the login account when it looks like an address; otherwise
            // the configured sender address is used.
            sendSmtpCommand(out, in, "MAIL FROM:<" + envelopeFrom + ">", "250");

            // RCPT TO
            sendSmtpCommand(out, in, "RCPT TO:<" + toEmail + ">", "250");

            // DATA
            sendSmtpCommand(out, in, "DATA", "354");

            // Message metadata
            String rfcDate = new java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", java.util.Locale.US)
                    .format(new java.util.Date());
            String fromDomain = senderEmail.contains("@") ? senderEmail.substring(senderEmail.indexOf('@') + 1)
                    : "company.example";
            // nextInt(999999) yields 0 to 999998. Together with the millisecond clock this keeps
            // IDs distinct between messages.
            String messageId = "<sangfy." + System.currentTimeMillis() + "."
                    + Math.abs(secureRandom.nextInt(999999)) + "@" + fromDomain + ">";
            // The boundary carries a timestamp and a random number from 0 to 99998. It must not
            // occur inside the body, and Base64 text never contains "=_".
            String boundary = "=_Sangfy_Boundary_" + System.currentTimeMillis() + "_"
                    + Math.abs(secureRandom.nextInt(99999));

            // Write header lines
            out.print("Date: " + rfcDate + "\r\n");
            // The display name and subject are written raw, so they must be plain ASCII without CR
            // or LF, or the header block would break.
            out.print("From: " + senderNameStr + " <" + senderEmail + ">\r\n");
            if (user.contains("@")) {
                out.print("Sender: <" + user.trim() + ">\r\n");
            }
            out.print("Reply-To: <" + senderEmail + ">\r\n");
            out.print("To: <" + toEmail + ">\r\n");
            out.print("Message-ID: " + messageId + "\r\n");
            out.print("Subject: " + subject + "\r\n");
            out.print("MIME-Version: 1.0\r\n");
            out.print("Auto-Submitted: auto-generated\r\n");
            out.print("X-Mailer: Sangfy Security Dispatcher\r\n");
            out.print("X-Priority: 1 (Highest)\r\n");
            out.print("Importance: High\r\n");
            out.print("Content-Type: multipart/alternative; boundary=\"" + boundary + "\"\r\n");
            out.print("\r\n");

            // Plain Text Alternative
            out.print("--" + boundary + "\r\n");
            out.print("Content-Type: text/plain; charset=UTF-8\r\n");
            out.print("Content-Transfer-Encoding: base64\r\n");
            out.print("\r\n");
            // With the CRLF flag, Android's Base64 wraps the output into 76-character lines ending
            // in CRLF. Base64 never produces "." either, so no line of the body can be mistaken
            // for the end-of-data marker.
            String b64Text = Base64.encodeToString(
                    textBody.getBytes(java.nio.charset.StandardCharsets.UTF_8),
                    Base64.CRLF);
            out.print(b64Text + "\r\n");

            // HTML Alternative
            out.print("--" + boundary + "\r\n");
            out.print("Content-Type: text/html; charset=UTF-8\r\n");
            out.print("Content-Transfer-Encoding: base64\r\n");
            out.print("\r\n");
            String b64Html = Base64.encodeToString(
                    htmlBody.getBytes(java.nio.charset.StandardCharsets.UTF_8),
                    Base64.CRLF);
            out.print(b64Html + "\r\n");

            // Close boundary and end data block
            out.print("--" + boundary + "--\r\n");
            // A line holding only "." ends the DATA phase. The server answers 250 once it accepts
            // the message.
            out.print(".\r\n");
            out.flush();
            expectSmtpReply(in, "250");

            // QUIT
            sendSmtpCommand(out, in, "QUIT", "221");
        } finally {
            // Streams are closed before the sockets, and each close is wrapped on its own so one
            // failure cannot skip the rest.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            if (sslSocket != null) {
                try {
                    sslSocket.close();
                } catch (Exception ignored) {
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** Queues the mail in "mail" and sends it over SMTP off the main thread; the code is reported sent either way, as the queue holds it. */
    public static void deliver(String email, String subject, String textBody, String htmlBody, Handler mainHandler,
            OtpSendCallback callback, String code) {
        // The task runs on the shared pool. Queueing always happens first, so the Firestore "mail"
        // document exists even when SMTP is skipped or throws.
        executor.execute(() -> {
            queueMail(email, subject, textBody, htmlBody);
            // Both a non-blank password and a non-empty user are required. Missing either one
            // skips the direct send entirely.
            if (smtpPassword != null && !smtpPassword.trim().isEmpty() && smtpUser != null && !smtpUser.isEmpty()) {
                try {
                    sendSmtpMail(smtpHost, smtpPort, smtpUser, smtpPassword, senderName, senderAddress, email, subject,
                            textBody, htmlBody);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            // The plain code is passed back to the caller on the main thread once the task
            // finishes.
            mainHandler.post(() -> callback.onSuccess(code));
        });
    }

    /**
     * Writes a document to "mail" holding a one-element "to" list, a "from" display string, a
     * "message" map with subject, text and html, and a server timestamp. Any exception is
     * swallowed, so callers get no signal on failure.
     */
    public static void queueMail(String email, String subject, String textBody, String htmlBody) {
        try {
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            HashMap<String, Object> mailData = new HashMap<>();
            mailData.put("to", java.util.Collections.singletonList(email));
            mailData.put("from", senderName + " <" + senderAddress + ">");

            HashMap<String, Object> mailMessage = new HashMap<>();
            mailMessage.put("subject", subject);
            mailMessage.put("text", textBody);
            mailMessage.put("html", htmlBody);
            mailData.put("message", mailMessage);

            mailData.put("createdAt", FieldValue.serverTimestamp());
            // add assigns an automatic document id. The returned task is not awaited, so the write
            // completes in the background.
            db.collection("mail").add(mailData);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static String hashOtp(String otp, String email) {
        try {
            String salt = "OTP_PEPPER_PLACEHOLDER";
            String combined = otp.trim() + ":" + email.trim().toLowerCase(Locale.ROOT) + ":" + salt;
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(combined.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                String hex = String.format("%02x", b);
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception e) {
            return otp.trim();
        }
    }

    /**
     * Compares a document against expected values in a fixed order: challengeId when both sides
     * have one, otherwise the hash when a hash is given, otherwise the raw code. Only the first
     * applicable rule decides the result.
     */
    public static boolean isOtpValid(DocumentSnapshot doc, String challengeId, String otpHash, String otpRaw) {
        if (!doc.exists())
            return false;
        String demChallengeId = doc.getString("challengeId");
        if (challengeId != null && !challengeId.isEmpty() && demChallengeId != null && !demChallengeId.isEmpty()) {
            return challengeId.equals(demChallengeId);
        }
        String demHash = doc.getString("otpHash");
        if (otpHash != null && !otpHash.isEmpty()) {
            return otpHash.equals(demHash);
        }
        String demRaw = doc.getString("otp");
        return otpRaw != null && !otpRaw.isEmpty() && otpRaw.equals(demRaw);
    }

    public static String normalizeEmailKey(String email) {
        if (email == null)
            return "unknown_user";
        String trimmed = email.trim().toLowerCase(Locale.ROOT);
        if (trimmed.isEmpty())
            return "unknown_user";
        return trimmed.replace(".", "_").replace("@", "_at_");
    }

    /**
     * Failures are recorded only when the application instance exists. Otherwise nothing is
     * counted, and the verify lock never applies.
     */
    public static void logAttempt(String email) {
        SangfyApplication app = SangfyApplication.instance;
        if (app != null) {
            OtpRateLimiter.getInstance().recordVerifyFailure(app, email);
        }
    }

}
