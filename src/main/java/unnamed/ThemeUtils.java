/*
 * Static helpers: several aliases that all forward to OfficialAccounts checks, a username
 * comparison, and two readers of theme attributes through TypedValue. currentUsername is shared,
 * mutable static state; no method in this class reads or writes it.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;

import java.util.Locale;

/** Small shared helpers: official-account checks and theme values. */
public final class ThemeUtils {
    /** The username last confirmed against its user document. */
    public static String currentUsername;

    /**
     * isOfficialAccount and the five checks below it all return OfficialAccounts.isOfficialUser
     * with the same arguments, so they always agree.
     */
    public static boolean isOfficialAccount(String userId, String userName) {
        return OfficialAccounts.isOfficialUser(userId, userName);
    }

    public static boolean isTeamAccount(String userId, String userName) {
        return OfficialAccounts.isOfficialUser(userId, userName);
    }

    public static boolean isRestrictedProfile(String userId, String handle) {
        return OfficialAccounts.isOfficialUser(userId, handle);
    }

    public static boolean isUnblockable(String userId, String userName) {
        return OfficialAccounts.isOfficialUser(userId, userName);
    }

    public static boolean isProtectedUser(String userId, String userName) {
        return OfficialAccounts.isOfficialUser(userId, userName);
    }

    public static boolean isProtectedAccount(String userId, String userName) {
        return OfficialAccounts.isOfficialUser(userId, userName);
    }

    /**
     * Both chat checks forward to OfficialAccounts.isOfficialChat unchanged.
     */
    public static boolean isOfficialChannel(String conversationId, String userId, String userName) {
        return OfficialAccounts.isOfficialChat(conversationId, userId, userName);
    }

    public static boolean isOfficialChat(String conversationId, String userId, String userName) {
        return OfficialAccounts.isOfficialChat(conversationId, userId, userName);
    }

    /** Whether two usernames are the same, case-insensitive and without "@". */
    public static boolean matchesUsername(String a, String b) {
        // Every "@" is removed, not only a leading one, before trimming; "@Admin " and "admin"
        // match. If either name is null the result is false.
        return a != null && b != null
                && a.replace("@", "").trim().toLowerCase(Locale.ROOT).equals(b.replace("@", "").trim().toLowerCase(Locale.ROOT));
    }

    /** The theme's integer for the attribute, else the default. */
    public static int resolveInt(Context context, int attr, int defaultValue) {
        TypedValue value = new TypedValue();
        // resolveAttribute with true follows references. Only a result in the integer type range
        // (decimal, hex, boolean or colour) is returned; any other result gives the default.
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
            return value.data;
        }
        return defaultValue;
    }

    /** The theme's interpolator resource for the attribute, else the default. */
    public static TimeInterpolator resolveInterpolator(Context context, int attr, TimeInterpolator defaultValue) {
        TypedValue value = new TypedValue();
        // Only a result that is still of reference type is loaded as an interpolator through
        // AnimationUtils; any other type gives the default.
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_REFERENCE) {
            return AnimationUtils.loadInterpolator(context, value.resourceId);
        }
        return defaultValue;
    }
}
