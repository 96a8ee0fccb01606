/*
 * Builds and delivers Sangfy's account emails (sign-up verification codes, password-reset codes,
 * login alerts and deletion notices) and checks codes the user types back. Each sender composes a
 * plain-text body and an HTML body, adds a document to the Firestore "mail" collection, then calls
 * ensureSmtpConfigLoaded, whose callback hands sendDirectSmtp to the shared cached thread pool and
 * finally posts success to the main thread. The SMTP settings are mutable static fields that
 * ensureSmtpConfigLoaded overwrites from the app_config/mail document, so each send uses whatever
 * values were loaded last. The two code senders also write an email_verifications record and fill
 * localOtpCache. verifyOtp checks the Firestore record keyed by the sanitized email first, then
 * the record keyed by uid, then the cache.
 */
package com.belrotro.sangfy.network.mail;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.FieldValue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import unnamed.ConfigUtils;

/**
 * Client-side OTP, login alert and account notice emails for Sangfy.
 * Mails are queued in the Firestore "mail" collection and also sent directly over an SMTP socket.
 */
public class EmailOtpSender {

    private static final String TAG = "EmailOtpSender";
    /**
     * A cached pool reuses idle threads or starts new ones, so a slow SMTP exchange or IP lookup
     * does not hold up other sends queued at the same time.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * This one generator supplies the OTP digits and the random suffixes of the Message-ID and the
     * MIME boundary.
     */
    private static final SecureRandom secureRandom = new SecureRandom();

    /**
     * Used as the From and Reply-To address, as the envelope sender when the login user has no
     * '@', and in the Firestore mail document's "from" field. A non-empty smtp_from in
     * app_config/mail replaces it.
     */
    public static String DEFAULT_SENDER_EMAIL = "support@mail.example";
    /**
     * Display name placed before the address in the From header and in the queued document. A
     * non-empty smtp_from_name replaces it.
     */
    public static String SENDER_NAME = "Sangfy Security";

    // SMTP configuration, overridable from Firestore
    public static String SMTP_HOST = "smtp.gmail.com";
    /**
     * With 587 sendDirectSmtp takes the STARTTLS branch. Only 465 selects implicit TLS, and every
     * other port is treated like 587.
     */
    public static int SMTP_PORT = 587;
    public static String SMTP_USER = "sender@mail.example";
    /**
     * While this stays blank, every sender skips the socket step and only the Firestore mail
     * document is written.
     */
    public static String SMTP_PASS = ""; // Live loaded dynamically


    /**
     * Set only inside the Firestore success listener, so it is volatile and the pool threads see
     * the write. It is set only when the config document exists. Together with a non-blank
     * SMTP_PASS it lets ensureSmtpConfigLoaded skip the read.
     */
    private static volatile boolean isConfigLoaded = false;

    /**
     * Generates a secure, random 6-digit OTP string.
     */
    public static String generate6DigitOtp() {
        // nextInt(900000) gives 0 to 899999, so adding 100000 gives 100000 to 999999. A draw of 0
        // becomes "100000" and 899999 becomes "999999". The result is always six digits and never
        // starts with a zero, which matches the length check in verifyOtp.
        int otp = 100000 + secureRandom.nextInt(900000);
        return String.valueOf(otp);
    }

    // In-memory OTP cache used when no Firestore verification document is available
    private static final ConcurrentHashMap<String, LocalOtpEntry> localOtpCache = new ConcurrentHashMap<>();

    /**
     * Holds one issued code, its absolute expiry in epoch milliseconds, and a count of wrong
     * guesses. The senders put the same instance under several keys, so a wrong guess counted
     * through one key also counts under the others.
     */
    public static class LocalOtpEntry {
        final String otp;
        final long expiresAtMs;
        /**
         * Raised only by validateLocalOtp. When it reaches 5 the entry rejects every further guess
         * until a new code replaces it.
         */
        int attempts;

        public LocalOtpEntry(String otp, long expiresAtMs) {
            this.otp = otp;
            this.expiresAtMs = expiresAtMs;
            this.attempts = 0;
        }
    }

    /**
     * onSuccess receives the generated code. The two code senders call only onSuccess, and they
     * post it to the main thread after the SMTP attempt, whatever its result.
     */
    public interface OtpSendCallback {
        void onSuccess(String otp);
        void onFailure(String error);
    }

    /**
     * verifyOtp calls this directly for input of the wrong length. Otherwise it is called from
     * Firestore task listeners, possibly after one or two fallback lookups.
     */
    public interface OtpVerifyCallback {
        void onSuccess();
        void onFailure(String error);
    }

    /**
     * Sends an account deletion notice directly via SMTP
     * and queues the email in the Firestore mail collection.
     */
    public static void sendAccountDeletionEmail(String toEmail, String displayName, String photoUrl, long requestedAt, long deletionDate, EmailActionCallback callback) {
        // Trimming and lowercasing keeps the queued document and the SMTP recipient in one form. A
        // null toEmail throws here, before anything is queued.
        String email = toEmail.trim().toLowerCase(Locale.ROOT);
        // A handler bound to the main looper lets the callback run on the UI thread even though
        // the SMTP work finishes on a pool thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        // English month abbreviation, two-digit day and four-digit year, formatted in the device's
        // default time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        String reqDateStr = sdf.format(new Date(requestedAt > 0 ? requestedAt : System.currentTimeMillis()));
        // A non-positive deletionDate is replaced by now plus 15 days: 15 × 24 × 60 × 60 × 1000 =
        // 1,296,000,000 ms. The L suffix keeps the product in long arithmetic.
        String delDateStr = sdf.format(new Date(deletionDate > 0 ? deletionDate : System.currentTimeMillis() + (15L * 24 * 60 * 60 * 1000)));

        // A null, empty or blank name becomes "Sangfy User", so finalName always has at least one
        // character below.
        String finalName = (displayName != null && !displayName.trim().isEmpty()) ? displayName.trim() : "Sangfy User";
        // With no photo, the avatar is a placeholder image labelled with the upper-cased first
        // character of finalName. substring(0, 1) cannot throw because finalName is never empty. A
        // whitespace-only photoUrl is kept as it is, because only isEmpty is tested here.
        String finalPhoto = (photoUrl != null && !photoUrl.isEmpty()) ? photoUrl : "https://placehold.co/100x100/e2e8f0/64748b?text=" + finalName.substring(0, 1).toUpperCase();
        String restoreUrl = "https://app.example/restore";
        String subject = "Account Notice: Your Sangfy account is scheduled for deletion";

        // The same text is stored in the Firestore document and sent as the text/plain MIME part.
        String messageText = "Account Deactivation Notice - Sangfy\n\n" +
                "Hi " + finalName + ",\n\n" +
                "Your account has been scheduled for permanent deletion.\n" +
                "• Request Date: " + reqDateStr + "\n" +
                "• Permanent Deletion Date: " + delDateStr + "\n\n" +
                "You can log in before the deletion date to cancel this request.\n\n" +
                "- Sangfy Team";
        // restoreUrl becomes the target of the template's button. The other arguments fill the
        // avatar, the name and the two date rows.
        String messageHtml = generateAccountDeletionEmailTemplate(finalName, finalPhoto, reqDateStr, delDateStr, restoreUrl);

        FirebaseFirestore firestore = FirebaseFirestore.getInstance();

        // The queued document has "to" as a one-element list, "from" as "Name <address>", and
        // "message" as a map holding subject, text and html, plus a creation timestamp.
        HashMap<String, Object> mailDoc = new HashMap<>();
        mailDoc.put("to", Collections.singletonList(email));
        mailDoc.put("from", SENDER_NAME + " <" + DEFAULT_SENDER_EMAIL + ">");

        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("subject", subject);
        bodyMap.put("text", messageText);
        bodyMap.put("html", messageHtml);
        mailDoc.put("message", bodyMap);
        // serverTimestamp is a sentinel that Firestore replaces with the server's commit time. The
        // add on the next line is not awaited, and its result is not checked.
        mailDoc.put("createdAt", FieldValue.serverTimestamp());

        // Queue it fallback
        firestore.collection("mail").add(mailDoc);

        // Dispatch directly via SMTP socket on a background thread
        ensureSmtpConfigLoaded(() -> executor.execute(() -> {
            // This runs only after ensureSmtpConfigLoaded has either loaded app_config/mail or
            // given up, so it reads the latest static values. A blank password or user skips the
            // socket send, and the notice then exists only as the Firestore document.
            String pass = SMTP_PASS != null ? SMTP_PASS.trim() : "";
            if (!pass.isEmpty() && SMTP_USER != null && !SMTP_USER.isEmpty()) {
                try {
                    // Any exception from the SMTP exchange is swallowed, so a refused login, a
                    // timeout or a certificate mismatch still leads to the success post below.
                    sendDirectSmtp(SMTP_HOST, SMTP_PORT, SMTP_USER, pass, SENDER_NAME, DEFAULT_SENDER_EMAIL, email, subject, messageText, messageHtml);
                } catch (Exception ignored) {}
            }
            // The post runs whether the SMTP attempt happened, succeeded or failed. onFailure is
            // never called by this method, and a null callback is tolerated.
            mainHandler.post(() -> { if (callback != null) callback.onSuccess(); });
        }));
    }

