/*
 * Caches each user's gender and pronouns in two levels: concurrent in-memory maps first, then a
 * private SharedPreferences file under the keys "g_" plus id and "p_" plus id. A preferences hit
 * is copied into memory. Writes update memory at once and queue persistence on a single background
 * thread. normalizeGender maps free text in several languages to localized string resources, and
 * isFemale tests gender and pronoun strings.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belrotro.sangfy.R;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GenderCache {
    /**
     * Holds gender values keyed by user id, whatever the field name says.
     */
    public static final ConcurrentHashMap<String, String> nameCache = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, String> pronounCache = new ConcurrentHashMap<>();
    /**
     * One worker thread, so queued writes run one at a time in the order they were submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static String getCachedGender(Context context, String userId) {
        // A null or empty id returns null without touching either cache level.
        if (TextUtils.isEmpty(userId)) return null;
        String cached = nameCache.get(userId);
        if (!TextUtils.isEmpty(cached)) {
            return cached;
        }
        
        // Without a context, only the in-memory map is consulted.
        if (context != null) {
            // Any exception while reading preferences is swallowed and treated as a miss, which
            // yields null.
            try {
                SharedPreferences prefs = context.getSharedPreferences("sangfy_gender_cache", Context.MODE_PRIVATE);
                String saved = prefs.getString("g_" + userId, null);
                if (!TextUtils.isEmpty(saved)) {
                    nameCache.put(userId, saved);
                    return saved;
                }
            } catch (Exception ignored) {}
        }
        return null;
    }

    public static String normalizeGender(Context context, String raw) {
        // A null context or empty input returns the input as given, with null turned into "", so
        // the result is never null.
        if (context == null || TextUtils.isEmpty(raw)) return raw == null ? "" : raw;
        // The substring tests run in order and the first hit wins. Female terms come before male
        // ones because "female" contains "male" and "woman" contains "man", so "Female" maps to
        // txt_female_woman.
        String src = raw.trim().toLowerCase();
        
        // Mapping codes to locale-aware human-readable values
        if (src.contains("female") || src.contains("woman") || src.contains("महिला") || src.contains("mujer") || src.contains("femme") || src.contains("weiblich")) {
            return context.getString(R.string.txt_female_woman);
        } else if (src.contains("non-binary") || src.contains("nonbinary") || src.contains("नॉन-बाइनरी") || src.contains("no binario") || src.contains("nicht-binär")) {
            return context.getString(R.string.txt_nonbinary);
        } else if (src.contains("prefer not") || src.contains("secret") || src.contains("नहीं बताना") || src.contains("prefiero no") || src.contains("keine angabe")) {
            return context.getString(R.string.txt_prefer_not_to_say);
        } else if (src.contains("other") || src.contains("अन्य") || src.contains("otro") || src.contains("autre") || src.contains("andere")) {
            return context.getString(R.string.txt_other_custom);
        } else if (src.contains("male") || src.contains("man") || src.contains("पुरुष") || src.contains("hombre") || src.contains("homme") || src.contains("männlich")) {
            return context.getString(R.string.txt_male_man);
        }
        // Text matching no term is returned untrimmed and in its original case.
        return raw;
    }

    /**
     * Works like getCachedGender, but uses pronounCache and the "p_" key prefix.
     */
    public static String getCachedPronoun(Context context, String userId) {
        if (TextUtils.isEmpty(userId)) return null;
        
        // 1. Check in-memory map
        String cached = pronounCache.get(userId);
        if (!TextUtils.isEmpty(cached)) {
            return cached;
        }
        
        // 2. Check SharedPreferences for persistent fetch
        if (context != null) {
            try {
                SharedPreferences prefs = context.getSharedPreferences("sangfy_gender_cache", Context.MODE_PRIVATE);
                String saved = prefs.getString("p_" + userId, null);
                if (!TextUtils.isEmpty(saved)) {
                    pronounCache.put(userId, saved);
                    return saved;
                }
            } catch (Exception ignored) {}
        }
        return null;
    }

    public static boolean isFemale(String gender, String pronouns) {
        if (!TextUtils.isEmpty(gender)) {
            // Gender is compared by whole-string equality after trimming and lowercasing, so " F "
            // matches but "female-ish" does not.
            String g = gender.trim().toLowerCase();
            if (g.equals("female") || g.equals("woman") || g.equals("women") || g.equals("girl") || g.equals("f") || g.equals("trans")) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(pronouns)) {
            String p = pronouns.trim().toLowerCase();
            // Pronouns match by whole word, so "she/they" counts but "other" does not.
            if (p.matches(".*\\b(she|her|hers)\\b.*") || p.equals("female")) {
                return true;
            }
        }
        // Reached when gender and pronouns are both empty or both fail to match.
        return false;
    }

    public static void cacheGender(Context context, String userId, String gender) {
        // A null or empty id or value stores nothing in either level.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(gender)) return;
        
        // Update cache instantly in memory
        nameCache.put(userId, gender);
        
        // Asynchronously save to storage
        if (context != null) {
            // The application context outlives any Activity passed in, so the queued task does not
            // hold that Activity.
            final Context appContext = context.getApplicationContext();
            // Kind 0 tells the writer task that the value is a gender.
            executor.execute(new GenderCacheWriter(appContext, userId, gender, 0));
        }
    }

    public static void cachePronoun(Context context, String userId, String pronoun) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(pronoun)) return;
        pronounCache.put(userId, pronoun);
        if (context != null) {
            final Context appContext = context.getApplicationContext();
            // Kind 1 tells the writer task that the value is a pronoun.
            executor.execute(new GenderCacheWriter(appContext, userId, pronoun, 1));
        }
    }
}
