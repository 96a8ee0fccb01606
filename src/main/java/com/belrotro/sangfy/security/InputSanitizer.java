package com.belrotro.sangfy.security;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Security hardening layer for Sangfy.
 * Safeguards app layers from XSS, SQL-Injection, script execution, and logic failures.
 */
public final class InputSanitizer {

    // 🛡️ Blocks standard XSS vectors
    private static final Pattern SCRIPT_PATTERN = Pattern.compile("(?i)<script.*?>.*?</script.*?>|<script.*?>|javascript:|vbscript:|data:text/html|onload=|onerror=|onclick=");
    private static final Pattern HTML_TAG_PATTERN = Pattern.compile("<[^>]*>");
    private static final Pattern SQL_INJECTION_PATTERN = Pattern.compile("(?i)(/\\*|\\*/|;\\s*drop|;\\s*select|;\\s*insert|;\\s*delete|;\\s*update|union\\s+select|or\\s+1\\s*=\\s*1|or\\s+'1'\\s*=\\s*'1')");
    
    // 🛡️ Firestore valid document characters constraint (cannot contain forward slashes, etc)
    private static final Pattern INVALID_DOC_ID_PATTERN = Pattern.compile("[/\\\\.#$\\[\\]]+");
    private static final Pattern USERNAME_PATTERN = Pattern.compile("[^a-zA-Z0-9_.]");

    private InputSanitizer() { /* static utility only; do not instantiate */ }

    // --- 🧹 Basic String Sanitizers ---

    /**
     * Sanitizes raw text strings, removing SQL injections and script executions.
     * Enforces maximum length cap limits.
     */
    @NonNull
    public static String sanitizeText(@Nullable String input, int maxLength) {
        if (input == null) return "";

        String sanitized = input;
        // 1. Remove NULL characters and the BOM, then trim
        sanitized = sanitized.replace("\u0000", "").replace("\uFEFF", "").trim();

        // 2. Remove any JavaScript executing vectors or inline scripts
        sanitized = SCRIPT_PATTERN.matcher(sanitized).replaceAll("");

        // 3. Remove SQL injection sequences; apostrophes and dashes stay, as ordinary text has them
        sanitized = SQL_INJECTION_PATTERN.matcher(sanitized).replaceAll("");

        if (sanitized.length() > maxLength) {
            sanitized = sanitized.substring(0, maxLength).trim();
        }

        return sanitized;
    }

    /**
     * Sanitizes usernames (@mentions), stripping away everything except alphanumerics, underscores and dots.
     */
    @NonNull
    public static String sanitizeUsername(@Nullable String input) {
        if (input == null) return "user";

        String sanitized = input.trim().toLowerCase(Locale.ROOT);
        
        // Strip leading '@' prefix if present
        if (sanitized.startsWith("@")) {
            sanitized = sanitized.substring(1);
        }

        // Remove any spaces, symbols, dashes, or special characters
        sanitized = USERNAME_PATTERN.matcher(sanitized).replaceAll("");

        if (sanitized.length() > 30) {
            sanitized = sanitized.substring(0, 30);
        }

        return sanitized.isEmpty() ? "user" : sanitized;
    }

    /**
     * Strips HTML markup and script tags from display names.
     */
    @NonNull
    public static String sanitizeDisplayName(@Nullable String input) {
        if (input == null) return "Sangfy User";

        // 1. Completely remove any HTML tags
        String sanitized = HTML_TAG_PATTERN.matcher(input).replaceAll("");

        // 2. Apply general script filters
        sanitized = sanitizeText(sanitized.trim(), 50);

        return sanitized.isEmpty() ? "Sangfy User" : sanitized;
    }

    /**
     * Validates and sanitizes URLs (links / websites).
     */
    @NonNull
    public static String sanitizeUrl(@Nullable String input) {
        if (input == null) return "";

        String sanitized = input.trim();

        // Block javascript or data scheme URLs
        if (sanitized.toLowerCase().startsWith("javascript:") || 
            sanitized.toLowerCase().startsWith("data:") || 
            sanitized.toLowerCase().startsWith("vbscript:")) {
            return "";
        }

        // Ensure standard https scheme if no scheme is provided
        String lowerScheme = sanitized.toLowerCase(Locale.ROOT);
        if (!sanitized.isEmpty() && !lowerScheme.startsWith("http://") && !lowerScheme.startsWith("https://")) {
            sanitized = "https://" + sanitized;
        }

        return sanitizeText(sanitized, 500);
    }

    /**
     * Safe comment sanitizer.
     */
    @NonNull
    public static String sanitizeComment(@Nullable String input) {
        return sanitizeText(input, 1000);
    }

    /**
     * Safe video caption sanitizer.
     */
    @NonNull
    public static String sanitizeCaption(@Nullable String input) {
        return sanitizeText(input, 2200);
    }

    /**
     * Safe bio string sanitizer.
     */
    @NonNull
    public static String sanitizeBio(@Nullable String input) {
        return sanitizeText(input, 150);
    }

