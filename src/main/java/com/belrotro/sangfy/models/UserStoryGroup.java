/*
 * Collects one user's stories with the user's id, name, avatar and online state. A fixed
 * serialVersionUID lets instances be serialized, which also needs every Story in the list to be
 * Serializable. addStory and setStories keep the hasActiveStory flag in step with the list.
 * hasActiveStory() also returns true whenever the list is non-empty, so clearing the flag alone
 * does not hide a group that still holds stories.
 */
package com.belrotro.sangfy.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserStoryGroup implements Serializable {
    private static final long serialVersionUID = 1L;
    private String userId;
    private String username;
    private String avatarUrl;
    /**
     * Starts empty; setStories swaps in an empty list for null, and addStory re-creates it if it
     * is null.
     */
    private List<Story> stories = new ArrayList<>();
    private boolean hasActiveStory;
    private boolean isUserStory;
    private boolean isOnline;

    public UserStoryGroup() {}

    public UserStoryGroup(String userId, String username, String avatarUrl, boolean isUserStory, boolean isOnline) {
        this.userId = userId;
        this.username = username;
        this.avatarUrl = avatarUrl;
        this.isUserStory = isUserStory;
        this.isOnline = isOnline;
    }

    public void addStory(Story story) {
        if (this.stories == null) {
            this.stories = new ArrayList<>();
        }
        this.stories.add(story);
        // Any added story marks the group as active.
        this.hasActiveStory = true;
    }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public List<Story> getStories() { return stories; }
    public void setStories(List<Story> stories) {
        this.stories = stories != null ? stories : new ArrayList<>();
        // An empty or null list clears the flag, and a non-empty one sets it.
        this.hasActiveStory = !this.stories.isEmpty();
    }
    public void setHasActiveStory(boolean hasActiveStory) { this.hasActiveStory = hasActiveStory; }
    /**
     * The bean-style getter delegates so that both accessors return the same combined result.
     */
    public boolean isHasActiveStory() { 
        return hasActiveStory();
    }
    // True when flagged active or when any story is present
    public boolean hasActiveStory() { 
        return hasActiveStory || (stories != null && !stories.isEmpty());
    }
    public boolean isUserStory() { return isUserStory; }
    public void setUserStory(boolean userStory) { this.isUserStory = userStory; }
    public boolean isOnline() { return isOnline; }
    public void setOnline(boolean online) { this.isOnline = online; }
}
