/*
 * Client-side limits and heuristics for sign-up, phone OTP requests, post uploads and messaging
 * new people, all stored in one private SharedPreferences file. Each limit pairs an is...Exceeded
 * check, which counts stored timestamps younger than 24 hours, with a record... method that puts
 * the current time first and rewrites the list without entries outside the window. A check only
 * counts what the matching record method wrote, and only the record methods prune the stored
 * lists. Lists are comma-separated timestamps, except new-person messages, which store
 * receiver:time pairs joined by semicolons.
 */
package com.belrotro.sangfy.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import unnamed.TextJoiner;

public class BotProtectionManager {

    private static final String PREFS_NAME = "sangfy_bot_protection";
    private static final String KEY_CREATION_TIMESTAMPS = "account_creation_timestamps";
    /**
     * 86,400,000 ms; an entry counts while now minus its timestamp is strictly below this.
     */
    private static final long WINDOW_24H_MILLIS = 24 * 60 * 60 * 1000L;
    /**
     * Each limit is reached at the count itself: the third account in 24 hours already trips the
     * check.
     */
    private static final int MAX_ACCOUNTS_PER_24H = 3;
    private static final int MAX_PHONE_OTP_PER_24H = 5;
    public static final int MAX_NEW_PERSON_MESSAGES_PER_24H = 10;
    public static final int MAX_POSTS_PER_24H = 10;
    /**
     * A form submitted in under 2.5 seconds from its start is treated as automated.
     */
    private static final long MIN_SUBMISSION_TIME_MILLIS = 2500L;

    private static BotProtectionManager instance;

    /**
     * Matched exactly against the whole domain, so a subdomain of a listed domain does not match.
     */
    private static final Set<String> DISPOSABLE_EMAIL_DOMAINS = new HashSet<String>(Arrays.asList(
            "tempmail.com", "temp-mail.org", "tempmail.net", "guerrillamail.com", "guerrillamailblock.com",
            "mailinator.com", "10minutemail.com", "10minutemail.net", "yopmail.com", "yopmail.fr",
            "sharklasers.com", "throwawaymail.com", "dispostable.com", "fakeinbox.com", "getairmail.com",
            "trashmail.com", "trashmail.net", "maildrop.cc", "crazymailing.com", "burnermail.io",
            "nada.ltd", "mohmal.com", "emailondeck.com", "generator.email", "inboxkitten.com",
            "minutemailbox.com", "tempail.com", "mytemp.email", "fakemailgenerator.com", "getnada.com"
    ));

    private BotProtectionManager() {
    }

    /**
     * The manager holds no per-instance state; all data lives in SharedPreferences, so the single
     * instance only saves allocations.
     */
    public static synchronized BotProtectionManager getInstance() {
        if (instance == null) {
            instance = new BotProtectionManager();
        }
        return instance;
    }

    /**
     * submissionStartTime must be epoch milliseconds. Example: a submit at start + 1,800 gives
     * 1,800 < 2,500, so true. A start time in the future gives a negative difference and also
     * returns true.
     */
    public boolean isBotSubmissionSpeed(long submissionStartTime) {
        long currentTime = System.currentTimeMillis();
        return (currentTime - submissionStartTime) < MIN_SUBMISSION_TIME_MILLIS;
    }

