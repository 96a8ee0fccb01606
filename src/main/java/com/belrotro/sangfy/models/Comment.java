/*
 * Holds one comment or reply on a post: author fields, text, creation time in epoch milliseconds,
 * like count, links to a parent comment and to the replied-to user, a list of child replies and
 * flags used for display. A comment counts as a reply when parentCommentId is non-empty. The full
 * constructor and setParentCommentId derive isReply from that field, while setReply sets it
 * directly. toMap flattens the stored fields for a write, several getters substitute display
 * fallbacks for missing values, and getTimeAgo turns createdAt into a short relative age.
 */
package com.belrotro.sangfy.models;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.StringFormatter;

public class Comment {

    private String id;
    private String postId;
    private String userId;
    private String username;
    private String displayName;
    private String avatarUrl;
    private String text;
    private long createdAt;
    private long likesCount;
    private int repliesCount;

    // Nested Reply Structure
    private String parentCommentId;
    private String replyToUsername;
    private String replyToUserId;
    /**
     * The initializer runs for every constructor, so replies is non-null even for the full
     * constructor, which does not call this().
     */
    private List<Comment> replies = new ArrayList<>();
    private boolean isReply;

    // UI extra fields
    private boolean isHost;
    private boolean isVerified;
    private boolean isLikedByMe;

    public Comment() {
        this.replies = new ArrayList<>();
        // The default creation time is the moment of construction.
        this.createdAt = System.currentTimeMillis();
        this.likesCount = 0;
    }

    public Comment(String id, String username, String avatarUrl, String text, String timestamp) {
        // Delegating to this() gives a fresh replies list, a createdAt of now and zero likes.
        this();
        this.id = id;
        this.username = username;
        this.avatarUrl = avatarUrl;
        this.text = text;
    }

    public Comment(
            String id,
            String postId,
            String userId,
            String username,
            String displayName,
            String avatarUrl,
            String text,
            long createdAt,
            long likesCount,
            String parentCommentId,
            String replyToUsername,
            boolean isHost,
            boolean isVerified
    ) {
        this.id = id;
        this.postId = postId;
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
        this.text = text;
        // Zero or negative times fall back to the current time; for example, createdAt 0 becomes
        // now.
        this.createdAt = createdAt > 0 ? createdAt : System.currentTimeMillis();
        this.likesCount = likesCount;
        this.parentCommentId = parentCommentId;
        this.replyToUsername = replyToUsername;
        this.isHost = isHost;
        this.isVerified = isVerified;
        // TextUtils.isEmpty is true for both null and "", so either value marks a top-level
        // comment.
        this.isReply = !TextUtils.isEmpty(parentCommentId);
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // id is written as is and may be null, unlike the other strings, which become "". replies,
        // isReply, repliesCount and isLikedByMe are not written.
        map.put("id", id);
        map.put("postId", postId != null ? postId : "");
        map.put("userId", userId != null ? userId : "");
        map.put("username", username != null ? username : "");
        map.put("displayName", displayName != null ? displayName : "");
        map.put("avatarUrl", avatarUrl != null ? avatarUrl : "");
        map.put("text", text != null ? text : "");
        map.put("createdAt", createdAt);
        map.put("likesCount", likesCount);
        map.put("parentCommentId", parentCommentId != null ? parentCommentId : "");
        map.put("replyToUsername", replyToUsername != null ? replyToUsername : "");
        map.put("replyToUserId", replyToUserId != null ? replyToUserId : "");
        map.put("isHost", isHost);
        map.put("isVerified", isVerified);
        return map;
    }

    // Getters and Setters
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        // Username "ana" gives "@ana", and "@ana" is kept as is. With no username, displayName
        // "Ana Maria" gives "@ana_maria" through default-locale lowercasing and an underscore for
        // each run of whitespace; with neither, the result is "@user". toMap writes the raw field,
        // so the stored value lacks any "@" added here.
        if (username == null || username.isEmpty()) {
            if (displayName != null && !displayName.isEmpty()) {
                return "@" + displayName.toLowerCase().replaceAll("\\s+", "_");
            }
            return "@user";
        }
        return username.startsWith("@") ? username : "@" + username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDisplayName() {
        return displayName != null ? displayName : "";
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getText() {
        return text != null ? text : "";
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(long likesCount) {
        this.likesCount = likesCount;
    }

    public String getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(String parentCommentId) {
        this.parentCommentId = parentCommentId;
        // Recomputes isReply so it always follows the new parent id.
        this.isReply = !TextUtils.isEmpty(parentCommentId);
    }

    public String getReplyToUsername() {
        return replyToUsername;
    }

    public void setReplyToUsername(String replyToUsername) {
        this.replyToUsername = replyToUsername;
    }

    public String getReplyToUserId() {
        return replyToUserId;
    }

    public void setReplyToUserId(String replyToUserId) {
        this.replyToUserId = replyToUserId;
    }

    public List<Comment> getReplies() {
        return replies;
    }

    public void setReplies(List<Comment> replies) {
        this.replies = replies;
    }

    public boolean isReply() {
        return isReply;
    }

    public void setReply(boolean reply) {
        // Sets the flag alone, so it can disagree with parentCommentId until the next
        // setParentCommentId.
        isReply = reply;
    }

    public boolean isHost() {
        return isHost;
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public boolean isLikedByMe() {
        return isLikedByMe;
    }

    public void setLikedByMe(boolean likedByMe) {
        isLikedByMe = likedByMe;
    }

    public void setRepliesCount(int repliesCount) {
        this.repliesCount = repliesCount;
    }

    public String getTimeAgo() {
        // Zero, negative and future createdAt values all read as "just now".
        if (createdAt <= 0) return "just now";
        long diff = System.currentTimeMillis() - createdAt;
        if (diff < 0) return "just now";

        // Units truncate by integer division. For example, 90 minutes (5,400,000 ms) gives minutes
        // 90 and hours 1, so the hours branch passes 1 and "h ago" to StringFormatter.format.
        long seconds = diff / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;
        long weeks = days / 7;

        if (seconds < 60) {
            return "just now";
        } else if (minutes < 60) {
            long val = Math.max(1, minutes);
            return StringFormatter.format(val, "m ago");
        } else if (hours < 24) {
            long val = Math.max(1, hours);
            return StringFormatter.format(val, "h ago");
        } else if (days < 7) {
            long val = Math.max(1, days);
            return StringFormatter.format(val, "d ago");
        } else if (days < 30) {
            long val = Math.max(1, weeks);
            return StringFormatter.format(val, "w ago");
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MMM d", Locale.getDefault());
            return sdf.format(new Date(createdAt));
        }
    }
}
