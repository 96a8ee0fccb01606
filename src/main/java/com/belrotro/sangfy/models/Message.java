/*
 * Holds one chat message as a mutable data object. Besides text and media, it can carry a reply
 * preview, a shared post, user profile or story, call details, encryption key material, group
 * info, upload progress and read state. Constructors fill only a core subset, and every other
 * field is set afterwards through setters. Two fields have read-time defaults: a null type is
 * derived from whether mediaUrl is non-empty ("image" or "text"), and a null viewMode reads as
 * "permanent". getType/getMessageType and setType/setMessageType are aliases over the same field.
 */
package com.belrotro.sangfy.models;

import java.util.List;

public class Message {
    private String id;
    private String senderId;
    private String text;
    private String mediaUrl;
    /**
     * Can be null, either from the no-arg constructor or from setType(null). getType then derives
     * a value from mediaUrl instead of returning null.
     */
    private String type;
    /**
     * Kept as a String with no parsing or format check anywhere in this class.
     */
    private String videoDuration;
    /**
     * A String that is independent of createdAtMillis. Nothing here keeps the two in step, so set
     * both if both are read.
     */
    private String time;
    /**
     * Boolean fields named isX have accessors isX() and setX(), for example setSentByMe.
     * Bean-style mappers that name properties from accessors therefore see "sentByMe", not
     * "isSentByMe".
     */
    private boolean isSentByMe;
    private boolean isRead;
    private boolean isEdited;
    private boolean isDeleted;
    private String replyToMessageId;
    private String replyToSenderName;
    private String replyToText;
    private String senderName;
    private String senderAvatar;
    /**
     * The shared-post fields up to sharedPostAuthorVerified are only set through setters. Nothing
     * ties them to a particular type value.
     */
    private String sharedPostId;
    private String sharedPostType;
    private String sharedPostMediaUrl;
    private String sharedPostCaption;
    private String sharedPostAuthorName;
    private String sharedPostAuthorAvatar;
    private boolean sharedPostAuthorVerified;
    /**
     * The shared-user fields up to sharedUserPostThumbnails are likewise setter-only. The two
     * counts are Strings, so no arithmetic or range check happens here.
     */
    private String sharedUserId;
    private String sharedUserName;
    private String sharedUserHandle;
    private String sharedUserBio;
    private String sharedUserAvatar;
    private boolean sharedUserIsPrivate;
    private String sharedUserPostsCount;
    private String sharedUserFollowersCount;
    /**
     * Stored by reference by its setter. Changes to the caller's list show through this getter.
     */
    private List<String> sharedUserPostThumbnails;
    /**
     * The shared-story fields up to sharedStoryAuthorAvatar are setter-only, like the post and
     * user groups.
     */
    private String sharedStoryId;
    private String sharedStoryType;
    private String sharedStoryMediaUrl;
    private String sharedStoryAuthorId;
    private String sharedStoryAuthorName;
    private String sharedStoryAuthorAvatar;
    /**
     * Reply media preview. Unlike the other reply fields, it is set only through setters, never by
     * a constructor.
     */
    private String replyToMediaUrl;
    private String replyToMediaType;
    /**
     * Upload state lives next to the message itself. uploadProgress is a plain int with no
     * enforced range, and localMediaUri is independent of mediaUrl.
     */
    private boolean isUploading;
    private int uploadProgress;
    private String localMediaUri;
    /**
     * Null only after the no-arg constructor or setViewMode(null). getViewMode still reports
     * "permanent" in that case.
     */
    private String viewMode;
    private boolean isViewed;
    /**
     * All four call fields are Strings, set only through setters.
     */
    private String callType;
    private String callDuration;
    private String callId;
    private String callStatus;
    /**
     * Encryption material is just stored here. No method in this class encrypts, decrypts or
     * checks text against these keys.
     */
    private boolean isEncrypted;
    private String encryptedKeyForSender;
    private String encryptedKeyForRecipient;
    private String iv;
    private String groupId;
    private String groupTitle;
    private String groupAvatar;
    private String groupDescription;
    /**
     * Stored by reference by setReadBy, with no null-to-empty replacement.
     */
    private List<String> readBy;
    /**
     * Stays 0 unless setCreatedAtMillis is called, because no constructor takes it.
     */
    private long createdAtMillis;

    /**
     * Leaves type and viewMode null and every boolean false. The type and viewMode getters still
     * return their derived defaults.
     */
    public Message() {
    }

