/*
 * Stores one group member's profile, role and join time. The getters replace null fields with
 * fixed defaults, so callers never receive null. The role helpers compare the raw role string
 * case-insensitively, and getRoleBadgeText builds its label from them with owner checked first.
 */
package com.belrotro.sangfy.models;

/**
 * Model for a single group member.
 *
 * Role values:
 *   "owner"
 *   "admin"
 *   "member"
 */
public class GroupMember {

    public static final String ROLE_OWNER  = "owner";
    public static final String ROLE_ADMIN  = "admin";
    public static final String ROLE_MEMBER = "member";

    // ── Fields ────────────────────────────────────────────────────────────────

    private String  uid;
    private String  name;
    private String  username;
    private String  avatarUrl;
    /** "owner" | "admin" | "member" */
    private String  role;
    /**
     * Set only through setOnline; both constructors leave it false.
     */
    private boolean isOnline;
    /** Time in millis when this member joined the group */
    private long joinedAt;

    // ── Constructors ─────────────────────────────────────────────────────────

    public GroupMember() {
        // Both constructors stamp joinedAt with the current clock, so a value loaded later must be
        // applied through setJoinedAt.
        this.role     = ROLE_MEMBER;
        this.joinedAt = System.currentTimeMillis();
    }

    public GroupMember(String uid, String name, String username, String avatarUrl, String role) {
        this.uid       = uid;
        this.name      = name;
        this.username  = username;
        this.avatarUrl = avatarUrl;
        // A null role becomes "member"; any other string, even an unknown one, is kept as given.
        this.role      = role != null ? role : ROLE_MEMBER;
        this.joinedAt  = System.currentTimeMillis();
    }

    // ── Getters ───────────────────────────────────────────────────────────────

    public String  getUid()       { return uid       != null ? uid       : ""; }
    /**
     * Null fields come back as fixed placeholders. A missing name, for example, reads as "Sangfy
     * Member", so an empty result does not prove the field was set.
     */
    public String  getName()      { return name      != null ? name      : "Sangfy Member"; }
    public String  getUsername()  { return username  != null ? username  : "user"; }
    public String  getAvatarUrl() { return avatarUrl != null ? avatarUrl : ""; }
    /** Returns the role, always lower-case. */
    public String  getRole()      { return role      != null ? role.toLowerCase() : ROLE_MEMBER; }
    public long    getJoinedAt()  { return joinedAt; }
    public boolean isOnline()     { return isOnline; }

    // ── Role helpers ──────────────────────────────────────────────────────────

    public boolean isOwner()       { return ROLE_OWNER.equalsIgnoreCase(role); }
    /**
     * Matches only "admin", unlike isAdmin, which also counts the owner.
     */
    public boolean isOnlyAdmin()   { return ROLE_ADMIN.equalsIgnoreCase(role); }
    /** True for both owner and admin (anyone with admin privileges) */
    public boolean isAdmin()       { return ROLE_ADMIN.equalsIgnoreCase(role)
                                            || ROLE_OWNER.equalsIgnoreCase(role); }
    /**
     * Also true for null or unknown roles such as "guest", because neither owner nor admin matches
     * them.
     */
    public boolean isRegularMember() {
        return ROLE_MEMBER.equalsIgnoreCase(role) || (!isOwner() && !isAdmin());
    }

    /**
     * Human-readable role label for UI badges.
     *
     * @return "👑 Owner" | "🛡️ Admin" | "Member"
     */
    public String getRoleBadgeText() {
        // Owner is checked before admin, so an owner always gets the crown label. Any role that is
        // neither owner nor admin, including an unknown one, falls through to "Member".
        if (isOwner())     return "👑 Owner";
        if (isOnlyAdmin()) return "🛡️ Admin";
        return "Member";
    }

    // ── Setters ───────────────────────────────────────────────────────────────

    public void setUid(String uid)             { this.uid       = uid; }
    public void setName(String name)           { this.name      = name; }
    public void setUsername(String username)   { this.username  = username; }
    public void setAvatarUrl(String url)       { this.avatarUrl = url; }
    public void setRole(String role)           { this.role      = role; }
    public void setJoinedAt(long joinedAt)     { this.joinedAt  = joinedAt; }
    public void setOnline(boolean online)      { this.isOnline  = online; }
}
