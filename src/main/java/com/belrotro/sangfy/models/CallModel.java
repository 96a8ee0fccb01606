/*
 * Holds one voice or video call as stored in Firestore. It carries both parties' ids, names and
 * avatars, the type, status, group flag, participant list and duration, plus three Date fields
 * marked @ServerTimestamp. The full constructor derives a conversation id from the two user ids
 * and builds the participant list. toMap produces the map for a write: it turns null strings into
 * "" or default constants and recomputes the conversation id and participants when they were never
 * set. The public no-argument constructor and the getter and setter pairs are what Firestore's
 * object mapping uses to read a document back into this class.
 */
package com.belrotro.sangfy.models;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.ServerTimestamp;

/**
 * Model of a voice or video call.
 */
public class CallModel {

    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_AUDIO = "audio";

    /**
     * Status strings as stored; two of the constants below share a value with another.
     */
    public static final String STATUS_CALLING = "calling";
    public static final String STATUS_RINGING = "ringing";
    public static final String STATUS_ONGOING = "ongoing";
    /**
     * Holds the same string as STATUS_ONGOING, so a stored "ongoing" cannot tell an accepted call
     * from an ongoing one.
     */
    public static final String STATUS_ACCEPTED = "ongoing";
    public static final String STATUS_ENDED = "ended";
    public static final String STATUS_MISSED = "missed";
    public static final String STATUS_REJECTED = "rejected";
    /**
     * Holds the same string as STATUS_REJECTED, so a busy outcome is stored as "rejected".
     */
    public static final String STATUS_BUSY = "rejected";

    /**
     * Firestore fills these annotated Dates with server time only when the object itself is
     * written while they are null; toMap copies startedAt and endedAt as they are.
     */
    @ServerTimestamp
    private Date startedAt;

    @ServerTimestamp
    private Date endedAt;

    @ServerTimestamp
    private Date createdAt;

    private String callId;
    private String conversationId;

    private String callerId;
    private String callerName;
    private String callerAvatar;

    private String receiverId;
    private String receiverName;
    private String receiverAvatar;

    /**
     * New calls start as "calling" and as video unless set otherwise.
     */
    private String status = STATUS_CALLING;
    private String callType = TYPE_VIDEO;

    private boolean isGroup;
    private List<String> participantIds;
    private int durationSeconds = 0;

    public CallModel() {
    }

    public CallModel(String callId, String callerId, String callerName, String callerAvatar,
                     String receiverId, String receiverName, String receiverAvatar, String callType) {
        this();
        this.callId = callId;
        this.callerId = callerId;
        this.callerName = callerName;
        this.callerAvatar = callerAvatar;
        this.receiverId = receiverId;
        this.receiverName = receiverName;
        this.receiverAvatar = receiverAvatar;
        this.callType = callType != null ? callType : TYPE_VIDEO;

        // Conversation ID from both user IDs in sorted order
        if (callerId != null && receiverId != null && !callerId.isEmpty() && !receiverId.isEmpty()) {
            // The smaller id by String.compareTo comes first, so caller "u2" with receiver "u1"
            // gives "u1_u2", the same id as when "u1" calls "u2". If either id is null or empty,
            // conversationId and participantIds stay null.
            this.conversationId = callerId.compareTo(receiverId) < 0
                    ? callerId + "_" + receiverId
                    : receiverId + "_" + callerId;
            // Arrays.asList returns a fixed-size list, so adding or removing participants on it
            // throws UnsupportedOperationException.
            this.participantIds = Arrays.asList(callerId, receiverId);
        }
    }