    /**
     * Reply, video and encryption fields stay null or false here. type is derived from mediaUrl,
     * and viewMode is fixed to "permanent".
     */
    public Message(String id, String senderId, String text, String mediaUrl, String time, boolean isSentByMe, boolean isRead) {
        this.id = id;
        this.senderId = senderId;
        this.text = text;
        this.mediaUrl = mediaUrl;
        this.time = time;
        this.isSentByMe = isSentByMe;
        this.isRead = isRead;
        // For example, mediaUrl "" or null gives "text", and any non-empty URL gives "image", even
        // when that URL points to a video.
        this.type = (mediaUrl != null && !mediaUrl.isEmpty()) ? "image" : "text";
        this.viewMode = "permanent";
    }

    /**
     * Delegates to the full constructor with null reply fields, viewMode "permanent" and isViewed
     * false.
     */
    public Message(String id, String senderId, String text, String mediaUrl, String type, String videoDuration, String time, boolean isSentByMe, boolean isRead, boolean isEdited, boolean isDeleted) {
        this(id, senderId, text, mediaUrl, type, videoDuration, time, isSentByMe, isRead, isEdited, isDeleted, null, null, null, "permanent", false);
    }

    /**
     * Same delegation as the constructor above, but keeps the given reply fields.
     */
    public Message(String id, String senderId, String text, String mediaUrl, String type, String videoDuration, String time, boolean isSentByMe, boolean isRead, boolean isEdited, boolean isDeleted, String replyToMessageId, String replyToSenderName, String replyToText) {
        this(id, senderId, text, mediaUrl, type, videoDuration, time, isSentByMe, isRead, isEdited, isDeleted, replyToMessageId, replyToSenderName, replyToText, "permanent", false);
    }

    /**
     * The constructor the two shorter ones delegate to. An explicit type always wins over
     * derivation, even when mediaUrl is empty.
     */
    public Message(String id, String senderId, String text, String mediaUrl, String type, String videoDuration, String time, boolean isSentByMe, boolean isRead, boolean isEdited, boolean isDeleted, String replyToMessageId, String replyToSenderName, String replyToText, String viewMode, boolean isViewed) {
        this.id = id;
        this.senderId = senderId;
        this.text = text;
        this.mediaUrl = mediaUrl;
        // For example, type "video" stays "video". Type null with mediaUrl "u" becomes "image",
        // and type null with mediaUrl "" becomes "text".
        this.type = type != null ? type : (mediaUrl != null && !mediaUrl.isEmpty() ? "image" : "text");
        this.videoDuration = videoDuration;
        this.time = time;
        this.isSentByMe = isSentByMe;
        this.isRead = isRead;
        this.isEdited = isEdited;
        this.isDeleted = isDeleted;
        this.replyToMessageId = replyToMessageId;
        this.replyToSenderName = replyToSenderName;
        this.replyToText = replyToText;
        // A null viewMode is replaced at construction time, so the field itself holds "permanent"
        // rather than relying on the getter default.
        this.viewMode = viewMode != null ? viewMode : "permanent";
        this.isViewed = isViewed;
    }

    /**
     * Delegates to the 7-argument constructor, so type is derived from mediaUrl and viewMode is
     * "permanent". It then stores the key material, while text is stored exactly as passed.
     */
    public Message(String id, String senderId, String text, String mediaUrl, String time, boolean isSentByMe, boolean isRead, boolean isEncrypted, String encryptedKeyForSender, String encryptedKeyForRecipient, String iv) {
        this(id, senderId, text, mediaUrl, time, isSentByMe, isRead);
        this.isEncrypted = isEncrypted;
        this.encryptedKeyForSender = encryptedKeyForSender;
        this.encryptedKeyForRecipient = encryptedKeyForRecipient;
        this.iv = iv;
    }