    /**
     * Example: a stored "now-1000,now-90000000,abc" counts 1, because the second entry is older
     * than the window and the unparsable one is skipped. That is below the limit of 3, so false.
     */
    public boolean isDeviceAccountLimitExceeded(Context context) {
        if (context == null) return false;
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String allTimestamps = prefs.getString(KEY_CREATION_TIMESTAMPS, "");
        if (TextUtils.isEmpty(allTimestamps)) return false;

        long now = System.currentTimeMillis();
        String[] parts = allTimestamps.split(",");
        int count = 0;
        for (String tsStr : parts) {
            try {
                if (now - Long.parseLong(tsStr.trim()) < WINDOW_24H_MILLIS) {
                    count++;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return count >= MAX_ACCOUNTS_PER_24H;
    }

    public boolean isDisposableEmail(String email) {
        if (TextUtils.isEmpty(email) || !email.contains("@")) return false;
        // Everything after the first '@' is taken as the domain, trimmed and lower-cased with
        // Locale.ROOT so the check does not depend on the device language.
        String domain = email.substring(email.indexOf("@") + 1).trim().toLowerCase(Locale.ROOT);
        return DISPOSABLE_EMAIL_DOMAINS.contains(domain);
    }

    /**
     * A receiver already messaged within the window never counts as new and always passes;
     * otherwise the check trips once 10 distinct receivers were messaged in the last 24 hours.
     */
    public boolean isNewPersonMessageLimitExceeded(Context context, String senderUid, String receiverUid) {
        if (context == null || TextUtils.isEmpty(senderUid) || TextUtils.isEmpty(receiverUid)) return false;
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String key = "new_person_msg_" + senderUid;
        String rawList = prefs.getString(key, "");
        if (TextUtils.isEmpty(rawList)) return false;

        long now = System.currentTimeMillis();
        String[] pairs = rawList.split(";");
        HashSet<String> uniqueReceivers = new HashSet<String>();
        for (String pair : pairs) {
            if (TextUtils.isEmpty(pair)) continue;
            String[] parts = pair.split(":");
            // Entries that do not split into exactly two parts, such as a uid containing ':', are
            // skipped rather than failing the whole list.
            if (parts.length != 2) continue;
            String uid = parts[0];
            try {
                if (now - Long.parseLong(parts[1]) < WINDOW_24H_MILLIS) {
                    uniqueReceivers.add(uid);
                }
            } catch (NumberFormatException ignored) {
            }
        }

        if (uniqueReceivers.contains(receiverUid)) {
            return false;
        }
        return uniqueReceivers.size() >= MAX_NEW_PERSON_MESSAGES_PER_24H;
    }

    public boolean isPhoneOtpLimitExceeded(Context context, String phoneNumber) {
        if (context == null || TextUtils.isEmpty(phoneNumber)) return false;
        // Stripping everything but digits and '+' makes spaced, dashed or bracketed forms of one
        // number share a counter.
        String cleanPhone = phoneNumber.replaceAll("[^0-9+]", "");
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String timestampsStr = prefs.getString("phone_otp_" + cleanPhone, "");
        if (TextUtils.isEmpty(timestampsStr)) return false;

        long now = System.currentTimeMillis();
        String[] parts = timestampsStr.split(",");
        int count = 0;
        for (String tsStr : parts) {
            try {
                if (now - Long.parseLong(tsStr.trim()) < WINDOW_24H_MILLIS) {
                    count++;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return count >= MAX_PHONE_OTP_PER_24H;
    }

    /**
     * Same window counting as the other checks, against the per-user limit of 10 uploads.
     */
    public boolean isPostUploadLimitExceeded(Context context, String uid) {
        if (context == null || TextUtils.isEmpty(uid)) return false;
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String timestampsStr = prefs.getString("post_uploads_" + uid, "");
        if (TextUtils.isEmpty(timestampsStr)) return false;

        long now = System.currentTimeMillis();
        String[] parts = timestampsStr.split(",");
        int count = 0;
        for (String tsStr : parts) {
            try {
                if (now - Long.parseLong(tsStr.trim()) < WINDOW_24H_MILLIS) {
                    count++;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return count >= MAX_POSTS_PER_24H;
    }

    /**
     * The new timestamp goes first, followed by old entries still inside the window. Expired and
     * unparsable entries are dropped on every write, so the stored list holds only the last 24
     * hours.
     */
    public void recordAccountCreation(Context context) {
        if (context == null) return;
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String currentTimestamps = prefs.getString(KEY_CREATION_TIMESTAMPS, "");
        long now = System.currentTimeMillis();

        StringBuilder builder = new StringBuilder();
        builder.append(now);

        if (!TextUtils.isEmpty(currentTimestamps)) {
            String[] parts = currentTimestamps.split(",");
            for (String p : parts) {
                try {
                    long ts = Long.parseLong(p.trim());
                    if (now - ts < WINDOW_24H_MILLIS) {
                        builder.append(",").append(ts);
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a check right after this already sees the new entry.
        prefs.edit().putString(KEY_CREATION_TIMESTAMPS, builder.toString()).apply();
    }

    /**
     * Pairs are kept per sender, and each receiver ends up listed once with its latest time, so
     * messaging the same person again refreshes their window instead of adding an entry.
     */
    public void recordNewPersonMessage(Context context, String senderUid, String receiverUid) {
        if (context == null || TextUtils.isEmpty(senderUid) || TextUtils.isEmpty(receiverUid)) return;
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String key = TextJoiner.concat("new_person_msg_", senderUid);
        String rawList = prefs.getString(key, "");
        long now = System.currentTimeMillis();

        StringBuilder builder = new StringBuilder();
        builder.append(receiverUid).append(":").append(now);

        if (!TextUtils.isEmpty(rawList)) {
            String[] pairs = rawList.split(";");
            for (String pair : pairs) {
                if (TextUtils.isEmpty(pair)) continue;
                String[] parts = pair.split(":");
                if (parts.length != 2) continue;
                String uid = parts[0];
                // Drops this receiver's older pair, since the fresh pair was already written
                // first.
                if (uid.equals(receiverUid)) continue;
                try {
                    long ts = Long.parseLong(parts[1]);
                    if (now - ts < WINDOW_24H_MILLIS) {
                        builder.append(";").append(uid).append(":").append(ts);
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }

        prefs.edit().putString(key, builder.toString()).apply();
    }

    /**
     * Uses the same digit-and-plus cleaning as isPhoneOtpLimitExceeded, then prunes and prepends
     * the same way as recordAccountCreation.
     */
    public void recordPhoneOtpRequest(Context context, String phoneNumber) {
        if (context == null || TextUtils.isEmpty(phoneNumber)) return;
        String cleanPhone = phoneNumber.replaceAll("[^0-9+]", "");
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String key = TextJoiner.concat("phone_otp_", cleanPhone);
        String currentTimestamps = prefs.getString(key, "");
        long now = System.currentTimeMillis();

        StringBuilder builder = new StringBuilder();
        builder.append(now);

        if (!TextUtils.isEmpty(currentTimestamps)) {
            String[] parts = currentTimestamps.split(",");
            for (String p : parts) {
                try {
                    long ts = Long.parseLong(p.trim());
                    if (now - ts < WINDOW_24H_MILLIS) {
                        builder.append(",").append(ts);
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }

        prefs.edit().putString(key, builder.toString()).apply();
    }

    /**
     * Prunes and prepends the same way as recordAccountCreation, keyed per user uid.
     */
    public void recordPostUpload(Context context, String uid) {
        if (context == null || TextUtils.isEmpty(uid)) return;
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String key = TextJoiner.concat("post_uploads_", uid);
        String currentTimestamps = prefs.getString(key, "");
        long now = System.currentTimeMillis();

        StringBuilder builder = new StringBuilder();
        builder.append(now);

        if (!TextUtils.isEmpty(currentTimestamps)) {
            String[] parts = currentTimestamps.split(",");
            for (String p : parts) {
                try {
                    long ts = Long.parseLong(p.trim());
                    if (now - ts < WINDOW_24H_MILLIS) {
                        builder.append(",").append(ts);
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }

        prefs.edit().putString(key, builder.toString()).apply();
    }
}