    /**
     * Every string value in the map is non-null, but startedAt and endedAt may be null. createdAt
     * is a fresh server timestamp on every call, so writing this map to an existing document
     * replaces its stored creation time.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("callId", callId != null ? callId : "");

        String finalConversationId = conversationId;
        // The stored conversationId is used whenever it is non-empty; a recomputed one goes only
        // into the map and is never saved to the field.
        if (finalConversationId == null || finalConversationId.isEmpty()) {
            if (callerId != null && receiverId != null && !callerId.isEmpty() && !receiverId.isEmpty()) {
                finalConversationId = callerId.compareTo(receiverId) < 0
                        ? callerId + "_" + receiverId
                        : receiverId + "_" + callerId;
            }
        }
        map.put("conversationId", finalConversationId != null ? finalConversationId : "");

        map.put("callerId", callerId != null ? callerId : "");
        map.put("callerName", callerName != null ? callerName : "");
        map.put("callerAvatar", callerAvatar != null ? callerAvatar : "");

        map.put("receiverId", receiverId != null ? receiverId : "");
        map.put("receiverName", receiverName != null ? receiverName : "");
        map.put("receiverAvatar", receiverAvatar != null ? receiverAvatar : "");

        List<String> pIds = participantIds;
        if (pIds == null || pIds.isEmpty()) {
            // Missing ids become empty strings, so a call with only callerId "a" writes
            // participantIds ["a", ""].
            pIds = Arrays.asList(
                    callerId != null ? callerId : "",
                    receiverId != null ? receiverId : ""
            );
        }
        map.put("participantIds", pIds);

        map.put("callType", callType != null ? callType : TYPE_VIDEO);
        map.put("status", status != null ? status : STATUS_CALLING);
        map.put("isGroup", isGroup);
        map.put("durationSeconds", durationSeconds);

        map.put("startedAt", startedAt);
        map.put("endedAt", endedAt);
        // createdAt is always written as FieldValue.serverTimestamp(); the createdAt field is not
        // read here.
        map.put("createdAt", FieldValue.serverTimestamp());

        return map;
    }

    // ── Getters & Setters ──

    public String getCallId() { return callId; }
    public void setCallId(String callId) { this.callId = callId; }

    public String getConversationId() { return conversationId; }
    public void setConversationId(String conversationId) { this.conversationId = conversationId; }

    public String getCallerId() { return callerId; }
    public void setCallerId(String callerId) { this.callerId = callerId; }

    public String getCallerName() { return callerName; }
    public void setCallerName(String callerName) { this.callerName = callerName; }

    public String getCallerAvatar() { return callerAvatar; }
    public void setCallerAvatar(String callerAvatar) { this.callerAvatar = callerAvatar; }

    public String getReceiverId() { return receiverId; }
    public void setReceiverId(String receiverId) { this.receiverId = receiverId; }

    public String getReceiverName() { return receiverName; }
    public void setReceiverName(String receiverName) { this.receiverName = receiverName; }

    public String getReceiverAvatar() { return receiverAvatar; }
    public void setReceiverAvatar(String receiverAvatar) { this.receiverAvatar = receiverAvatar; }

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }

    /**
     * A null callType reads as "video" here, but isVideoCall below compares the raw field and
     * returns false for null, since equalsIgnoreCase(null) is false.
     */
    public String getCallType() {
        return callType != null ? callType : TYPE_VIDEO;
    }
    public void setCallType(String callType) { this.callType = callType; }

    public boolean isVideoCall() {
        // The comparison ignores case, so "VIDEO" and "Video" both count as video calls.
        return TYPE_VIDEO.equalsIgnoreCase(callType);
    }

    public boolean isAudioCall() {
        return TYPE_AUDIO.equalsIgnoreCase(callType);
    }

    public boolean isGroup() {
        return isGroup;
    }
    public void setGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }
    
    // Alias accessors for the "isGroup" property
    public boolean getIsGroup() {
        return isGroup;
    }
    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    /**
     * Returns the field's list itself, so callers share it with this object.
     */
    public List<String> getParticipantIds() { return participantIds; }
    public void setParticipantIds(List<String> participantIds) { this.participantIds = participantIds; }

    public int getDurationSeconds() { return durationSeconds; }
    public void setDurationSeconds(int durationSeconds) { this.durationSeconds = durationSeconds; }

    public Date getStartedAt() { return startedAt; }
    public void setStartedAt(Date startedAt) { this.startedAt = startedAt; }

    public Date getEndedAt() { return endedAt; }
    public void setEndedAt(Date endedAt) { this.endedAt = endedAt; }

    public Date getCreatedAt() { return createdAt; }
    public void setCreatedAt(Date createdAt) { this.createdAt = createdAt; }
}