    public String getCallDuration() { return callDuration; }
    public String getCallId() { return callId; }
    public String getCallStatus() { return callStatus; }
    public String getCallType() { return callType; }
    public long getCreatedAtMillis() { return createdAtMillis; }
    public String getEncryptedKeyForRecipient() { return encryptedKeyForRecipient; }
    public String getEncryptedKeyForSender() { return encryptedKeyForSender; }
    public String getGroupAvatar() { return groupAvatar; }
    public String getGroupDescription() { return groupDescription; }
    public String getGroupId() { return groupId; }
    public String getGroupTitle() { return groupTitle; }
    public String getId() { return id; }
    public String getIv() { return iv; }
    public String getLocalMediaUri() { return localMediaUri; }
    public String getMediaUrl() { return mediaUrl; }
    /**
     * Goes through getType, so it also returns the derived "image"/"text" value when type is null.
     */
    public String getMessageType() { return getType(); }
    public List<String> getReadBy() { return readBy; }
    public String getReplyToMediaType() { return replyToMediaType; }
    public String getReplyToMediaUrl() { return replyToMediaUrl; }
    public String getReplyToMessageId() { return replyToMessageId; }
    public String getReplyToSenderName() { return replyToSenderName; }
    public String getReplyToText() { return replyToText; }
    public String getSenderAvatar() { return senderAvatar; }
    public String getSenderId() { return senderId; }
    public String getSenderName() { return senderName; }
    public String getSharedPostAuthorAvatar() { return sharedPostAuthorAvatar; }
    public String getSharedPostAuthorName() { return sharedPostAuthorName; }
    public String getSharedPostCaption() { return sharedPostCaption; }
    public String getSharedPostId() { return sharedPostId; }
    public String getSharedPostMediaUrl() { return sharedPostMediaUrl; }
    public String getSharedPostType() { return sharedPostType; }
    public String getSharedStoryAuthorAvatar() { return sharedStoryAuthorAvatar; }
    public String getSharedStoryAuthorId() { return sharedStoryAuthorId; }
    public String getSharedStoryAuthorName() { return sharedStoryAuthorName; }
    public String getSharedStoryId() { return sharedStoryId; }
    public String getSharedStoryMediaUrl() { return sharedStoryMediaUrl; }
    public String getSharedStoryType() { return sharedStoryType; }
    public String getSharedUserAvatar() { return sharedUserAvatar; }
    public String getSharedUserBio() { return sharedUserBio; }
    public String getSharedUserFollowersCount() { return sharedUserFollowersCount; }
    public String getSharedUserHandle() { return sharedUserHandle; }
    public String getSharedUserId() { return sharedUserId; }
    public String getSharedUserName() { return sharedUserName; }
    public List<String> getSharedUserPostThumbnails() { return sharedUserPostThumbnails; }
    public String getSharedUserPostsCount() { return sharedUserPostsCount; }
    public String getText() { return text; }
    public String getTime() { return time; }

    /**
     * The fallback is computed on each call and never written back. While type is null, a later
     * setMediaUrl therefore changes what this returns.
     */
    public String getType() {
        if (type == null) {
            return (mediaUrl != null && !mediaUrl.isEmpty()) ? "image" : "text";
        }
        return type;
    }

    public int getUploadProgress() { return uploadProgress; }
    public String getVideoDuration() { return videoDuration; }
    /**
     * Returns "permanent" for a null field without storing it.
     */
    public String getViewMode() { return viewMode != null ? viewMode : "permanent"; }

    public boolean isDeleted() { return isDeleted; }
    public boolean isEdited() { return isEdited; }
    public boolean isEncrypted() { return isEncrypted; }
    public boolean isRead() { return isRead; }
    public boolean isSentByMe() { return isSentByMe; }
    public boolean isSharedPostAuthorVerified() { return sharedPostAuthorVerified; }
    public boolean isSharedUserIsPrivate() { return sharedUserIsPrivate; }
    public boolean isUploading() { return isUploading; }
    public boolean isViewed() { return isViewed; }

