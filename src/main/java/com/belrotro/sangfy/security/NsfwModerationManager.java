/*
 * Validates a post's text and media. The text is checked on the calling thread against a fixed set
 * of explicit terms, and media are handed to NsfwMediaScanner for scanning. A text match or an
 * empty media list calls the callback before validatePostAsync returns; otherwise the media scan
 * is queued on the scanner's executor. Also shows a content-blocked dialog and opens the community
 * guidelines page.
 */
package com.belrotro.sangfy.security;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import androidx.appcompat.app.AlertDialog;
import unnamed.GuidelinesClickListener;
import unnamed.TextJoiner;
import unnamed.ValidationScanAdapter;

public class NsfwModerationManager {
    private static volatile NsfwModerationManager instance;
    /**
     * Entries are lowercase. "masturbat" is a stem and is matched without an end boundary, so it
     * also catches longer forms.
     */
    private static final Set<String> EXPLICIT_KEYWORDS = new HashSet<>(Arrays.asList(
        "porn", "pornography", "xxx", "sex", "nude", "nudity", "naked",
        "blowjob", "handjob", "cumshot", "boobs", "tits", "vagina", "penis",
        "dildo", "erotic", "nsfw", "hentai", "hardcore", "onlyfans leak",
        "leaked nudes", "sex tape", "stripper", "masturbat", "pussy", "dick",
        "asshole", "anal sex", "orgasm", "intercourse", "escort service",
        "call girl", "sex chat", "horny girl", "sexy video call", "adult content 18+"
    ));

    public static class ValidationResult {
        public final boolean isValid;
        public final String reason;
        public final NsfwMediaScanner.Zone zone;

        public ValidationResult(boolean isValid, String reason, NsfwMediaScanner.Zone zone) {
            this.isValid = isValid;
            this.reason = reason;
            this.zone = zone;
        }
    }

    public interface ValidationCallback { void onValidated(ValidationResult result); }

    private NsfwModerationManager() {}

    public static NsfwModerationManager getInstance() {
        if (instance == null) {
            synchronized (NsfwModerationManager.class) {
                if (instance == null) {
                    instance = new NsfwModerationManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null context does nothing. A null or empty reason is replaced by a default message, and
     * "Got It" has no listener, so it only dismisses the dialog.
     */
    public void showContentBlockedDialog(Context context, String reason) {
        if (context == null) return;
        String displayMessage = (reason == null || reason.isEmpty())
            ? "This media violates our Community Guidelines regarding sexually explicit and adult material."
            : reason;

        new AlertDialog.Builder(context)
            .setTitle("Content Blocked \u26a0\ufe0f")
            .setMessage(displayMessage)
            .setPositiveButton("Review Guidelines", new GuidelinesClickListener(context, 1))
            .setNegativeButton("Got It", null)
            .show();
    }

    /**
     * mediaUris must not be null, since isEmpty is called on it even when there is no text.
     */
    public void validatePostAsync(Context context, String content, List<Uri> mediaUris, ValidationCallback callback) {
        if (!TextUtils.isEmpty(content)) {
            String lowerContent = content.toLowerCase(Locale.ROOT);
            // HashSet order is unspecified, so when a post holds several terms, the one named in
            // the reason is not fixed.
            for (String keyword : EXPLICIT_KEYWORDS) {
                // Each term needs a word boundary before it and no word character after it: "sex"
                // matches "Sex!" but not "sexy", while "masturbat" matches "masturbation".
                // Multi-word terms need exactly one space between the words.
                String pattern = "\\b" + Pattern.quote(keyword) + ("masturbat".equals(keyword) ? "" : "(?!\\w)");
                java.util.regex.Matcher m = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(lowerContent);
                if (m.find()) {
                    String reason = TextJoiner.join("Your post contains sexually explicit terms (\"", keyword, "\") which violate Lumora Community Guidelines.");
                    callback.onValidated(new ValidationResult(false, reason, NsfwMediaScanner.Zone.RED));
                    return;
                }
            }
        }

        // A post with no media is valid with zone GREEN once its text has passed.
        if (mediaUris.isEmpty()) {
            callback.onValidated(new ValidationResult(true, null, NsfwMediaScanner.Zone.GREEN));
            return;
        }

        NsfwMediaScanner.getInstance().scanMediaListAsync(context, mediaUris, new ValidationScanAdapter(callback, 17));
    }

    /**
     * Blocked scans keep their zone and reason, and a fixed message is used when the reason is
     * null. Every unblocked zone, including YELLOW and SUGGESTIVE, is reported as valid along with
     * that zone.
     */
    private static void deliverValidation(ValidationCallback callback, NsfwMediaScanner.ScanResult result) {
        if (result.isBlocked) {
            callback.onValidated(new ValidationResult(false, result.rejectionReason != null ? result.rejectionReason : "Sexually explicit media detected. Explicit content is strictly prohibited.", result.zone));
        } else {
            callback.onValidated(new ValidationResult(true, null, result.zone));
        }
    }

    /**
     * Opens the fixed guidelines page with ACTION_VIEW; dialog and which go unused, and a failure
     * to start an activity is ignored.
     */
    public static void openCommunityGuidelines(Context context, DialogInterface dialog, int which) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://lumora.example/community_guidelines.html")));
        } catch (Exception ignored) {}
    }
}
