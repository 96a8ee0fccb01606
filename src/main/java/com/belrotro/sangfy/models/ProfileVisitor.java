/*
 * Holds one profile visitor entry with plain getters and setters for storage mapping. It also
 * derives display strings: a full display name with fallbacks, and masked name and username forms
 * that show only a few leading characters.
 */
package com.belrotro.sangfy.models;

import android.text.TextUtils;
import com.google.firebase.Timestamp;


public class ProfileVisitor {
    private String visitorUid;
    private String name;
    private String username;
    private String avatarUrl;
    private Timestamp visitedAt;
    private boolean isVerified;

    public ProfileVisitor() {}

    public ProfileVisitor(String visitorUid, String name, String username, String avatarUrl, Timestamp visitedAt, boolean isVerified) {
        this.visitorUid = visitorUid;
        this.name = name;
        this.username = username;
        this.avatarUrl = avatarUrl;
        this.visitedAt = visitedAt;
        this.isVerified = isVerified;
    }

    public String getVisitorUid() { return visitorUid; }
    public void setVisitorUid(String visitorUid) { this.visitorUid = visitorUid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /**
     * Masks each whitespace-separated word on its own and joins them with single spaces. Words of
     * one or two characters keep only their first character, and longer words keep three. For
     * example, "Jo Anderson" gives "J*** And***" and "Ann" gives "Ann***".
     */
    public String getMaskedName() {
        if (TextUtils.isEmpty(name) || name.trim().isEmpty()) return "Secret Visitor";
        // Trimming first keeps split from producing an empty leading word, so every part has at
        // least one character and charAt(0) below has input.
        String[] parts = name.trim().split("\\s+");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            String p = parts[i];
            if (p.length() <= 2) {
                sb.append(p.charAt(0)).append("***");
            } else {
                sb.append(p.substring(0, Math.min(3, p.length()))).append("***");
            }
            if (i < parts.length - 1) sb.append(" ");
        }
        return sb.toString();
    }
    public String getDisplayName() {
        // TextUtils.isEmpty is true only for null or "", so a whitespace-only name is still
        // returned here, while getMaskedName treats it as absent.
        if (!TextUtils.isEmpty(name)) return name;
        if (!TextUtils.isEmpty(username)) return username;
        return "Sangfy Member";
    }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getMaskedUsername() {
        if (TextUtils.isEmpty(username)) return "@visitor";
        String u = username.startsWith("@") ? username.substring(1) : username;
        // A username of just "@" is empty after stripping, so this returns the fallback and
        // charAt(0) never runs on an empty string.
        if (u.isEmpty()) return "@visitor";
        if (u.length() <= 3) {
            return "@" + u.charAt(0) + "***";
        }
        return "@" + u.substring(0, 3) + "***";
    }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public Timestamp getVisitedAt() { return visitedAt; }
    public void setVisitedAt(Timestamp visitedAt) { this.visitedAt = visitedAt; }
    public boolean isVerified() { return isVerified; }
    public void setVerified(boolean verified) { isVerified = verified; }
}