    public void setCallDuration(String callDuration) { this.callDuration = callDuration; }
    public void setCallId(String callId) { this.callId = callId; }
    public void setCallStatus(String callStatus) { this.callStatus = callStatus; }
    public void setCallType(String callType) { this.callType = callType; }
    public void setCreatedAtMillis(long createdAtMillis) { this.createdAtMillis = createdAtMillis; }
    public void setDeleted(boolean isDeleted) { this.isDeleted = isDeleted; }
    public void setEdited(boolean isEdited) { this.isEdited = isEdited; }
    public void setEncrypted(boolean isEncrypted) { this.isEncrypted = isEncrypted; }
    public void setEncryptedKeyForRecipient(String encryptedKeyForRecipient) { this.encryptedKeyForRecipient = encryptedKeyForRecipient; }
    public void setEncryptedKeyForSender(String encryptedKeyForSender) { this.encryptedKeyForSender = encryptedKeyForSender; }
    public void setGroupAvatar(String groupAvatar) { this.groupAvatar = groupAvatar; }
    public void setGroupDescription(String groupDescription) { this.groupDescription = groupDescription; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public void setGroupTitle(String groupTitle) { this.groupTitle = groupTitle; }
    public void setId(String id) { this.id = id; }
    public void setIv(String iv) { this.iv = iv; }
    public void setLocalMediaUri(String localMediaUri) { this.localMediaUri = localMediaUri; }
    public void setMediaUrl(String mediaUrl) { this.mediaUrl = mediaUrl; }
    /**
     * Writes the same field as setType. Passing null restores the mediaUrl-based derivation in
     * getType.
     */
    public void setMessageType(String type) { this.type = type; }
    public void setRead(boolean isRead) { this.isRead = isRead; }
    public void setReadBy(List<String> readBy) { this.readBy = readBy; }
    public void setReplyToMediaType(String replyToMediaType) { this.replyToMediaType = replyToMediaType; }
    public void setReplyToMediaUrl(String replyToMediaUrl) { this.replyToMediaUrl = replyToMediaUrl; }
    public void setReplyToMessageId(String replyToMessageId) { this.replyToMessageId = replyToMessageId; }
    public void setReplyToSenderName(String replyToSenderName) { this.replyToSenderName = replyToSenderName; }
    public void setReplyToText(String replyToText) { this.replyToText = replyToText; }
    public void setSenderAvatar(String senderAvatar) { this.senderAvatar = senderAvatar; }
    public void setSenderId(String senderId) { this.senderId = senderId; }
    public void setSenderName(String senderName) { this.senderName = senderName; }
    public void setSentByMe(boolean isSentByMe) { this.isSentByMe = isSentByMe; }
    public void setSharedPostAuthorAvatar(String sharedPostAuthorAvatar) { this.sharedPostAuthorAvatar = sharedPostAuthorAvatar; }
    public void setSharedPostAuthorName(String sharedPostAuthorName) { this.sharedPostAuthorName = sharedPostAuthorName; }
    public void setSharedPostAuthorVerified(boolean sharedPostAuthorVerified) { this.sharedPostAuthorVerified = sharedPostAuthorVerified; }
    public void setSharedPostCaption(String sharedPostCaption) { this.sharedPostCaption = sharedPostCaption; }
    public void setSharedPostId(String sharedPostId) { this.sharedPostId = sharedPostId; }
    public void setSharedPostMediaUrl(String sharedPostMediaUrl) { this.sharedPostMediaUrl = sharedPostMediaUrl; }
    public void setSharedPostType(String sharedPostType) { this.sharedPostType = sharedPostType; }
    public void setSharedStoryAuthorAvatar(String sharedStoryAuthorAvatar) { this.sharedStoryAuthorAvatar = sharedStoryAuthorAvatar; }
    public void setSharedStoryAuthorId(String sharedStoryAuthorId) { this.sharedStoryAuthorId = sharedStoryAuthorId; }
    public void setSharedStoryAuthorName(String sharedStoryAuthorName) { this.sharedStoryAuthorName = sharedStoryAuthorName; }
    public void setSharedStoryId(String sharedStoryId) { this.sharedStoryId = sharedStoryId; }
    public void setSharedStoryMediaUrl(String sharedStoryMediaUrl) { this.sharedStoryMediaUrl = sharedStoryMediaUrl; }
    public void setSharedStoryType(String sharedStoryType) { this.sharedStoryType = sharedStoryType; }
    public void setSharedUserAvatar(String sharedUserAvatar) { this.sharedUserAvatar = sharedUserAvatar; }
    public void setSharedUserBio(String sharedUserBio) { this.sharedUserBio = sharedUserBio; }
    public void setSharedUserFollowersCount(String sharedUserFollowersCount) { this.sharedUserFollowersCount = sharedUserFollowersCount; }
    public void setSharedUserHandle(String sharedUserHandle) { this.sharedUserHandle = sharedUserHandle; }
    public void setSharedUserId(String sharedUserId) { this.sharedUserId = sharedUserId; }
    public void setSharedUserIsPrivate(boolean sharedUserIsPrivate) { this.sharedUserIsPrivate = sharedUserIsPrivate; }
    public void setSharedUserName(String sharedUserName) { this.sharedUserName = sharedUserName; }
    public void setSharedUserPostThumbnails(List<String> sharedUserPostThumbnails) { this.sharedUserPostThumbnails = sharedUserPostThumbnails; }
    public void setSharedUserPostsCount(String sharedUserPostsCount) { this.sharedUserPostsCount = sharedUserPostsCount; }
    public void setText(String text) { this.text = text; }
    public void setTime(String time) { this.time = time; }
    public void setType(String type) { this.type = type; }
    public void setUploadProgress(int uploadProgress) { this.uploadProgress = uploadProgress; }
    public void setUploading(boolean isUploading) { this.isUploading = isUploading; }
    public void setVideoDuration(String videoDuration) { this.videoDuration = videoDuration; }
    /**
     * A null stored here still reads back as "permanent" through getViewMode.
     */
    public void setViewMode(String viewMode) { this.viewMode = viewMode; }
    public void setViewed(boolean isViewed) { this.isViewed = isViewed; }
}