    /**
     * Individual topic list sanitizer.
     */
    @NonNull
    public static List<String> sanitizeTopics(@Nullable List<String> inputTopics) {
        if (inputTopics == null || inputTopics.isEmpty()) return Collections.emptyList();

        List<String> sanitizedList = new ArrayList<>();
        for (String topic : inputTopics) {
            if (topic == null || topic.trim().isEmpty()) continue;

            String cleanTopic = topic.trim().replace("#", "").replace("/", "_").replace("\\", "_");
            cleanTopic = sanitizeText(cleanTopic, 40);

            if (!cleanTopic.isEmpty() && !sanitizedList.contains(cleanTopic)) {
                sanitizedList.add(cleanTopic);
            }
        }

        return sanitizedList;
    }

    // --- 🔍 Data Retrieval Parsers ---

    /**
     * Safe Document String sanitizer.
     */
    @NonNull
    public static String sanitizeDocumentId(@Nullable String docId) {
        if (docId == null) return "doc_" + System.currentTimeMillis();

        String cleaned = docId.trim();
        
        // Firestore document IDs cannot contain slash, backslash, dots, or specific symbols
        cleaned = INVALID_DOC_ID_PATTERN.matcher(cleaned).replaceAll("_");
        cleaned = cleaned.replace("\u0000", ""); // neutralize NULL bytes

        // Cap document IDs at 128 characters
        if (cleaned.length() > 128) {
            cleaned = cleaned.substring(0, 128);
        }

        return cleaned.isEmpty() ? "doc_" + System.currentTimeMillis() : cleaned;
    }

    /**
     * Helper to parse string safely from any Firestore document field.
     */
    @NonNull
    public static String safeString(@Nullable Object value, @NonNull String fallback) {
        if (value == null) return fallback;
        String str = String.valueOf(value).trim();
        return str.isEmpty() ? fallback : str;
    }

    /**
     * Helper to parse boolean safely from any Firestore document field.
     */
    public static boolean safeParseBoolean(@Nullable Object value, boolean fallback) {
        if (value == null) return fallback;
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).intValue() != 0;

        String str = String.valueOf(value).trim().toLowerCase();
        if ("true".equals(str) || "1".equals(str) || "yes".equals(str)) return true;
        if ("false".equals(str) || "0".equals(str) || "no".equals(str)) return false;

        return fallback;
    }

    /**
     * Helper to parse integer safely from any Firestore document field.
     */
    public static int safeParseInt(@Nullable Object value, int fallback) {
        if (value == null) return fallback;
        if (value instanceof Number) return ((Number) value).intValue();
        Double fraction = parseFraction(String.valueOf(value).trim());
        if (fraction != null) {
            return fraction >= Integer.MIN_VALUE && fraction <= Integer.MAX_VALUE ? (int) fraction.doubleValue() : fallback;
        }
        try {
            String str = String.valueOf(value).replaceAll("[^0-9\\-]", "").trim();
            if (!str.isEmpty() && !"-".equals(str)) {
                return Integer.parseInt(str);
            }
        } catch (Exception ignored) {}
        return fallback;
    }

    /**
     * Helper to parse long safely from any Firestore document field.
     */
    public static long safeParseLong(@Nullable Object value, long fallback) {
        if (value == null) return fallback;
        if (value instanceof Number) return ((Number) value).longValue();
        Double fraction = parseFraction(String.valueOf(value).trim());
        if (fraction != null) {
            return fraction >= Long.MIN_VALUE && fraction <= Long.MAX_VALUE ? (long) fraction.doubleValue() : fallback;
        }
        try {
            String str = String.valueOf(value).replaceAll("[^0-9\\-]", "").trim();
            if (!str.isEmpty() && !"-".equals(str)) {
                return Long.parseLong(str);
            }
        } catch (Exception ignored) {}
        return fallback;
    }

    @Nullable
    private static Double parseFraction(@NonNull String raw) {
        if (raw.indexOf('.') < 0 && raw.indexOf('e') < 0 && raw.indexOf('E') < 0) return null;
        try {
            double d = Double.parseDouble(raw);
            return Double.isNaN(d) || Double.isInfinite(d) ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Helper to parse double safely from any Firestore document field.
     */
    public static double safeParseDouble(@Nullable Object value, double fallback) {
        if (value == null) return fallback;
        if (value instanceof Number) return ((Number) value).doubleValue();
        try {
            String str = String.valueOf(value).trim();
            if (!str.isEmpty()) {
                return Double.parseDouble(str);
            }
        } catch (Exception ignored) {}
        return fallback;
    }

    // --- 🔍 Search & Query Sanitizers ---

    /**
     * Dedicated search parser that trims whitespace, prevents Firestore query injection,
     * and removes invalid characters.
     */
    @NonNull
    public static String sanitizeSearchQuery(@Nullable String input) {
        if (input == null) return "";

        // 1. Remove NULL characters, then trim
        String query = input.replace("\u0000", "").trim();
        
        // 2. Remove script scheme
        query = SCRIPT_PATTERN.matcher(query).replaceAll("");
        
        // 3. Strip out SQL/Query injection symbols
        query = SQL_INJECTION_PATTERN.matcher(query).replaceAll("");

        // 4. Strip all dangerous characters used to have false parameter boundaries
        query = query.replace("/", "").replace("\\", "").replace("..", "");

        // 5. Enforce max length query boundaries for Firestore safety
        if (query.length() > 100) {
            query = query.substring(0, 100);
        }

        return query;
    }

    /**
     * Displays sanitized display names.
     */
    @NonNull
    public static String sanitizeName(@Nullable String input) {
        return sanitizeDisplayName(input);
    }
}
