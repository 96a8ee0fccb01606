/*
 * Holds the display data for one request to join a group: the requester's uid, name, username and
 * avatar, plus the request time as a long. The class only stores values and applies no defaults.
 */
package com.belrotro.sangfy.models;

/**
 * Display info for a single join-request entry: who asked and when.
 */
public class GroupJoinRequest {

    private String uid;
    private String name;
    private String username;
    private String avatarUrl;
    /**
     * The no-arg constructor leaves this at 0. Only the full constructor or setRequestedAt gives
     * it a real time.
     */
    private long requestedAt;

    public GroupJoinRequest() {}

    public GroupJoinRequest(String uid, String name, String username, String avatarUrl,
                            long requestedAt) {
        this.uid         = uid;
        this.name        = name;
        this.username    = username;
        this.avatarUrl   = avatarUrl;
        this.requestedAt = requestedAt;
    }

    public String getUid()       { return uid;      }
    public String getName()      { return name;     }
    public String getUsername()  { return username; }
    public String getAvatarUrl() { return avatarUrl;}
    public long   getRequestedAt(){ return requestedAt; }

    public void setUid(String v)         { this.uid         = v; }
    public void setName(String v)        { this.name        = v; }
    public void setUsername(String v)    { this.username    = v; }
    public void setAvatarUrl(String v)   { this.avatarUrl   = v; }
    public void setRequestedAt(long v)   { this.requestedAt = v; }
}
