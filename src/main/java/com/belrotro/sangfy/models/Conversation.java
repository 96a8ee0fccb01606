/*
 * Models one chat-list entry, either a direct chat or a group, carrying its last-message preview,
 * chat-request state, group settings, last-message encryption fields, and typing and mute maps.
 * Several values are stored under two names: groupTitle/groupName, groupAvatar/groupPhotoUrl and
 * createdBy/ownerId. Each setter fills its partner only while that partner is still null, and each
 * getter falls back to its partner. The type/isGroup and groupType/isPrivate pairs are kept in
 * step by their setters, and the boolean predicates also check the string form. Alias accessors
 * (getId, getLastSenderId, getIsGroup, setIsPrivate and others) expose the same fields under
 * second names.
 */
package com.belrotro.sangfy.models;

import java.util.List;
import java.util.Map;
import com.google.firebase.Timestamp;


public class Conversation {
    private String conversationId;
    private User user;
    private String lastMessage;
    private String time;
    private int unreadCount;
    private boolean isSelected;

    // Fields for chat requests
    private boolean isRequest;
    /**
     * Set only by the request constructors or by setters, so a chat built with the first
     * constructor leaves these null.
     */
    private String requestReceiverId;
    private String requestStatus;
    private String requestSenderId;

    /**
     * The constructors set this to "direct". The no-arg constructor leaves it null, and isGroup()
     * then depends on the flag or the id prefix.
     */
    private String type;
    /**
     * Read only through isGroup(), which also accepts a "group" type or a "group_" id prefix, so
     * this flag alone does not decide the answer.
     */
    private boolean isGroup;
    private String groupDescription;
    private String groupAvatar;
    private String groupTitle;
    /**
     * Shares one value with groupTitle: whichever of the two is set first also fills the other.
     */
    private String groupName;
    private String groupType;
    private String createdBy;
    private String ownerId;
    private List<String> adminIds;
    private boolean joinRequiresApproval;
    /**
     * Kept in step with groupType by setPrivate and setGroupType; isPrivate() also accepts a
     * "private" groupType on its own.
     */
    private boolean isPrivate;
    private boolean inviteLinkEnabled;
    private String inviteCode;

    private String groupPhotoUrl;

    private String inviteLink;

    private Map<String, String> removedMembers;
    private Long disappearingDurationSeconds;

    private Map<String, Boolean> typing;
    /**
     * Each value is expected to be a map holding an "isTyping" entry; isUserTyping ignores values
     * of any other type.
     */
    private Map<String, Object> typingDetails;

    /**
     * These last-message encryption fields are stored and returned as given; no method in this
     * class reads them.
     */
    private String lastMessageEncryptedKeyForSender;
    private String lastMessageEncryptedKeyForRecipient;
    private String lastMessageIv;
    private Boolean lastMessageIsEncrypted;
    private Long lastMessageTimeMillis;
    private String lastMessageSenderName;
    private Timestamp lastMessageAt;
    /**
     * Starts at 1 for every constructor, including the no-arg one, until a setter replaces it.
     */
    private int sessionKeyVersion = 1;


    private Map<String, String> memberRoles;

    /**
     * Keyed by user id; isMutedByUser treats a missing key or a false value as not muted.
     */
    private Map<String, Boolean> mutedBy;

    /**
     * Also read and written through getLastSenderId and setLastSenderId.
     */
    private String lastMessageSenderId;

    private List<String> memberIds;
    private Timestamp createdAt;
    private Timestamp updatedAt;

    /**
     * Leaves every field at its default except sessionKeyVersion, so type is null and isGroup is
     * false.
     */
    public Conversation() {
    }

    /**
     * Builds a direct chat that is not a request; the request fields stay null or false.
     */
    public Conversation(String conversationId,
                        User user,
                        String lastMessage,
                        String time,
                        int unreadCount,
                        boolean isSelected) {

        this.conversationId = conversationId;
        this.user = user;
        this.lastMessage = lastMessage;
        this.time = time;
        this.unreadCount = unreadCount;
        this.isSelected = isSelected;
        this.type = "direct";
        this.isGroup = false;
    }

