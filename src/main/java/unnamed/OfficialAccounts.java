package unnamed;

import android.text.TextUtils;

import java.util.Locale;

/** The app's own accounts (@sangfyofficial and @sangfyteam), known by handle or by user id. */
public final class OfficialAccounts {
    public static String officialUserId;
    public static String teamUserId;

    /** True for either account: the handle, case-insensitive and without "@", or a known user id. */
    public static boolean isOfficialUser(String userId, String userName) {
        if (!TextUtils.isEmpty(userName)) {
            String handle = userName.replace("@", "").trim().toLowerCase(Locale.ROOT);
            if ("sangfyteam".equals(handle) || "sangfyofficial".equals(handle)) {
                return true;
            }
        }
        return !TextUtils.isEmpty(userId) && (userId.equals(officialUserId) || userId.equals(teamUserId));
    }

    /** True for a conversation with either account, known by the peer or by a known id in the conversation id. */
    public static boolean isOfficialChat(String conversationId, String userId, String userName) {
        if (isOfficialUser(userId, userName)) {
            return true;
        }
        return conversationId != null
                && ((officialUserId != null && conversationId.contains(officialUserId))
                || (teamUserId != null && conversationId.contains(teamUserId)));
    }
}