    /**
     * Builds the notice as nested presentation tables with inline styles only. The five arguments
     * are appended as they are into the avatar src, the name cell, the two date cells and the
     * button href.
     */
    private static String generateAccountDeletionEmailTemplate(String name, String photoUrl, String requestDate, String deletionDate, String restoreUrl) {
        StringBuilder html = new StringBuilder();
        // Declares UTF-8 in the HTML head to match the charset of the text/html MIME part that
        // sendDirectSmtp base64-encodes.
        html.append("<!DOCTYPE html>\n<html lang=\"en\">\n<head>\n");
        html.append("  <meta charset=\"UTF-8\">\n  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n");
        html.append("  <title>Account Deactivation - Sangfy</title>\n</head>\n");
        // The body's 20px/10px padding and grey background frame the centred card on both wide and
        // narrow screens.
        html.append("<body style=\"font-family: -apple-system, BlinkMacSystemFont, 'Segoe UI', Roboto, Helvetica, Arial, sans-serif; background-color: #f1f5f9; margin: 0; padding: 20px 10px;\">\n");

        // The outer card is capped at 520px and centred with auto margins. overflow hidden clips
        // the header corners to the 12px radius.
        html.append("  <table role=\"presentation\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"max-width: 520px; margin: 0 auto; background-color: #ffffff; border-radius: 12px; overflow: hidden; box-shadow: 0 4px 15px rgba(0,0,0,0.06); border: 1px solid #e2e8f0;\">\n");

        // Banner
        html.append("    <!-- Header -->\n");
        // Slate header cell holding the brand heading and the "ACCOUNT NOTICE" pill.
        html.append("    <tr>\n      <td style=\"background-color: #334155; padding: 24px 20px; text-align: center;\">\n");
        html.append("        <h1 style=\"color: #ffffff; margin: 0; font-size: 26px; font-weight: 800; letter-spacing: 1.5px;\">SANGFY</h1>\n");
        html.append("        <div style=\"display: inline-block; background-color: rgba(255,255,255,0.2); color: #ffffff; font-size: 11px; font-weight: 700; padding: 3px 10px; border-radius: 20px; margin-top: 6px; letter-spacing: 0.5px;\">ACCOUNT NOTICE</div>\n");
        html.append("      </td>\n    </tr>\n");

        // Content Body Cell
        html.append("    <!-- Body -->\n    <tr>\n      <td style=\"padding: 24px 20px; color: #334155;\">\n");

        // Profile Card
        html.append("        <!-- Profile Card -->\n");
        html.append("        <table role=\"presentation\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"margin-bottom: 20px; background-color: #f8fafc; border: 1px solid #e2e8f0; border-radius: 10px; padding: 12px;\">\n");
        // A fixed 52px cell holds the 48px round avatar. The name and status sit in the cell
        // beside it.
        html.append("          <tr>\n            <td width=\"52\" valign=\"middle\" style=\"padding-right: 12px;\">\n");
        // photoUrl is either the caller's URL or the placeholder built in
        // sendAccountDeletionEmail.
        html.append("              <img src=\"").append(photoUrl).append("\" alt=\"Profile\" width=\"48\" height=\"48\" style=\"width: 48px; height: 48px; border-radius: 50%; display: block; object-fit: cover; border: 2px solid #cbd5e1; background-color: #e2e8f0;\">\n");
        html.append("            </td>\n            <td valign=\"middle\">\n");
        // Shows finalName, which is already trimmed or defaulted.
        html.append("              <div style=\"font-size: 16px; font-weight: 700; color: #0f172a; line-height: 1.3;\">").append(name).append("</div>\n");
        html.append("              <div style=\"font-size: 12px; color: #64748b; margin-top: 2px;\">Account Status: Deactivated</div>\n");
        html.append("            </td>\n          </tr>\n        </table>\n");

        // Notice Info
        html.append("        <h2 style=\"margin: 0 0 10px 0; font-size: 18px; color: #0f172a; font-weight: 700;\">Account Scheduled for Deletion \u26a0\ufe0f</h2>\n");
        html.append("        <p style=\"font-size: 14px; line-height: 1.5; margin: 0 0 16px 0; color: #475569;\">\n");
        html.append("          We received a request to permanently delete your <strong>Sangfy</strong> account. Your profile is now deactivated and hidden from other users.\n");
        html.append("        </p>\n");

        // Timeline Table
        html.append("        <!-- Details Table (Table Based - Zero Overlap) -->\n");
        // A two-row table shows the formatted request and deletion dates. The label and value
        // columns are split 38% and 62%.
        html.append("        <table role=\"presentation\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"background-color: #f8fafc; border: 1px solid #e2e8f0; border-radius: 8px; margin-bottom: 20px;\">\n");
        html.append("          <tr>\n            <td style=\"padding: 10px 14px; font-size: 13px; color: #64748b; font-weight: 600; border-bottom: 1px solid #edf2f7; width: 38%; vertical-align: top;\">Request Date</td>\n");
        // word-break on the value cells lets long values wrap inside their column.
        html.append("            <td style=\"padding: 10px 14px; font-size: 13px; color: #0f172a; font-weight: 600; text-align: right; border-bottom: 1px solid #edf2f7; width: 62%; word-break: break-word; vertical-align: top;\">").append(requestDate).append("</td>\n          </tr>\n");
        html.append("          <tr>\n            <td style=\"padding: 10px 14px; font-size: 13px; color: #64748b; font-weight: 600; vertical-align: top;\">Permanent Deletion</td>\n");
        html.append("            <td style=\"padding: 10px 14px; font-size: 13px; color: #0f172a; font-weight: 600; text-align: right; word-break: break-word; vertical-align: top;\">").append(deletionDate).append("</td>\n          </tr>\n        </table>\n");

        html.append("        <p style=\"font-size: 14px; color: #475569; margin: 0 0 16px 0;\">\n");
        html.append("          <strong>Changed your mind?</strong> You can cancel this request anytime before the deletion date by logging back into your account.\n");
        html.append("        </p>\n");

        // CTA Action Button
        html.append("        <!-- Action Button -->\n");
        html.append("        <table role=\"presentation\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"margin: 15px 0;\">\n");
        html.append("          <tr>\n            <td align=\"center\">\n");
        // The whole-width blue link points to restoreUrl. box-sizing keeps its padding inside the
        // 90% width.
        html.append("              <a href=\"").append(restoreUrl).append("\" style=\"display: block; width: 90%; background-color: #2563eb; color: #ffffff; padding: 12px 16px; text-align: center; text-decoration: none; font-size: 14px; font-weight: 700; border-radius: 8px; box-sizing: border-box;\">Cancel Deletion & Restore</a>\n");
        html.append("            </td>\n          </tr>\n        </table>\n");

        // An amber note box with a left accent bar says that deleted data cannot be recovered.
        html.append("        <div style=\"font-size: 12px; color: #92400e; background-color: #fef3c7; padding: 10px 12px; border-radius: 6px; border-left: 3px solid #f59e0b; margin-top: 16px;\">\n");
        html.append("          <strong>Note:</strong> Once permanently deleted, your posts, followers, chats, and media cannot be recovered.\n");
        html.append("        </div>\n");

        html.append("      </td>\n    </tr>\n");

        // Footer Cell
        html.append("    <!-- Footer -->\n");
        // The footer row repeats the support contact link below a top border.
        html.append("    <tr>\n      <td style=\"background-color: #f8fafc; padding: 18px 20px; text-align: center; font-size: 12px; color: #94a3b8; border-top: 1px solid #eaedf1;\">\n");
        html.append("        <p style=\"margin: 0;\">&copy; 2026 Sangfy. All rights reserved.</p>\n");
        html.append("        <p style=\"margin: 4px 0 0 0;\">Need help? <a href=\"mailto:support@mail.example\" style=\"color: #2563eb; text-decoration: none;\">Contact Support (support@mail.example)</a></p>\n");
        html.append("      </td>\n    </tr>\n");

        // Closes the outer table, the body and the document, so the string is a complete HTML
        // page.
        html.append("  </table>\n</body>\n</html>");
        return html.toString();
    }

    /**
     * The two senders that take this callback call only onSuccess, posted to the main thread.
     */
    public interface EmailActionCallback {
        void onSuccess();
        void onFailure(String error);
    }

    /**
     * Dispatches a login security alert to the user whenever a login occurs.
     * Queues the alert in the "mail" Firestore collection and sends it directly via SMTP.
     */
    public static void sendLoginAlertEmail(String toEmail, String displayName, String photoUrl, String deviceName, String ipAddress, EmailActionCallback callback) {
        // Normalizing on the caller's thread makes a null toEmail throw before any background work
        // starts.
        String email = toEmail.trim().toLowerCase(Locale.ROOT);
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        // The whole lookup runs on a pool thread because Android forbids network I/O on the main
        // thread.
        executor.execute(() -> {
            String ip = ipAddress;
            // Stays "Unknown Location" unless one of the two JSON services returns at least one
            // place name. The third service supplies only an IP.
            String loc = "Unknown Location";

            // Resolve IP and location in background if not provided or is "Unknown IP"
            if (ip == null || ip.trim().isEmpty() || "Unknown IP".equalsIgnoreCase(ip)) {
                ip = "Unknown IP";
                java.net.HttpURLConnection conn = null;
                // The flag chains the three services: each later service is tried only when every
                // earlier one left it false.
                boolean success = false;

                // API 1: ipapi.co
                if (!success) {
                    try {
                        // The first service answers with JSON that carries city, region,
                        // country_name and ip.
                        java.net.URL url = new java.net.URI("https://ipapi.co/json/").toURL();
                        conn = (java.net.HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setRequestProperty("User-Agent", "Sangfy-Android-Client");
                        // Each attempt has a 4000 ms connect timeout and a 4000 ms read timeout,
                        // so a fully failing chain can take roughly 24 s before the alert is
                        // built.
                        conn.setConnectTimeout(4000);
                        conn.setReadTimeout(4000);

                        // Any status other than 200 leaves success false and moves on to the next
                        // service.
                        if (conn.getResponseCode() == java.net.HttpURLConnection.HTTP_OK) {
                            java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(conn.getInputStream()));
                            StringBuilder sb = new StringBuilder();
                            String line;
                            while ((line = reader.readLine()) != null) sb.append(line);
                            reader.close();

                            // A body that is not valid JSON throws here. The empty catch swallows
                            // it, and the next service is tried.
                            org.json.JSONObject json = new org.json.JSONObject(sb.toString());
                            String city = json.optString("city", "");
                            String region = json.optString("region", "");
                            String country = json.optString("country_name", "");
                            String extractedIp = json.optString("ip", "");

                            // An empty "ip" field keeps "Unknown IP" rather than blanking it.
                            if (!extractedIp.isEmpty()) ip = extractedIp;
                            java.util.ArrayList<String> parts = new java.util.ArrayList<>();
                            if (!city.isEmpty()) parts.add(city);
                            if (!region.isEmpty()) parts.add(region);
                            if (!country.isEmpty()) parts.add(country);
                            // Joins whichever parts are present: "A", "B", "C" gives "A, B, C",
                            // and a country alone gives just that country.
                            if (!parts.isEmpty()) loc = android.text.TextUtils.join(", ", parts);
                            // Any parsed 200 response counts as success, even with every field
                            // empty, so the later services are skipped in that case. The finally
                            // block disconnects on every path.
                            success = true;
                        }
                    } catch (Exception ignored) {} finally { if (conn != null) conn.disconnect(); }
                }

                // API 2: ipwho.is
                if (!success) {
                    try {
                        // The second service names the country field "country" instead of
                        // "country_name".
                        java.net.URL url = new java.net.URI("https://ipwho.is/").toURL();
                        conn = (java.net.HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setRequestProperty("User-Agent", "Sangfy-Android-Client");
                        conn.setConnectTimeout(4000);
                        conn.setReadTimeout(4000);

                        if (conn.getResponseCode() == java.net.HttpURLConnection.HTTP_OK) {
                            java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(conn.getInputStream()));
                            StringBuilder sb = new StringBuilder();
                            String line;
                            while ((line = reader.readLine()) != null) sb.append(line);
                            reader.close();

                            org.json.JSONObject json = new org.json.JSONObject(sb.toString());
                            // A response without a "success" field is taken as success. An
                            // explicit false leaves success false, so the third service runs.
                            if (json.optBoolean("success", true)) {
                                String city = json.optString("city", "");
                                String region = json.optString("region", "");
                                String country = json.optString("country", "");
                                String extractedIp = json.optString("ip", "");

                                if (!extractedIp.isEmpty()) ip = extractedIp;
                                java.util.ArrayList<String> parts = new java.util.ArrayList<>();
                                if (!city.isEmpty()) parts.add(city);
                                if (!region.isEmpty()) parts.add(region);
                                if (!country.isEmpty()) parts.add(country);
                                if (!parts.isEmpty()) loc = android.text.TextUtils.join(", ", parts);
                                success = true;
                            }
                        }
                    } catch (Exception ignored) {} finally { if (conn != null) conn.disconnect(); }
                }

                // API 3: ipify.org (raw text); the service is a setting (sangfy.ip.url), as in UploadStarter
                if (!success) {
                    try {
                        // Only the first line of the plain-text response is read, and it sets ip
                        // alone. success and loc are left untouched, so the location stays
                        // unknown.
                        java.net.URL url = new java.net.URI(System.getProperty("sangfy.ip.url", "https://api.ipify.org")).toURL();
                        conn = (java.net.HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setRequestProperty("User-Agent", "Sangfy-Android-Client");
                        conn.setConnectTimeout(4000);
                        conn.setReadTimeout(4000);

                        if (conn.getResponseCode() == java.net.HttpURLConnection.HTTP_OK) {
                            java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(conn.getInputStream()));
                            String line = reader.readLine();
                            reader.close();
                            // A blank or missing line keeps "Unknown IP".
                            if (line != null && !line.trim().isEmpty()) {
                                ip = line.trim();
                            }
                        }
                    } catch (Exception ignored) {} finally { if (conn != null) conn.disconnect(); }
                }
            } else {
                // A caller-supplied IP is only trimmed. The location stays "Unknown Location".
                ip = ip.trim();
            }

            // Runs on the same pool thread, so the Firestore add and the config read in the next
            // method start from there.
            buildAndSendLoginAlert(ip, loc, displayName, photoUrl, email, deviceName, mainHandler, callback);
        });
    }

    // Overload without a photo URL
    public static void sendLoginAlertEmail(String toEmail, String displayName, String deviceName, String ipAddress, EmailActionCallback callback) {
        // Passing a null photo makes buildAndSendLoginAlert fall back to a generated initial
        // avatar.
        sendLoginAlertEmail(toEmail, displayName, null, deviceName, ipAddress, callback);
    }

    /**
     * Called only from the lookup task above, with ip and loc already resolved or left as their
     * "Unknown" defaults.
     */
    private static void buildAndSendLoginAlert(String ip, String loc, String displayName, String photoUrl, String email, String deviceName, final Handler mainHandler, EmailActionCallback callback) {

        // English names with a 12-hour clock and AM/PM, formatted in the device time zone. The
        // zone name is appended through the z pattern.
        String timestamp = new java.text.SimpleDateFormat("MMM dd, yyyy, hh:mm a z", Locale.ENGLISH).format(new Date());

        // A null or blank name becomes "Sangfy User", which gives the initial S below.
        String finalUserName = (displayName != null && !displayName.trim().isEmpty()) ? displayName.trim() : "Sangfy User";
        // Generated avatar from the first letter of the name if photoUrl is empty
        String cleanName = finalUserName.replaceAll("[^a-zA-Z0-9]", "");
        if (cleanName.isEmpty()) cleanName = "V";
        // A trimmed caller photo URL wins. Otherwise the avatar service URL carries the
        // upper-cased initial plus fixed background, colour, size and bold parameters.
        String finalPhotoUrl = (photoUrl != null && !photoUrl.trim().isEmpty()) ? photoUrl.trim() : "https://ui-avatars.com/api/?name=" + cleanName.substring(0, 1).toUpperCase() + "&background=0284c7&color=ffffff&size=128&bold=true";
        String securityUrl = "https://app.example/security";

        String subject = "New login detected - Sangfy \uD83D\uDEE1\uFE0F";

        // Plain text version
        String messageText = "New login detected on your Sangfy account (" + email + ")\n\n" +
                "Hi " + finalUserName + ",\n\n" +
                "• Date & Time: " + timestamp + "\n" +
                "• Device: " + deviceName + "\n" +
                "• IP: " + ip + "\n" +
                "• Location: " + loc + "\n\n" +
                "If you did not perform this login, please secure your account immediately.\n\n" +
                "- Sangfy Security\nFrom: " + DEFAULT_SENDER_EMAIL;

        // securityUrl becomes the target of the template's "No, secure my account" button.
        String messageHtml = generateLoginAlertEmailTemplate(finalUserName, finalPhotoUrl, timestamp, deviceName, ip, loc, securityUrl);

        FirebaseFirestore firestore = FirebaseFirestore.getInstance();

        // Same queued-document shape as the deletion notice. The subject map entry repeats the
        // subject text literally.
        HashMap<String, Object> mailDoc = new HashMap<>();
        mailDoc.put("to", Collections.singletonList(email));
        mailDoc.put("from", SENDER_NAME + " <" + DEFAULT_SENDER_EMAIL + ">");

        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("subject", "New login detected - Sangfy \uD83D\uDEE1\uFE0F");
        bodyMap.put("text", messageText);
        bodyMap.put("html", messageHtml);
        mailDoc.put("message", bodyMap);
        mailDoc.put("createdAt", FieldValue.serverTimestamp());

        // Queue in the Firestore mail collection
        firestore.collection("mail").add(mailDoc);

        // Dispatch via raw SMTP on a background thread
        ensureSmtpConfigLoaded(() -> executor.execute(() -> {
            // Reads the static settings only after ensureSmtpConfigLoaded has finished. A blank
            // password or user leaves just the Firestore document.
            String pass = SMTP_PASS != null ? SMTP_PASS.trim() : "";
            if (!pass.isEmpty() && SMTP_USER != null && !SMTP_USER.isEmpty()) {
                try {
                    // Any exception from the exchange lands in the catch below and does not change
                    // the outcome reported to the callback.
                    sendDirectSmtp(SMTP_HOST, SMTP_PORT, SMTP_USER, pass, SENDER_NAME, DEFAULT_SENDER_EMAIL, email, subject, messageText, messageHtml);
                } catch (Exception directErr) {
                    directErr.getMessage();
                }
            }
            // The mail is queued in Firestore as well, so success is always reported
            mainHandler.post(() -> { if (callback != null) callback.onSuccess(); });
        }));
    }

    /**
     * Same card layout as the deletion notice, with a red gradient header and a four-row details
     * table. The seven arguments are inserted as they are.
     */
    private static String generateLoginAlertEmailTemplate(String name, String photoUrl, String time, String device, String ip, String loc, String url) {
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html>\n<html lang=\"en\">\n<head>\n");
        html.append("  <meta charset=\"UTF-8\">\n  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n");
        html.append("  <title>New Login Alert - Sangfy</title>\n</head>\n");
        html.append("<body style=\"font-family: -apple-system, BlinkMacSystemFont, 'Segoe UI', Roboto, Helvetica, Arial, sans-serif; background-color: #f1f5f9; margin: 0; padding: 20px 10px;\">\n");

        // The outer card is capped at 520px and centred. overflow hidden clips the gradient header
        // to the rounded corners.
        html.append("  <table role=\"presentation\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"max-width: 520px; margin: 0 auto; background-color: #ffffff; border-radius: 12px; overflow: hidden; box-shadow: 0 4px 15px rgba(0,0,0,0.06); border: 1px solid #e2e8f0;\">\n");

        // Header Banner
        html.append("    <!-- Header Banner -->\n    <tr>\n      <td style=\"background: linear-gradient(135deg, #ef4444, #dc2626); padding: 24px 20px; text-align: center;\">\n");
        html.append("        <h1 style=\"color: #ffffff; margin: 0; font-size: 26px; font-weight: 800; letter-spacing: 1.5px;\">SANGFY</h1>\n");
        html.append("        <div style=\"display: inline-block; background-color: rgba(255,255,255,0.2); color: #ffffff; font-size: 11px; font-weight: 700; padding: 3px 10px; border-radius: 20px; margin-top: 6px; letter-spacing: 0.5px;\">SECURITY ALERT</div>\n");
        html.append("      </td>\n    </tr>\n");

        // Content Body
        html.append("    <!-- Email Body -->\n    <tr>\n      <td style=\"padding: 24px 20px; color: #334155;\">\n");

        // profile card
        html.append("        <!-- User Profile Card -->\n");
        // The profile card pairs the 48px round avatar with the display name.
        html.append("        <table role=\"presentation\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"margin-bottom: 20px; background-color: #f8fafc; border: 1px solid #e2e8f0; border-radius: 10px; padding: 12px;\">\n");
        html.append("          <tr>\n            <td width=\"52\" valign=\"middle\" style=\"padding-right: 12px;\">\n");
        html.append("              <img src=\"").append(photoUrl).append("\" alt=\"Profile\" width=\"48\" height=\"48\" style=\"width: 48px; height: 48px; border-radius: 50%; display: block; object-fit: cover; border: 2px solid #cbd5e1; background-color: #e2e8f0;\">\n");
        html.append("            </td>\n            <td valign=\"middle\">\n");
        html.append("              <div style=\"font-size: 16px; font-weight: 700; color: #0f172a; line-height: 1.3;\">").append(name).append("</div>\n");
        html.append("              <div style=\"font-size: 12px; color: #64748b; margin-top: 2px;\">Account Activity Notification</div>\n");
        html.append("            </td>\n          </tr>\n        </table>\n");

        html.append("        <h2 style=\"margin: 0 0 10px 0; font-size: 18px; color: #0f172a; font-weight: 700;\">New login detected \ud83d\udee1\ufe0f</h2>\n");
        html.append("        <p style=\"font-size: 14px; line-height: 1.5; margin: 0 0 16px 0; color: #475569;\">\n");
        html.append("          We noticed a new login to your <strong>Sangfy</strong> account. Please review the sign-in details below:\n");
        html.append("        </p>\n");

        // Log Details
        html.append("        <!-- Details Table (Table Based - 100% Responsive, No Overlapping) -->\n");
        // Details table: the first row fixes the 38% and 62% column split, and each value cell may
        // wrap long text.
        html.append("        <table role=\"presentation\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"background-color: #f8fafc; border: 1px solid #e2e8f0; border-radius: 8px; margin-bottom: 20px;\">\n");

        // Date/Time Row
        html.append("          <tr>\n            <td style=\"padding: 10px 14px; font-size: 13px; color: #64748b; font-weight: 600; border-bottom: 1px solid #edf2f7; width: 38%; vertical-align: top;\">Date & Time</td>\n");
        html.append("            <td style=\"padding: 10px 14px; font-size: 13px; color: #0f172a; font-weight: 600; text-align: right; border-bottom: 1px solid #edf2f7; width: 62%; word-break: break-word; vertical-align: top;\">").append(time).append("</td>\n          </tr>\n");

        // Device Row
        html.append("          <tr>\n            <td style=\"padding: 10px 14px; font-size: 13px; color: #64748b; font-weight: 600; border-bottom: 1px solid #edf2f7; vertical-align: top;\">Device</td>\n");
        html.append("            <td style=\"padding: 10px 14px; font-size: 13px; color: #0f172a; font-weight: 600; text-align: right; border-bottom: 1px solid #edf2f7; word-break: break-word; vertical-align: top;\">").append(device).append("</td>\n          </tr>\n");

        // IP Address Row
        html.append("          <tr>\n            <td style=\"padding: 10px 14px; font-size: 13px; color: #64748b; font-weight: 600; border-bottom: 1px solid #edf2f7; vertical-align: top;\">IP Address</td>\n");
        html.append("            <td style=\"padding: 10px 14px; font-size: 13px; color: #0f172a; font-weight: 600; text-align: right; border-bottom: 1px solid #edf2f7; word-break: break-word; vertical-align: top;\">").append(ip).append("</td>\n          </tr>\n");

        // Location Row
        html.append("          <tr>\n            <td style=\"padding: 10px 14px; font-size: 13px; color: #64748b; font-weight: 600; vertical-align: top;\">Location</td>\n");
        html.append("            <td style=\"padding: 10px 14px; font-size: 13px; color: #0f172a; font-weight: 600; text-align: right; word-break: break-word; vertical-align: top;\">").append(loc).append("</td>\n          </tr>\n        </table>\n");

        // Action Buttons
        html.append("        <!-- Action Button -->\n");
        html.append("        <table role=\"presentation\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"margin: 15px 0;\">\n");
        html.append("          <tr>\n            <td align=\"center\">\n");
        // An outlined red link to the security URL is the only action in the alert.
        html.append("              <a href=\"").append(url).append("\" style=\"display: block; width: 90%; background-color: #ffffff; color: #dc2626; border: 2px solid #dc2626; padding: 12px 16px; text-align: center; text-decoration: none; font-size: 14px; font-weight: 700; border-radius: 8px; box-sizing: border-box;\">No, secure my account</a>\n");
        html.append("            </td>\n          </tr>\n        </table>\n");

        // A pale red box with a left accent tells the reader what to do if the login was theirs or
        // not.
        html.append("        <p style=\"font-size: 12px; color: #64748b; line-height: 1.5; margin: 16px 0 0 0; background-color: #fef2f2; padding: 10px 12px; border-radius: 6px; border-left: 3px solid #ef4444;\">\n");
        html.append("          If this was you, you can safely ignore this email. If you did not log in, please tap the button above to secure your account immediately.\n");
        html.append("        </p>\n");

        html.append("      </td>\n    </tr>\n");

        // Footer Cell
        html.append("    <!-- Footer -->\n");
        html.append("    <tr>\n      <td style=\"background-color: #f8fafc; padding: 18px 20px; text-align: center; font-size: 12px; color: #94a3b8; border-top: 1px solid #eaedf1;\">\n");
        html.append("        <p style=\"margin: 0;\">&copy; 2026 Sangfy Platform. All rights reserved.</p>\n");
        html.append("        <p style=\"margin: 4px 0 0 0;\">Need help? <a href=\"mailto:support@mail.example\" style=\"color: #2563eb; text-decoration: none;\">Contact Support (support@mail.example)</a></p>\n");
        html.append("      </td>\n    </tr>\n");

        html.append("  </table>\n</body>\n</html>");
        return html.toString();
    }

    /**
     * Fetches current SMTP credentials from Firestore database doc: app_config / mail,
     * then runs the given callback.
     */
    public static void ensureSmtpConfigLoaded(Runnable onCompleted) {
        // The fast path needs both a prior successful load and a non-blank password. Otherwise
        // every call reads Firestore again, for example when the document is missing. On this path
        // onCompleted runs synchronously on the caller's thread.
        if (isConfigLoaded && SMTP_PASS != null && !SMTP_PASS.trim().isEmpty()) {
            if (onCompleted != null) onCompleted.run();
            return;
        }

        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        // Reads app_config/mail each time the fast path does not apply. Callers wrap their socket
        // work in executor.execute, so it never runs on the listener thread.
        firestore.collection("app_config").document("mail").get()
                .addOnSuccessListener(snapshot -> {
                    // A missing document leaves every field at its current value and leaves
                    // isConfigLoaded false, so the next call reads again.
                    if (snapshot != null && snapshot.exists()) {
                        String cUser = snapshot.getString("smtp_user");
                        String cPass = snapshot.getString("smtp_pass");
                        String cHost = snapshot.getString("smtp_host");
                        Long cPort = snapshot.getLong("smtp_port");
                        String cFrom = snapshot.getString("smtp_from");
                        String cName = snapshot.getString("smtp_from_name");

                        // Each field replaces its static value only when present and non-empty,
                        // and it is trimmed first. The port must be a positive Long. Fields that
                        // are absent keep their earlier values.
                        if (cUser != null && !cUser.isEmpty()) SMTP_USER = cUser.trim();
                        if (cPass != null && !cPass.isEmpty()) SMTP_PASS = cPass.trim();
                        if (cHost != null && !cHost.isEmpty()) SMTP_HOST = cHost.trim();
                        if (cPort != null && cPort > 0) SMTP_PORT = cPort.intValue();
                        if (cFrom != null && !cFrom.isEmpty()) DEFAULT_SENDER_EMAIL = cFrom.trim();
                        if (cName != null && !cName.isEmpty()) SENDER_NAME = cName.trim();

                        // The flag is set even when smtp_pass is absent, but the fast-path check
                        // also needs SMTP_PASS, so a blank password still causes a read on the
                        // next call.
                        isConfigLoaded = true;
                    }
                    // onCompleted runs whether or not the document existed, so senders always move
                    // on to their SMTP guard.
                    if (onCompleted != null) onCompleted.run();
                })
                .addOnFailureListener(e -> {
                    // A failed read still runs onCompleted, and the sender proceeds with whatever
                    // values are currently set.
                    if (onCompleted != null) onCompleted.run();
                });
    }

    /**
     * Sends a message over a raw SMTP connection, using implicit TLS on port 465 and STARTTLS otherwise.
     */
    private static void sendDirectSmtp(String host, int port, String user, String pass, String senderName, String senderEmail, String to, String subject, String text, String html) throws Exception {
        // The server is a setting: sangfy.smtp.host / sangfy.smtp.port (e.g. 127.0.0.1 / 2525) replace app_config/mail's.
        host = System.getProperty("sangfy.smtp.host", host);
        // Integer.getInteger returns the passed port when the property is unset or is not a valid
        // integer.
        port = Integer.getInteger("sangfy.smtp.port", port);
        // A null or blank host falls back to the built-in default host. The chosen host is used
        // for the connection, in EHLO and in the certificate check.
        String host_ = ((host != null && !host.trim().isEmpty()) ? host : "smtp.gmail.com").trim();
        String user_ = user != null ? user.trim() : null;
        String sender_ = senderEmail != null ? senderEmail.trim() : null;
        String to_ = to != null ? to.trim() : null;

        // Both sockets are tracked so the finally block can close whichever were opened. On the
        // STARTTLS path the TLS socket wraps the plain one.
        SSLSocket sslSocket = null;
        Socket plainSocket = null;
        BufferedReader in = null;
        PrintWriter out = null;

        try {
            // Port 465 expects TLS from the first byte. Any other port starts in plain text and
            // upgrades with STARTTLS.
            if (port == 465) {
                // Port 465 is Implicit SSL/TLS. Initiates secure connection immediately.
                SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
                sslSocket = (SSLSocket) factory.createSocket(host_, port);
                // A 15 s read timeout makes a stalled server raise a SocketTimeoutException, which
                // the sender's catch absorbs.
                sslSocket.setSoTimeout(15000);

                // Prefer modern TLS protocols
                try {
                    // setEnabledProtocols throws IllegalArgumentException if a name is
                    // unsupported. The catch then leaves the platform's default protocols in
                    // place.
                    sslSocket.setEnabledProtocols(new String[]{"TLSv1.3", "TLSv1.2"});
                } catch (Exception ignored) {}

                // getSession inside verifySmtpHost forces the handshake if it has not happened
                // yet, so the certificate is checked before the greeting is read.
                verifySmtpHost(sslSocket, host_);

                in = new BufferedReader(new InputStreamReader(sslSocket.getInputStream(), StandardCharsets.UTF_8));
                out = new PrintWriter(sslSocket.getOutputStream(), true);

                // The server speaks first with a 220 greeting, and EHLO must follow before AUTH.
                readSmtpResponse(in, "220");
                sendSmtpCommand(out, in, "EHLO " + host_, "250");
            } else {
                // Port 587 (or others) is Explicit TLS using STARTTLS
                plainSocket = new Socket(host_, port);
                // The plain socket gets the same 15 s timeout for the exchange before TLS.
                plainSocket.setSoTimeout(15000);

                in = new BufferedReader(new InputStreamReader(plainSocket.getInputStream(), StandardCharsets.UTF_8));
                out = new PrintWriter(plainSocket.getOutputStream(), true);

                readSmtpResponse(in, "220");
                sendSmtpCommand(out, in, "EHLO " + host_, "250");
                // After a 220 reply to STARTTLS the server waits for a TLS handshake on the same
                // connection.
                sendSmtpCommand(out, in, "STARTTLS", "220");

                // Promote plain socket to SSL socket
                SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
                // Layers TLS over the open connection. With autoClose true, closing sslSocket also
                // closes plainSocket.
                sslSocket = (SSLSocket) factory.createSocket(plainSocket, host_, port, true);
                sslSocket.setSoTimeout(15000);

                try {
                    sslSocket.setEnabledProtocols(new String[]{"TLSv1.3", "TLSv1.2"});
                } catch (Exception ignored) {}

                // The explicit handshake ensures the session exists before the host name is
                // checked.
                sslSocket.startHandshake();
                verifySmtpHost(sslSocket, host_);

                in = new BufferedReader(new InputStreamReader(sslSocket.getInputStream(), StandardCharsets.UTF_8));
                // From here on every read and write goes through the encrypted streams.
                out = new PrintWriter(sslSocket.getOutputStream(), true);

                // Send EHLO again after TLS handshake is complete
                sendSmtpCommand(out, in, "EHLO " + host_, "250");
            }

            // loginUser is the trimmed SMTP user. It also decides the envelope sender and whether
            // a Sender header is written.
            String loginUser = user_;
            // All whitespace is stripped, so a password stored as "abcd efgh" is sent as
            // "abcdefgh".
            String password = pass.replaceAll("\\s+", "");

            // Perform manual AUTH LOGIN authentication exchange
            sendSmtpCommand(out, in, "AUTH LOGIN", "334");
            // In AUTH LOGIN the server prompts with 334 for the user name and again for the
            // password, each sent as single-line base64 (NO_WRAP). A 235 reply means
            // authenticated, and any other code throws.
            sendSmtpCommand(out, in, Base64.encodeToString(loginUser.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "334");
            sendSmtpCommand(out, in, Base64.encodeToString(password.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "235");

            // Mail construction
            String envelopeSender = loginUser.contains("@") ? loginUser.trim() : sender_;

            // The envelope sender is the login user when it contains '@', otherwise the configured
            // sender address. For a user "a@x", MAIL FROM uses a@x while the From header still
            // shows the configured sender.
            sendSmtpCommand(out, in, "MAIL FROM:<" + envelopeSender + ">", "250");
            sendSmtpCommand(out, in, "RCPT TO:<" + to_ + ">", "250");
            // A 354 reply opens the message body. Headers and parts follow until the single "."
            // line below.
            sendSmtpCommand(out, in, "DATA", "354");

            // Date, Message-ID and MIME boundary
            SimpleDateFormat rfcDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
            // An RFC 5322 date with English day and month names (Locale.US) and a numeric zone
            // offset such as +0530.
            String dateStr = rfcDateFormat.format(new Date());
            // The Message-ID domain is the part after '@' in the sender address, or a fixed
            // fallback domain when there is no '@'.
            String domainPart = sender_.contains("@") ? sender_.substring(sender_.indexOf('@') + 1) : "mail.example";
            // nextInt(999999) already gives 0 to 999998, so Math.abs leaves it unchanged. The
            // millisecond time plus this suffix makes repeated IDs unlikely.
            String messageId = "<sangfy." + System.currentTimeMillis() + "." +
                    Math.abs(secureRandom.nextInt(999999)) + "@" + domainPart + ">";
            // The boundary contains '_', which the base64 alphabet lacks, so "--" plus the
            // boundary can never appear inside the encoded parts.
            String boundary = "=_Sangfy_Boundary_" + System.currentTimeMillis() + "_" + Math.abs(secureRandom.nextInt(99999));

            // MIME headers
            out.print("Date: " + dateStr + "\r\n");
            // The From header shows the display name with the configured sender address, which can
            // differ from the envelope sender chosen above.
            out.print("From: " + senderName + " <" + sender_ + ">\r\n");
            // A Sender header naming the login user is added only when that user looks like an
            // address, matching the MAIL FROM choice.
            if (loginUser.contains("@")) {
                out.print("Sender: <" + loginUser.trim() + ">\r\n");
            }
            out.print("Reply-To: <" + sender_ + ">\r\n");
            out.print("To: <" + to_ + ">\r\n");
            out.print("Message-ID: " + messageId + "\r\n");
            // The subject is written unencoded. On Android the PrintWriter's default charset is
            // UTF-8, so non-ASCII characters go out as raw UTF-8 bytes.
            out.print("Subject: " + subject + "\r\n");
            out.print("MIME-Version: 1.0\r\n");
            // Auto-Submitted marks the mail as machine-generated. The priority headers that follow
            // flag it as highest importance.
            out.print("Auto-Submitted: auto-generated\r\n");
            out.print("X-Mailer: Sangfy Security Dispatcher\r\n");
            out.print("X-Priority: 1 (Highest)\r\n");
            out.print("Importance: High\r\n");
            // In multipart/alternative, clients show the last part they can render, so the HTML
            // part placed second is preferred and the text part is the fallback.
            out.print("Content-Type: multipart/alternative; boundary=\"" + boundary + "\"\r\n");
            // The empty line ends the header block. Everything after it is the multipart body.
            out.print("\r\n");

            // 1. text/plain part
            out.print("--" + boundary + "\r\n");
            // Both parts declare UTF-8 and base64, so any character in the text or HTML survives
            // transport as plain ASCII.
            out.print("Content-Type: text/plain; charset=UTF-8\r\n");
            out.print("Content-Transfer-Encoding: base64\r\n");
            out.print("\r\n");
            // Base64.CRLF wraps the output at 76 characters with CRLF line ends, one line per 57
            // input bytes. The alphabet has no '.', so no body line can start with a dot.
            out.print(Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.CRLF) + "\r\n");

            // 2. text/html part
            out.print("--" + boundary + "\r\n");
            out.print("Content-Type: text/html; charset=UTF-8\r\n");
            out.print("Content-Transfer-Encoding: base64\r\n");
            out.print("\r\n");
            // The HTML part is encoded the same way and also ends with CRLF before the next
            // delimiter.
            out.print(Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.CRLF) + "\r\n");

            // Close MIME Multipart block
            out.print("--" + boundary + "--\r\n");

            // End message transmission and execute QUIT
            out.print(".\r\n");
            // The single "." line ends DATA, and flush pushes the whole buffered message out
            // before the reply is read.
            out.flush();
            // A 250 here means the server accepted the message for delivery. Any other code throws
            // before QUIT.
            readSmtpResponse(in, "250");

            // QUIT expects 221. The message is already accepted, but a different reply still
            // throws to the caller.
            sendSmtpCommand(out, in, "QUIT", "221");
        } finally {
            // Each close has its own try, so one failure cannot skip the rest. The cleanup also
            // runs when an exception is propagating.
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {}
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {}
            try {
                if (sslSocket != null) sslSocket.close();
            } catch (Exception ignored) {}
            try {
                if (plainSocket != null) plainSocket.close();
            } catch (Exception ignored) {}
        }
    }

    /**
     * Uses the platform's default HTTPS host name verifier to match the certificate names against
     * the host that was dialled. A mismatch throws SSLPeerUnverifiedException and ends the send.
     */
    private static void verifySmtpHost(SSLSocket socket, String host) throws Exception {
        if (!javax.net.ssl.HttpsURLConnection.getDefaultHostnameVerifier().verify(host, socket.getSession())) {
            throw new javax.net.ssl.SSLPeerUnverifiedException("SMTP server certificate does not match host: " + host);
        }
    }

    /**
     * SMTP needs CRLF line ends. Flushing before reading prevents both sides from waiting on each
     * other.
     */
    private static void sendSmtpCommand(PrintWriter out, BufferedReader in, String cmd, String expectedCode) throws Exception {
        out.print(cmd + "\r\n");
        out.flush();
        readSmtpResponse(in, expectedCode);
    }

    /**
     * Replies may span several lines: "250-a", "250-b", "250 c" returns after the third line. Any
     * line with a different prefix throws at once, even in the middle of a reply, and a bare "250"
     * of length 3 counts as the final line.
     */
    private static void readSmtpResponse(BufferedReader in, String expectedPrefix) throws Exception {
        String line;
        while ((line = in.readLine()) != null) {
            if (!line.startsWith(expectedPrefix)) {
                throw new Exception("SMTP Error: expected " + expectedPrefix + ", got: " + line);
            }
            // Continuation lines have a hyphen after the code; the final line does not.
            if (line.length() < 4 || line.charAt(3) != '-') {
                return;
            }
        }
        // The loop ends without returning only when readLine gives null, so this throws whenever
        // the server closes before a final reply line.
        if (line == null) {
            throw new Exception("SMTP Server disconnected unexpectedly");
        }
    }

    /**
     * Saves OTP details to Firestore, sending the email asynchronously.
     */
    public static void sendOtpEmail(String email, String uid, OtpSendCallback callback) {
        // Normalized in the same way verifyOtp normalizes its input, so the sanitized key and the
        // cache keys match later.
        String cleanEmail = email.trim().toLowerCase(Locale.ROOT);
        // Each call issues a fresh code. It replaces the cache entries and overwrites the stored
        // otp, so an earlier code stops matching.
        String otp = generate6DigitOtp();
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        String messageText = "Welcome to Sangfy!\n\n" +
                "Your 6-digit verification code is: " + otp + "\n\n" +
                "This code will expire in 10 minutes. Please enter it in the app to complete verification.\n\n" +
                "If you did not request this code, please ignore this email.\n\n- The Sangfy Team";

        String messageHtml = generateOtpEmailTemplate(otp);

        long createdMs = System.currentTimeMillis();
        // Ten minutes is 600,000 ms, so a code created at T is rejected once the current time
        // exceeds T + 600000.
        long expiresMs = createdMs + (10L * 60 * 1000);
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();

        HashMap<String, Object> verificationDocData = ConfigUtils.mapOf("otp", otp, "email", cleanEmail);
        // A null uid is stored as an empty string.
        verificationDocData.put("uid", uid != null ? uid : "");
        verificationDocData.put("sender", DEFAULT_SENDER_EMAIL);
        verificationDocData.put("createdAtMs", createdMs);
        verificationDocData.put("expiresAtMs", expiresMs);
        verificationDocData.put("isVerified", false);
        // Because the write uses merge, resending on an existing document resets attempts to 0 and
        // isVerified to false, which lifts the five-guess lock.
        verificationDocData.put("attempts", 0);
        verificationDocData.put("createdAt", FieldValue.serverTimestamp());

        // Store in local cache layer
        String safeKey = sanitizeEmailKey(cleanEmail);
        // One entry instance is stored under the raw email, the sanitized key and, when present,
        // the uid, so the shared attempts counter applies under every key.
        LocalOtpEntry localEntry = new LocalOtpEntry(otp, expiresMs);
        localOtpCache.put(cleanEmail, localEntry);
        localOtpCache.put(safeKey, localEntry);
        if (uid != null && !uid.isEmpty()) {
            localOtpCache.put(uid, localEntry);
        }

        // Background cloud storage persistence with merge options
        firestore.collection("email_verifications").document(safeKey)
                .set(verificationDocData, SetOptions.merge())
                .addOnSuccessListener(aVoid -> {})
                .addOnFailureListener(e -> e.getMessage());

        // The mirror document keyed by uid lets verifyOtp find the code when the email-keyed
        // document is missing or unreadable. It is written with the same merge data and is not
        // awaited.
        if (uid != null && !uid.isEmpty()) {
            firestore.collection("email_verifications").document(uid)
                    .set(verificationDocData, SetOptions.merge());
        }

        // Queue OTP email into Firebase Mail collection backup queue
        HashMap<String, Object> mailDoc = new HashMap<>();
        // Same queued-document shape as the other senders, with a fixed subject that does not
        // contain the code.
        mailDoc.put("to", Collections.singletonList(cleanEmail));
        mailDoc.put("from", SENDER_NAME + " <" + DEFAULT_SENDER_EMAIL + ">");
        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("subject", "Sangfy verification code");
        bodyMap.put("text", messageText);
        bodyMap.put("html", messageHtml);
        mailDoc.put("message", bodyMap);
        mailDoc.put("createdAt", FieldValue.serverTimestamp());

        // The queued document is added without waiting. The SMTP attempt below does not depend on
        // whether this write succeeds.
        firestore.collection("mail").add(mailDoc);

        // Dispatch via raw SMTP on a background thread
        ensureSmtpConfigLoaded(() -> executor.execute(() -> {
            // A blank password or user after the config load skips the socket send. The code still
            // reaches the user only through the queued document.
            String pass = SMTP_PASS != null ? SMTP_PASS.trim() : "";
            if (!pass.isEmpty() && SMTP_USER != null && !SMTP_USER.isEmpty()) {
                try {
                    sendDirectSmtp(SMTP_HOST, SMTP_PORT, SMTP_USER, pass, SENDER_NAME, DEFAULT_SENDER_EMAIL, cleanEmail, "Sangfy verification code", messageText, messageHtml);
                } catch (Exception directErr) {
                    directErr.getMessage();
                }
            }
            // The generated code is handed back on the main thread whether or not the SMTP send
            // happened or succeeded.
            mainHandler.post(() -> { if (callback != null) callback.onSuccess(otp); });
        }));
    }

    /**
     * Sends a secure Password Reset OTP email to the user.
     */
    public static void sendPasswordResetOtpEmail(String email, OtpSendCallback callback) {
        String cleanEmail = email.trim().toLowerCase(Locale.ROOT);
        String otp = generate6DigitOtp();
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        // The subject itself carries the code, so it is visible in inbox previews without opening
        // the mail.
        String emailSubject = "Reset your Sangfy password - " + otp;
        String messageText = "Sangfy Password Reset Request\n\n" +
                "Your 6-digit verification code is: " + otp + "\n\n" +
                "This code will expire in 10 minutes. Please enter it in the app to reset your password.\n\n" +
                "If you did not request this, please ignore this email or secure your account.\n\n- The Sangfy Team";

        // The HTML body uses the purple password-reset template with the same code.
        String messageHtml = generatePasswordResetOtpEmailTemplate(otp);

        long createdMs = System.currentTimeMillis();
        // The same ten-minute window as sign-up codes: created plus 600,000 ms.
        long expiresMs = createdMs + (10L * 60 * 1000);
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        HashMap<String, Object> verificationDocData = ConfigUtils.mapOf("otp", otp, "email", cleanEmail);
        // The type field marks this record as a reset code. There is no uid here, so only the
        // email-keyed document and two cache keys are written.
        verificationDocData.put("type", "password_reset");
        verificationDocData.put("sender", DEFAULT_SENDER_EMAIL);
        verificationDocData.put("createdAtMs", createdMs);
        verificationDocData.put("expiresAtMs", expiresMs);
        verificationDocData.put("isVerified", false);
        verificationDocData.put("attempts", 0);
        verificationDocData.put("createdAt", FieldValue.serverTimestamp());
        // Both senders share the same sanitized document ID, so a reset code and a sign-up code
        // for one email overwrite each other's otp and expiry.
        String safeKey = sanitizeEmailKey(cleanEmail);
        LocalOtpEntry localEntry = new LocalOtpEntry(otp, expiresMs);
        localOtpCache.put(cleanEmail, localEntry);
        localOtpCache.put(safeKey, localEntry);

        // Background cloud storage persistence with merge options
        firestore.collection("email_verifications").document(safeKey)
                .set(verificationDocData, SetOptions.merge())
                .addOnSuccessListener(aVoid -> {})
                .addOnFailureListener(e -> e.getMessage());

        // Queue in Firestore fallback mail queue
        HashMap<String, Object> mailDoc = new HashMap<>();
        mailDoc.put("to", Collections.singletonList(cleanEmail));
        mailDoc.put("from", SENDER_NAME + " <" + DEFAULT_SENDER_EMAIL + ">");
        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("subject", emailSubject);
        bodyMap.put("text", messageText);
        bodyMap.put("html", messageHtml);
        mailDoc.put("message", bodyMap);
        mailDoc.put("createdAt", FieldValue.serverTimestamp());

        // The reset mail is queued before the SMTP attempt, in the same way as for sign-up codes.
        firestore.collection("mail").add(mailDoc);

        // Dispatch via SMTP on a background thread
        ensureSmtpConfigLoaded(() -> executor.execute(() -> {
            // Same guard as the other senders: no password or no user means no socket send.
            String pass = SMTP_PASS != null ? SMTP_PASS.trim() : "";
            if (!pass.isEmpty() && SMTP_USER != null && !SMTP_USER.isEmpty()) {
                try {
                    sendDirectSmtp(SMTP_HOST, SMTP_PORT, SMTP_USER, pass, SENDER_NAME, DEFAULT_SENDER_EMAIL, cleanEmail, emailSubject, messageText, messageHtml);
                } catch (Exception directErr) {
                    directErr.getMessage();
                }
            }
            // The code is returned to the caller even when only the Firestore queue received the
            // mail.
            mainHandler.post(() -> { if (callback != null) callback.onSuccess(otp); });
        }));
    }

    /**
     * Verifies an OTP against the email's Firestore document, then the uid document, then the local cache.
     */
    public static void verifyOtp(String email, String uid, String enteredOtp, OtpVerifyCallback callback) {
        // Normalized in the same way as in the senders, so sanitizeEmailKey produces the same
        // document ID.
        String cleanEmail = email.trim().toLowerCase(Locale.ROOT);
        String code = enteredOtp.trim();
        // Input is rejected before any network call unless it is exactly six characters after
        // trimming. "12345" fails here, while six non-digits pass on and fail the comparison. A
        // null enteredOtp throws.
        if (code.length() != 6) {
            callback.onFailure("Please enter the complete 6-digit OTP code.");
            return;
        }
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        firestore.collection("email_verifications").document(sanitizeEmailKey(cleanEmail)).get()
                .addOnCompleteListener(task -> {
                    // Once the email-keyed document exists, its result is final. An expired or
                    // locked code there does not fall back to the uid document or the cache.
                    if (task.isSuccessful() && task.getResult() != null && task.getResult().exists()) {
                        validateOtpDocument(task.getResult(), code, cleanEmail, uid, callback);
                        return;
                    }
                    // The uid document is tried only when the email document is absent or its read
                    // failed, and only for a non-empty uid.
                    if (uid != null && !uid.isEmpty()) {
                        firestore.collection("email_verifications").document(uid).get()
                                .addOnSuccessListener(snapshot -> {
                                    if (snapshot != null && snapshot.exists()) {
                                        validateOtpDocument(snapshot, code, cleanEmail, uid, callback);
                                    } else if (!validateLocalOtp(cleanEmail, code, callback)) {
                                        callback.onFailure("No verification code found. Please request a new OTP.");
                                    }
                                })
                                .addOnFailureListener(e -> {
                                    // A failed uid read also falls back to the cache before the
                                    // code is reported as missing.
                                    if (!validateLocalOtp(cleanEmail, code, callback)) {
                                        callback.onFailure("No verification code found. Please request a new OTP.");
                                    }
                                });
                    } else if (!validateLocalOtp(cleanEmail, code, callback)) {
                        // With no uid, the cache is the only fallback after the email document.
                        callback.onFailure("No verification code found. Please request a new OTP.");
                    }
                });
    }

    /**
     * Checks run in a fixed order: the attempt cap, then expiry, then the match. A locked or
     * expired code is refused even when the entered digits are correct.
     */
    private static void validateOtpDocument(DocumentSnapshot snapshot, String enteredOtp, String email, String uid, OtpVerifyCallback callback) {
        if (snapshot != null && snapshot.exists()) {
            String storedOtp = snapshot.getString("otp");
            Long expiresAt = snapshot.getLong("expiresAtMs");
            Long attempts = snapshot.getLong("attempts");
            // A missing attempts field counts as 0. The fifth recorded wrong guess locks the
            // document until a new send resets the counter.
            if ((attempts != null ? attempts : 0L) >= 5L) {
                callback.onFailure("Too many invalid attempts. Please request a new OTP code.");
                return;
            }
            // A missing expiresAtMs field means the code never expires on this path.
            if (expiresAt != null && System.currentTimeMillis() > expiresAt) {
                callback.onFailure("This OTP code has expired. Please request a new code.");
                return;
            }
            // The comparison is exact string equality against the trimmed input. A null stored otp
            // never matches.
            if (storedOtp != null && storedOtp.equals(enteredOtp)) {
                HashMap<String, Object> verifiedData = new HashMap<>();
                verifiedData.put("isVerified", true);
                verifiedData.put("verifiedAt", FieldValue.serverTimestamp());
                verifiedData.put("verifiedAtMs", System.currentTimeMillis());
                // The merge write adds isVerified and both verification times without touching the
                // stored code or the counter.
                snapshot.getReference().set(verifiedData, SetOptions.merge())
                        .addOnSuccessListener(aVoid -> {
                            if (uid != null && !uid.isEmpty()) {
                                // The uid mirror is updated after the email document's write
                                // succeeds, without waiting for the mirror's own write.
                                FirebaseFirestore.getInstance().collection("email_verifications").document(uid).set(verifiedData, SetOptions.merge());
                            }
                            callback.onSuccess();
                        })
                        .addOnFailureListener(e -> callback.onSuccess());
                return;
            }
            // Count the failed attempt on the stored document
            snapshot.getReference().update("attempts", FieldValue.increment(1L));
            // The increment above is applied on the server, so concurrent wrong guesses each
            // count. The failure is reported without waiting for that write.
            callback.onFailure("Incorrect OTP code. Please check your email and try again.");
            return;
        }
        // Reached only for a null or missing snapshot. Both callers pass only snapshots that
        // exist.
        callback.onFailure("No verification code found. Please request a new OTP.");
    }

    /**
     * Checks the OTP against the local cache. Returns false if no cached entry exists.
     */
    private static boolean validateLocalOtp(String key, String enteredOtp, OtpVerifyCallback callback) {
        // Looks up the raw key first, then its sanitized form, to match how the senders stored the
        // entry.
        String safeKey = sanitizeEmailKey(key);
        LocalOtpEntry entry = localOtpCache.get(key);
        if (entry == null) {
            entry = localOtpCache.get(safeKey);
        }
        if (entry != null) {
            // The same five-guess cap as the Firestore path, but this counter lives only in memory
            // and is lost when the process ends.
            if (entry.attempts >= 5) {
                callback.onFailure("Too many invalid attempts. Please request a new OTP code.");
                return true;
            }
            // Compares the current time against the absolute expiry stored when the code was sent.
            if (System.currentTimeMillis() > entry.expiresAtMs) {
                callback.onFailure("This OTP code has expired. Please request a new code.");
                return true;
            }
            // A match reports success and leaves the entry in place. The entry is not marked as
            // used.
            if (entry.otp != null && entry.otp.equals(enteredOtp)) {
                callback.onSuccess();
                return true;
            }
            // The instance is shared, so this increment counts under the email, sanitized and uid
            // keys at once.
            entry.attempts++;
            callback.onFailure("Incorrect OTP code. Please check your email and try again.");
            return true;
        }
        // False tells the caller that no entry existed, so the caller sends its own "not found"
        // message.
        return false;
    }

    public static String sanitizeEmailKey(String email) {
        return email.trim().toLowerCase(Locale.ROOT)
                .replace(".", "_")
                .replace("@", "_at_");
    }
    /**
     * The only variable part is the six-digit code. It shows in a large dashed box beside the
     * ten-minute expiry note.
     */
    private static String generateOtpEmailTemplate(String otp) {
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html>\n<html lang=\"en\">\n<head>\n");
        html.append("  <meta charset=\"UTF-8\">\n  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n");
        html.append("  <title>Sangfy OTP Verification</title>\n</head>\n");
        html.append("<body style=\"font-family: -apple-system, BlinkMacSystemFont, 'Segoe UI', Roboto, Helvetica, Arial, sans-serif; background-color: #f1f5f9; margin: 0; padding: 20px 10px;\">\n");

        html.append("  <table role=\"presentation\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"max-width: 520px; margin: 0 auto; background-color: #ffffff; border-radius: 12px; overflow: hidden; box-shadow: 0 4px 15px rgba(0,0,0,0.06); border: 1px solid #e2e8f0;\">\n");

        // Header
        html.append("    <!-- Header Banner -->\n    <tr>\n      <td style=\"background: linear-gradient(135deg, #7C3AED, #2563eb); padding: 24px 20px; text-align: center;\">\n");
        html.append("        <h1 style=\"color: #ffffff; margin: 0; font-size: 26px; font-weight: 800; letter-spacing: 1.5px;\">SANGFY</h1>\n");
        html.append("        <div style=\"display: inline-block; background-color: rgba(255,255,255,0.2); color: #ffffff; font-size: 11px; font-weight: 700; padding: 3px 10px; border-radius: 20px; margin-top: 6px; letter-spacing: 0.5px;\">VERIFICATION</div>\n");
        html.append("      </td>\n    </tr>\n");

        // Body
        html.append("    <!-- Body -->\n    <tr>\n      <td style=\"padding: 24px 20px; color: #334155;\">\n");
        html.append("        <h2 style=\"margin: 0 0 10px 0; font-size: 18px; color: #0f172a; font-weight: 700;\">Verify Your Email Address</h2>\n");
        html.append("        <p style=\"font-size: 14px; line-height: 1.5; margin: 0 0 16px 0; color: #475569;\">\n");
        html.append("          Welcome to <strong>Sangfy</strong>! To finish setting up your account, please enter this 6-digit verification code in the app:\n");
        html.append("        </p>\n");

        // The highlighted code box
        html.append("        <!-- OTP Code Box -->\n");
        html.append("        <table role=\"presentation\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"margin: 24px 0;\">\n");
        html.append("          <tr>\n            <td align=\"center\">\n");
        // Monospace digits with 6px letter spacing keep the code easy to read and copy.
        html.append("              <div style=\"display: inline-block; font-size: 32px; font-weight: 800; color: #2563eb; background-color: #eff6ff; padding: 14px 28px; border-radius: 10px; letter-spacing: 6px; font-family: monospace; border: 1px dashed #93c5fd;\">").append(otp).append("</div>\n");
        html.append("            </td>\n          </tr>\n        </table>\n");

        html.append("        <p style=\"font-size: 13px; color: #64748b; line-height: 1.5; margin: 0 0 16px 0;\">\n");
        // The expiry stated here matches the 600,000 ms window set in sendOtpEmail.
        html.append("          \u23f1\ufe0f This code will expire in <strong>10 minutes</strong>. Please do not share this code with anyone.\n");
        html.append("        </p>\n");

        html.append("        <div style=\"font-size: 12px; color: #64748b; background-color: #f8fafc; padding: 10px 12px; border-radius: 6px; border-left: 3px solid #cbd5e1;\">\n");
        html.append("          If you did not request this verification, you can safely ignore this email.\n");
        html.append("        </div>\n");

        html.append("      </td>\n    </tr>\n");

        // Footer
        html.append("    <!-- Footer -->\n");
        html.append("    <tr>\n      <td style=\"background-color: #f8fafc; padding: 18px 20px; text-align: center; font-size: 12px; color: #94a3b8; border-top: 1px solid #eaedf1;\">\n");
        html.append("        <p style=\"margin: 0;\">&copy; 2026 Sangfy. All rights reserved.</p>\n");
        html.append("        <p style=\"margin: 4px 0 0 0;\">Need help? <a href=\"mailto:support@mail.example\" style=\"color: #2563eb; text-decoration: none;\">Contact Support (support@mail.example)</a></p>\n");
        html.append("      </td>\n    </tr>\n");

        html.append("  </table>\n</body>\n</html>");
        return html.toString();
    }
    // --- Code For Reset Password OTP ---

    private static String generatePasswordResetOtpEmailTemplate(String otp) {
        // Same structure as the sign-up template. The purple header, the "PASSWORD RESET" pill and
        // the wording differ.
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html>\n<html lang=\"en\">\n<head>\n");
        html.append("  <meta charset=\"UTF-8\">\n  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n");
        html.append("  <title>Reset Your Sangfy Password</title>\n</head>\n");
        html.append("<body style=\"font-family: -apple-system, BlinkMacSystemFont, 'Segoe UI', Roboto, Helvetica, Arial, sans-serif; background-color: #f1f5f9; margin: 0; padding: 20px 10px;\">\n");

        html.append("  <table role=\"presentation\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"max-width: 520px; margin: 0 auto; background-color: #ffffff; border-radius: 12px; overflow: hidden; box-shadow: 0 4px 15px rgba(0,0,0,0.06); border: 1px solid #e2e8f0;\">\n");

        // Header Banner (purple gradient)
        html.append("    <!-- Header Banner -->\n    <tr>\n      <td style=\"background: linear-gradient(135deg, #7C3AED, #9333ea); padding: 24px 20px; text-align: center;\">\n");
        html.append("        <h1 style=\"color: #ffffff; margin: 0; font-size: 26px; font-weight: 800; letter-spacing: 1.5px;\">SANGFY</h1>\n");
        html.append("        <div style=\"display: inline-block; background-color: rgba(255,255,255,0.2); color: #ffffff; font-size: 11px; font-weight: 700; padding: 3px 10px; border-radius: 20px; margin-top: 6px; letter-spacing: 0.5px;\">PASSWORD RESET</div>\n");
        html.append("      </td>\n    </tr>\n");

        // Body
        html.append("    <!-- Body -->\n    <tr>\n      <td style=\"padding: 24px 20px; color: #334155;\">\n");
        html.append("        <h2 style=\"margin: 0 0 10px 0; font-size: 18px; color: #0f172a; font-weight: 700;\">Reset Your Password \ud83d\udd11</h2>\n");
        html.append("        <p style=\"font-size: 14px; line-height: 1.5; margin: 0 0 16px 0; color: #475569;\">\n");
        html.append("          We received a request to reset the password for your <strong>Sangfy</strong> account. Enter the 6-digit verification code below to set a new password:\n");
        html.append("        </p>\n");

        html.append("        <!-- OTP Code Box -->\n");
        html.append("        <table role=\"presentation\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"margin: 24px 0;\">\n");
        html.append("          <tr>\n            <td align=\"center\">\n");
        // The reset code box uses purple tones instead of blue, with the same monospace spacing.
        html.append("              <div style=\"display: inline-block; font-size: 32px; font-weight: 800; color: #7c3aed; background-color: #f5f3ff; padding: 14px 28px; border-radius: 10px; letter-spacing: 6px; font-family: monospace; border: 1px dashed #c4b5fd;\">").append(otp).append("</div>\n");
        html.append("            </td>\n          </tr>\n        </table>\n");

        html.append("        <p style=\"font-size: 13px; color: #64748b; line-height: 1.5; margin: 0 0 16px 0;\">\n");
        // The stated validity matches the ten-minute expiry set in sendPasswordResetOtpEmail.
        html.append("          \u23f1\ufe0f This verification code is valid for <strong>10 minutes</strong>. Please do not share it with anyone.\n");
        html.append("        </p>\n");

        html.append("        <div style=\"font-size: 12px; color: #64748b; background-color: #f8fafc; padding: 10px 12px; border-radius: 6px; border-left: 3px solid #cbd5e1;\">\n");
        html.append("          If you did not request a password reset, you can safely ignore this email. Your password will remain unchanged.\n");
        html.append("        </div>\n");

        html.append("      </td>\n    </tr>\n");

        // Footer
        html.append("    <!-- Footer -->\n");
        html.append("    <tr>\n      <td style=\"background-color: #f8fafc; padding: 18px 20px; text-align: center; font-size: 12px; color: #94a3b8; border-top: 1px solid #eaedf1;\">\n");
        html.append("        <p style=\"margin: 0;\">&copy; 2026 Sangfy Platform. All rights reserved.</p>\n");
        // The footer's support link is coloured purple to match this template's header.
        html.append("        <p style=\"margin: 4px 0 0 0;\">Need help? <a href=\"mailto:support@mail.example\" style=\"color: #7c3aed; text-decoration: none;\">Contact Support (support@mail.example)</a></p>\n");
        html.append("      </td>\n    </tr>\n");

        html.append("  </table>\n</body>\n</html>");
        return html.toString();
    }
}