    /**
     * Builds a direct chat with request data but without a sender id.
     */
    public Conversation(String conversationId,
                        User user,
                        String lastMessage,
                        String time,
                        int unreadCount,
                        boolean isSelected,
                        boolean isRequest,
                        String requestReceiverId,
                        String requestStatus) {

        this.conversationId = conversationId;
        this.user = user;
        this.lastMessage = lastMessage;
        this.time = time;
        this.unreadCount = unreadCount;
        this.isSelected = isSelected;
        this.isRequest = isRequest;
        this.requestReceiverId = requestReceiverId;
        this.requestStatus = requestStatus;
        this.type = "direct";
        this.isGroup = false;
    }

    /**
     * Builds a direct chat with full request data. Type is forced to "direct" whatever the request
     * fields hold.
     */
    public Conversation(String conversationId,
                        User user,
                        String lastMessage,
                        String time,
                        int unreadCount,
                        boolean isSelected,
                        boolean isRequest,
                        String requestReceiverId,
                        String requestStatus,
                        String requestSenderId) {

        this.conversationId = conversationId;
        this.user = user;
        this.lastMessage = lastMessage;
        this.time = time;
        this.unreadCount = unreadCount;
        this.isSelected = isSelected;
        this.isRequest = isRequest;
        this.requestReceiverId = requestReceiverId;
        this.requestStatus = requestStatus;
        this.requestSenderId = requestSenderId;
        this.type = "direct";
        this.isGroup = false;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    // Getters and setters for request functionality
    public boolean isRequest() {
        return isRequest;
    }

    public void setRequest(boolean request) {
        isRequest = request;
    }

    public String getRequestReceiverId() {
        return requestReceiverId;
    }

    public void setRequestReceiverId(String requestReceiverId) {
        this.requestReceiverId = requestReceiverId;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public String getRequestSenderId() {
        return requestSenderId;
    }

    public void setRequestSenderId(String requestSenderId) {
        this.requestSenderId = requestSenderId;
    }

    public String getType() {
        return type;
    }

    /**
     * Derives the group flag from the string, ignoring case: setType("GROUP") sets isGroup to
     * true, and setType(null) sets it to false.
     */
    public void setType(String type) {
        this.type = type;
        this.isGroup = "group".equalsIgnoreCase(type);
    }

    public boolean isGroup() {
        // Returns true if any one of three signs is present. For example, id "group_42" with type
        // "direct" still counts as a group, so setGroup(false) cannot make such an entry
        // non-group.
        return isGroup || "group".equalsIgnoreCase(type) || (conversationId != null && conversationId.startsWith("group_"));
    }

    public void setGroup(boolean group) {
        // Overwrites type along with the flag, so setGroup(false) replaces any earlier type string
        // with "direct".
        this.isGroup = group;
        this.type = group ? "group" : "direct";
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public String getGroupAvatar() {
        // Falls back to groupPhotoUrl, so callers see a picture set under either name.
        return groupAvatar != null ? groupAvatar : groupPhotoUrl;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
        // The partner is filled only once. After setGroupAvatar("a") and then setGroupAvatar("b"),
        // groupPhotoUrl stays "a" while groupAvatar becomes "b", so getGroupPhotoUrl and
        // getGroupAvatar then differ.
        if (this.groupPhotoUrl == null) this.groupPhotoUrl = groupAvatar;
    }

    public String getGroupTitle() {
        // Prefers groupTitle; getGroupName prefers groupName. The two getters can return different
        // values once both fields are set separately.
        return groupTitle != null ? groupTitle : groupName;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
        // The same fill-once rule as setGroupAvatar: groupName takes this value only while it is
        // null.
        if (this.groupName == null) this.groupName = groupTitle;
    }

    public String getGroupName() {
        return groupName != null ? groupName : groupTitle;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
        if (this.groupTitle == null) this.groupTitle = groupName;
    }

    public String getGroupType() {
        // With no stored string, the type is derived from the flag: isPrivate false yields
        // "public".
        return groupType != null ? groupType : (isPrivate ? "private" : "public");
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
        // Any value other than "private" (case ignored), including null, clears isPrivate, while
        // the raw string is still stored.
        this.isPrivate = "private".equalsIgnoreCase(groupType);
    }

    public String getCreatedBy() {
        // Falls back to ownerId, and getOwnerId falls back to createdBy, so either field alone
        // answers both getters.
        return createdBy != null ? createdBy : ownerId;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
        // Fills ownerId only while it is null, so a later owner change through setOwnerId is not
        // overwritten here.
        if (this.ownerId == null) this.ownerId = createdBy;
    }

    public String getOwnerId() {
        return ownerId != null ? ownerId : createdBy;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
        if (this.createdBy == null) this.createdBy = ownerId;
    }

    public List<String> getAdminIds() {
        return adminIds;
    }

    public void setAdminIds(List<String> adminIds) {
        this.adminIds = adminIds;
    }

    /**
     * A boxed form of the primitive flag; it is never null.
     */
    public Boolean getJoinRequiresApproval() {
        return joinRequiresApproval;
    }

    public boolean getIsGroup() {
        return isGroup();
    }

    /**
     * Boxes isPrivate(), so it also reports true when only groupType says "private".
     */
    public Boolean getIsPrivate() {
        return isPrivate();
    }

    public boolean isJoinRequiresApproval() {
        return joinRequiresApproval;
    }

    public void setJoinRequiresApproval(boolean joinRequiresApproval) {
        this.joinRequiresApproval = joinRequiresApproval;
    }

    public boolean isPrivate() {
        return isPrivate || "private".equalsIgnoreCase(groupType);
    }

    public void setPrivate(boolean aPrivate) {
        this.isPrivate = aPrivate;
        // Overwrites groupType, so setPrivate(false) turns any custom group type into "public".
        this.groupType = aPrivate ? "private" : "public";
    }

    public void setIsPrivate(Boolean isPrivate) {
        // A null Boolean is treated as false and routed through setPrivate, which also rewrites
        // groupType.
        setPrivate(isPrivate != null && isPrivate);
    }

    public void setIsGroup(boolean isGroup) {
        setGroup(isGroup);
    }

    public void setIsRequest(Boolean isRequest) {
        // A null Boolean is treated as false, so the primitive field never has to hold a null.
        this.isRequest = isRequest != null && isRequest;
    }

    public Boolean getIsRequest() {
        return isRequest;
    }

    public boolean isInviteLinkEnabled() {
        return inviteLinkEnabled;
    }

    /**
     * A boxed duplicate of isInviteLinkEnabled; it is never null.
     */
    public Boolean getInviteLinkEnabled() {
        return inviteLinkEnabled;
    }

    public void setInviteLinkEnabled(boolean inviteLinkEnabled) {
        this.inviteLinkEnabled = inviteLinkEnabled;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }


    public String getGroupPhotoUrl() {
        // Prefers groupPhotoUrl, the reverse of getGroupAvatar.
        return groupPhotoUrl != null ? groupPhotoUrl : groupAvatar;
    }

    public void setGroupPhotoUrl(String groupPhotoUrl) {
        this.groupPhotoUrl = groupPhotoUrl;
        // Fills groupAvatar only while it is null, matching the fill-once rule of setGroupAvatar.
        if (this.groupAvatar == null) this.groupAvatar = groupPhotoUrl;
    }

    public String getInviteLink() {
        return inviteLink;
    }

    public void setInviteLink(String inviteLink) {
        this.inviteLink = inviteLink;
    }

    public Map<String, String> getRemovedMembers() {
        return removedMembers;
    }

    public void setRemovedMembers(Map<String, String> removedMembers) {
        this.removedMembers = removedMembers;
    }

    public Long getDisappearingDurationSeconds() {
        return disappearingDurationSeconds;
    }

    public void setDisappearingDurationSeconds(Long disappearingDurationSeconds) {
        this.disappearingDurationSeconds = disappearingDurationSeconds;
    }

    public Map<String, Boolean> getTyping() {
        return typing;
    }

    public void setTyping(Map<String, Boolean> typing) {
        this.typing = typing;
    }

    public Map<String, Object> getTypingDetails() {
        return typingDetails;
    }

    public void setTypingDetails(Map<String, Object> typingDetails) {
        this.typingDetails = typingDetails;
    }

    public String getLastMessageEncryptedKeyForSender() {
        return lastMessageEncryptedKeyForSender;
    }

    public void setLastMessageEncryptedKeyForSender(String lastMessageEncryptedKeyForSender) {
        this.lastMessageEncryptedKeyForSender = lastMessageEncryptedKeyForSender;
    }

    public String getLastMessageEncryptedKeyForRecipient() {
        return lastMessageEncryptedKeyForRecipient;
    }

    public void setLastMessageEncryptedKeyForRecipient(String lastMessageEncryptedKeyForRecipient) {
        this.lastMessageEncryptedKeyForRecipient = lastMessageEncryptedKeyForRecipient;
    }

    public String getLastMessageIv() {
        return lastMessageIv;
    }

    public void setLastMessageIv(String lastMessageIv) {
        this.lastMessageIv = lastMessageIv;
    }

    public Boolean getLastMessageIsEncrypted() {
        return lastMessageIsEncrypted;
    }

    public void setLastMessageIsEncrypted(Boolean lastMessageIsEncrypted) {
        this.lastMessageIsEncrypted = lastMessageIsEncrypted;
    }

    public Long getLastMessageTimeMillis() {
        return lastMessageTimeMillis;
    }

    public void setLastMessageTimeMillis(Long lastMessageTimeMillis) {
        this.lastMessageTimeMillis = lastMessageTimeMillis;
    }

    public String getLastMessageSenderName() {
        return lastMessageSenderName;
    }

    public void setLastMessageSenderName(String lastMessageSenderName) {
        this.lastMessageSenderName = lastMessageSenderName;
    }

    public Timestamp getLastMessageAt() {
        return lastMessageAt;
    }

    public void setLastMessageAt(Timestamp lastMessageAt) {
        this.lastMessageAt = lastMessageAt;
    }

    public int getSessionKeyVersion() {
        return sessionKeyVersion;
    }

    public void setSessionKeyVersion(int sessionKeyVersion) {
        this.sessionKeyVersion = sessionKeyVersion;
    }

    public Map<String, String> getMemberRoles() {
        return memberRoles;
    }

    public void setMemberRoles(Map<String, String> memberRoles) {
        this.memberRoles = memberRoles;
    }


    public Map<String, Boolean> getMutedBy() {
        return mutedBy;
    }

    public void setMutedBy(Map<String, Boolean> mutedBy) {
        this.mutedBy = mutedBy;
    }


    public boolean isMutedByUser(String uid) {
        // Returns false for a null map, a missing key or a stored false; only Boolean.TRUE counts
        // as muted.
        return mutedBy != null && Boolean.TRUE.equals(mutedBy.get(uid));
    }


    public String getLastMessageSenderId() {
        return lastMessageSenderId;
    }

    public void setLastMessageSenderId(String lastMessageSenderId) {
        this.lastMessageSenderId = lastMessageSenderId;
    }


    public List<String> getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(List<String> memberIds) {
        this.memberIds = memberIds;
    }

    public Timestamp getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Timestamp createdAt) {
        this.createdAt = createdAt;
    }

    public Timestamp getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Timestamp updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getLastSenderId() {
        // An alias over lastMessageSenderId; both accessor pairs read and write the same field.
        return lastMessageSenderId;
    }

    public void setLastSenderId(String lastSenderId) {
        this.lastMessageSenderId = lastSenderId;
    }

    public String getLastSenderName() {
        // An alias over lastMessageSenderName.
        return lastMessageSenderName;
    }

    public void setLastSenderName(String lastSenderName) {
        this.lastMessageSenderName = lastSenderName;
    }

    public String getPartnerId() {
        // Returns null for any group, including one detected only by the "group_" id prefix, and
        // for a direct chat with no user.
        if (!isGroup() && user != null) return user.getId();
        return null;
    }

    public boolean isUserTyping(String userId) {
        // The simple flag map is checked first; a true there wins without looking at
        // typingDetails.
        if (typing != null && Boolean.TRUE.equals(typing.get(userId))) return true;
        // Falls through to the details map only when this user's entry is itself a map. For
        // example, {"isTyping": true} returns true, while a plain Boolean entry returns false.
        if (typingDetails != null && typingDetails.get(userId) instanceof Map) {
            Map<?, ?> d = (Map<?, ?>) typingDetails.get(userId);
            return Boolean.TRUE.equals(d.get("isTyping"));
        }
        return false;
    }

    /**
     * An alias for conversationId; setId writes the same field.
     */
    public String getId() {
        return conversationId;
    }

    public void setId(String id) {
        this.conversationId = id;
    }

    public String getTitle() {
        // For groups, the title falls back through groupTitle and groupName to "Group Chat". For
        // direct chats it uses the user's name, or "Chat" when the user or the name is null.
        if (isGroup()) return getGroupTitle() != null ? getGroupTitle() : "Group Chat";
        return user != null && user.getName() != null ? user.getName() : "Chat";
    }
}
