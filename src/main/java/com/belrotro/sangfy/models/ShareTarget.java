package com.belrotro.sangfy.models;

import com.belrotro.sangfy.R;

/**
 * Unified model representing a share destination — can be a 1-to-1 chat user
 * or a group chat.
 */
public class ShareTarget {

    /**
     * For a user target, id is the uid. For a group target, id is the group id.
     */
    private String id;          // group id or user uid
    private String name;        // display name or group name
    private String subtitle;    // "@username" for users, "👥 Group Chat" for groups
    private String avatarUrl;   // photo URL (may be null)
    private boolean isGroup;    // true = group chat, false = 1-to-1 user
    private boolean isVerified; // true = verified badge
    private int defaultAvatarResId; // fallback avatar drawable

    public ShareTarget() {}

    public ShareTarget(String id, String name, String subtitle, String avatarUrl,
                       boolean isGroup, boolean isVerified, int defaultAvatarResId) {
        this.id                  = id;
        this.name                = name;
        this.subtitle            = subtitle;
        this.avatarUrl           = avatarUrl;
        this.isGroup             = isGroup;
        this.isVerified          = isVerified;
        this.defaultAvatarResId  = defaultAvatarResId;
    }

    /**
     * Convenience factory — build a ShareTarget from a User (1-to-1 chat target).
     * The id is the user's uid.
     */
    public static ShareTarget fromUser(com.belrotro.sangfy.models.User user) {
        // A null user gives a null target, so callers must check the result.
        if (user == null) return null;
        String subtitle = user.getUsername();
        // Adds "@" only when it is missing, so "bob" and "@bob" both become "@bob". A null
        // username ends up as "" rather than "@".
        if (subtitle != null && !subtitle.startsWith("@")) subtitle = "@" + subtitle;
        return new ShareTarget(
                user.getUid(),
                user.getName(),
                subtitle != null ? subtitle : "",
                user.getAvatarUrl(),
                false,
                user.isVerified(),
                user.getDefaultAvatarResId()
        );
    }

    /**
     * Convenience factory — build a ShareTarget from a Group.
     */
    public static ShareTarget fromGroup(String groupId, String name, String groupIconUrl) {
        // Group targets are never marked verified and always use R.drawable.app_logo_round as the
        // fallback avatar. A null name becomes "Group Chat". groupIconUrl is stored even if null.
        return new ShareTarget(
                groupId,
                name != null ? name : "Group Chat",
                "👥 Group Chat",
                groupIconUrl,
                true,
                false,
                R.drawable.app_logo_round
        );
    }

    public String getId()                  { return id; }
    public String getName()                { return name; }
    public String getSubtitle()            { return subtitle; }
    public String getAvatarUrl()           { return avatarUrl; }
    public boolean isGroup()               { return isGroup; }
    public boolean isVerified()            { return isVerified; }
    public int getDefaultAvatarResId()     { return defaultAvatarResId; }

    public void setId(String id)                         { this.id = id; }
    public void setName(String name)                     { this.name = name; }
    public void setSubtitle(String subtitle)             { this.subtitle = subtitle; }
    public void setAvatarUrl(String avatarUrl)           { this.avatarUrl = avatarUrl; }
    public void setGroup(boolean group)                  { isGroup = group; }
    public void setVerified(boolean verified)            { isVerified = verified; }
    public void setDefaultAvatarResId(int resId)         { this.defaultAvatarResId = resId; }
}
