/*
 * Holds one story as a Firestore document model: the Firestore mapper reads and writes the
 * non-excluded getters and setters, while toMap builds a map that is written explicitly. Times are
 * kept twice, as epoch milliseconds and as Firestore Timestamps, and each time setter updates
 * both. Because the Timestamp fields are transient, they are missing after Java deserialization,
 * and the getters rebuild them from the milliseconds. The expiry is computed at construction from
 * the configured story lifetime and checked by isExpired. Fields marked @Exclude, such as the ad
 * and display flags, live only in memory and never reach the stored document through the mapper.
 */
package com.belrotro.sangfy.models;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import unnamed.AdManager;
import unnamed.RemoteConfig;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.PropertyName;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.Timestamp;

/**
 * Unknown document fields are ignored on read instead of being reported, so documents with extra
 * keys still map onto this class.
 */
@IgnoreExtraProperties
public class Story implements Serializable {

    private static final long serialVersionUID = 1L;

    private String storyId;
    private String userId;
    @Exclude
    private String username;
    @Exclude
    private String id;
    private String mediaUrl;
    /**
     * These defaults apply when a document omits the values; the two-argument constructor and
     * toMap fall back to the same values, image and 5.
     */
    private String mediaType = "image";
    private long duration = 5L;
    private long viewersCount = 0L;
    /**
     * Starts at construction time, so getTimestamp and getCreatedAt have a value even before a
     * stored createdAt is applied.
     */
    private long createdAtMillis = System.currentTimeMillis();
    /**
     * Computed in the no-argument constructor and overwritten by setExpiresAt when a document is
     * read.
     */
    private long expiresAtMillis;
    private String sharedPostId;
    private String sharedPostAuthorId;
    private String sharedPostAuthorName;
    private boolean isSharedPost;
    private boolean isReshare;
    @Exclude
    private boolean isAd;
    @Exclude
    private String adNetwork = "admob";
    @Exclude
    private String adTitle = "Sponsored Story";
    @Exclude
    private String adDescription = "";
    @Exclude
    private String adCtaText = "Learn More";
    @Exclude
    private String adTargetUrl = "https://app.example";
    @Exclude
    private boolean isUserStory;
    @Exclude
    private boolean isOnline;
    @Exclude
    private boolean hasActiveStory;
    @Exclude
    private String avatarUrl;
    private String caption;
    private String visibility = "public";
    /**
     * Transient, so Java serialization skips them; the millisecond fields carry the times across,
     * and the getters rebuild Timestamps from them.
     */
    private transient Timestamp createdAt;
    private transient Timestamp expiresAt;

    public Story() {
        // Story lifetime in hours from the app config, 24 if unavailable
        long expiryHours = 24L;
        try {
            expiryHours = RemoteConfig.getInstance().getDefaultConfig().storyExpiryHours;
        } catch (Exception ignored) {}
        // There are 3600000 ms per hour, so with the 24-hour default the story expires 86,400,000
        // ms after construction.
        expiresAtMillis = System.currentTimeMillis() + expiryHours * 3600000L;
        // Both Timestamps are built from the same millisecond values, so the two representations
        // agree from the start.
        createdAt = new Timestamp(new Date(createdAtMillis));
        expiresAt = new Timestamp(new Date(expiresAtMillis));
    }

    /**
     * Runs the no-argument constructor first so the expiry and timestamps are set. It then
     * replaces a null media type with image and a duration of zero or less with 5.
     */
    public Story(String storyId, String userId, String mediaUrl, String mediaType, long duration) {
        this();
        this.storyId = storyId;
        this.userId = userId;
        this.mediaUrl = mediaUrl;
        this.mediaType = mediaType != null ? mediaType : "image";
        this.duration = duration > 0L ? duration : 5L;
    }

    /**
     * The id has two slots: storyId is mapped to the document and id is excluded. The getter
     * prefers storyId and falls back to id, while the setter fills both.
     */
    public String getStoryId() { return storyId != null ? storyId : id; }
    public void setStoryId(String storyId) { this.storyId = storyId; this.id = storyId; }
    @Exclude public String getId() { return getStoryId(); }
    @Exclude public void setId(String id) { setStoryId(id); }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    @Exclude public String getUsername() { return username; }
    @Exclude public void setUsername(String username) { this.username = username; }
    @Exclude public String getAvatarUrl() { return avatarUrl; }
    @Exclude public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }

    public String getMediaUrl() { return mediaUrl; }
    public void setMediaUrl(String mediaUrl) { this.mediaUrl = mediaUrl; }
    public String getMediaType() { return mediaType != null ? mediaType : "image"; }
    public void setMediaType(String mediaType) { this.mediaType = mediaType; }
    /**
     * Takes Object so that any numeric type the mapper supplies, whole or fractional, is accepted
     * and truncated to long. Null or non-numeric values leave the current duration.
     */
    public void setDuration(Object value) { if (value instanceof Number) duration = ((Number) value).longValue(); }
    public long getDuration() { return duration; }
    @PropertyName("viewersCount")
    public long getViewersCount() { return viewersCount; }
    // Also accepts the count stored under "viewsCount"
    @PropertyName("viewsCount")
    public void setViewsCount(Object value) { setViewersCount(value); }
    /**
     * Follows the same Number rule as setDuration; a non-numeric value keeps the old count.
     */
    @PropertyName("viewersCount")
    public void setViewersCount(Object value) { if (value instanceof Number) viewersCount = ((Number) value).longValue(); }
    
    /**
     * Excluded from the mapper; sets the creation time directly in milliseconds and keeps the
     * Timestamp in step.
     */
    @Exclude
    public void setTimestamp(long timestamp) {
        this.createdAtMillis = timestamp;
        this.createdAt = new Timestamp(new Date(timestamp));
    }
    
    /**
     * A millisecond value of 0 or less falls through to the Timestamp. The current time is
     * returned only when that Timestamp is also null.
     */
    @Exclude
    public long getTimestamp() {
        if (createdAtMillis > 0) {
            return createdAtMillis;
        }
        if (createdAt != null) {
            return createdAt.toDate().getTime();
        }
        return System.currentTimeMillis();
    }

    /**
     * Accepts a Timestamp, a Date or an epoch-millisecond Number and updates both representations.
     * Any other type, including null, leaves both unchanged.
     */
    @PropertyName("createdAt")
    public void setCreatedAt(Object value) {
        if (value instanceof Timestamp) {
            createdAt = (Timestamp) value;
            createdAtMillis = createdAt.toDate().getTime();
        } else if (value instanceof Date) {
            createdAtMillis = ((Date) value).getTime();
            createdAt = new Timestamp((Date) value);
        } else if (value instanceof Number) {
            createdAtMillis = ((Number) value).longValue();
            createdAt = new Timestamp(new Date(createdAtMillis));
        }
    }

    /**
     * Positive milliseconds take priority. The comparison is inclusive, so a story whose expiry
     * equals the current millisecond already counts as expired. With no usable expiry at all, the
     * story never expires.
     */
    @Exclude
    public boolean isExpired() {
        if (expiresAtMillis > 0L) {
            return System.currentTimeMillis() >= expiresAtMillis;
        }
        if (expiresAt == null) return false;
        return System.currentTimeMillis() >= expiresAt.toDate().getTime();
    }

    public String getSharedPostId() {
        return sharedPostId;
    }

    public void setSharedPostId(String sharedPostId) {
        this.sharedPostId = sharedPostId;
    }

    /**
     * True if either flag is set or sharedPostId has non-blank text; an id made only of spaces
     * does not count.
     */
    public boolean isSharedPost() {
        return isSharedPost || isReshare || (sharedPostId != null && !sharedPostId.trim().isEmpty());
    }

    public void setSharedPost(boolean sharedPost) {
        isSharedPost = sharedPost;
    }

    public String getSharedPostAuthorId() {
        return sharedPostAuthorId;
    }

    public void setSharedPostAuthorId(String sharedPostAuthorId) {
        this.sharedPostAuthorId = sharedPostAuthorId;
    }

    public String getSharedPostAuthorName() {
        return sharedPostAuthorName;
    }

    public void setSharedPostAuthorName(String sharedPostAuthorName) {
        this.sharedPostAuthorName = sharedPostAuthorName;
    }

    /**
     * Combined with isSharedPost, so both getters return true whenever either flag is set or a
     * non-blank sharedPostId is present.
     */
    public boolean isReshare() {
        return isReshare || isSharedPost();
    }

    public void setReshare(boolean reshare) {
        isReshare = reshare;
    }

    @Exclude
    public boolean isAd() {
        return isAd;
    }

    @Exclude
    public void setAd(boolean ad) {
        isAd = ad;
    }

    /**
     * The ad getters return the field's initial default when the field has been set to null.
     */
    @Exclude
    public String getAdNetwork() {
        return adNetwork != null ? adNetwork : "admob";
    }

    @Exclude
    public void setAdNetwork(String adNetwork) {
        this.adNetwork = adNetwork;
    }

    @Exclude
    public String getAdTitle() {
        return adTitle != null ? adTitle : "Sponsored Story";
    }

    @Exclude
    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    @Exclude
    public String getAdDescription() {
        return adDescription != null ? adDescription : "";
    }

    @Exclude
    public void setAdDescription(String adDescription) {
        this.adDescription = adDescription;
    }

    /**
     * Unlike the other ad getters, this one has no null default of its own; it passes the raw
     * value, possibly null, to AdManager.cleanCallToAction.
     */
    @Exclude
    public String getAdCtaText() {
        return AdManager.cleanCallToAction(adCtaText);
    }

    @Exclude
    public void setAdCtaText(String adCtaText) {
        this.adCtaText = adCtaText;
    }

    @Exclude
    public String getAdTargetUrl() {
        return adTargetUrl != null ? adTargetUrl : "https://app.example";
    }

    @Exclude
    public void setAdTargetUrl(String adTargetUrl) {
        this.adTargetUrl = adTargetUrl;
    }

    /**
     * Video if mediaType is video in any letter case, or if the URL ends with .mp4 or contains
     * /video/. For example, mediaType image with a URL ending .mp4 still returns true. The URL
     * checks are case-sensitive.
     */
    @Exclude
    public boolean isVideo() {
        return "video".equalsIgnoreCase(mediaType) || 
               (mediaUrl != null && (mediaUrl.endsWith(".mp4") || mediaUrl.contains("/video/")));
    }

    /**
     * Handles the expiry the same way setCreatedAt handles the creation time: both representations
     * are updated, and unsupported types are ignored.
     */
    @PropertyName("expiresAt")
    public void setExpiresAt(Object value) {
        if (value instanceof Timestamp) {
            expiresAt = (Timestamp) value;
            expiresAtMillis = expiresAt.toDate().getTime();
        } else if (value instanceof Date) {
            expiresAtMillis = ((Date) value).getTime();
            expiresAt = new Timestamp((Date) value);
        } else if (value instanceof Number) {
            expiresAtMillis = ((Number) value).longValue();
            expiresAt = new Timestamp(new Date(expiresAtMillis));
        }
    }

    /**
     * Never returns null: it returns the stored Timestamp, else one rebuilt from positive
     * milliseconds, else the current time.
     */
    @PropertyName("createdAt")
    public Timestamp getCreatedAt() {
        if (createdAt != null) return createdAt;
        if (createdAtMillis > 0L) return new Timestamp(new Date(createdAtMillis));
        return Timestamp.now();
    }

    /**
     * Never returns null. The last fallback is a fixed 24 hours from now and does not read the
     * configured lifetime.
     */
    @PropertyName("expiresAt")
    public Timestamp getExpiresAt() {
        if (expiresAt != null) return expiresAt;
        if (expiresAtMillis > 0L) return new Timestamp(new Date(expiresAtMillis));
        return new Timestamp(new Date(System.currentTimeMillis() + 24L * 3600000L));
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getVisibility() {
        return visibility != null ? visibility : "public";
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    /**
     * These flags exist only in memory; the mapper neither stores nor restores them.
     */
    @Exclude
    public boolean isOnline() {
        return isOnline;
    }

    @Exclude
    public void setOnline(boolean online) {
        isOnline = online;
    }

    @Exclude
    public boolean isHasActiveStory() {
        return hasActiveStory;
    }

    @Exclude
    public void setHasActiveStory(boolean hasActiveStory) {
        this.hasActiveStory = hasActiveStory;
    }

    @Exclude
    public boolean isUserStory() {
        return isUserStory;
    }

    @Exclude
    public void setUserStory(boolean userStory) {
        isUserStory = userStory;
    }
    
    /**
     * Builds the document written explicitly. Null strings become empty strings, media type,
     * visibility and duration get their defaults, and the shared-post keys are added only when
     * set.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new java.util.HashMap<>();
        map.put("storyId", storyId != null ? storyId : "");
        map.put("userId", userId != null ? userId : "");
        map.put("mediaUrl", mediaUrl != null ? mediaUrl : "");
        map.put("mediaType", getMediaType());
        map.put("duration", duration > 0L ? duration : 5L);
        map.put("viewersCount", viewersCount);
        map.put("caption", caption != null ? caption : "");
        map.put("visibility", getVisibility());
        if (sharedPostId != null) {
            map.put("sharedPostId", sharedPostId);
        }
        if (sharedPostAuthorId != null) {
            map.put("sharedPostAuthorId", sharedPostAuthorId);
        }
        if (sharedPostAuthorName != null) {
            map.put("sharedPostAuthorName", sharedPostAuthorName);
        }
        // When the story counts as shared, both flags are written as true; otherwise neither key
        // is present, rather than being written as false.
        if (isSharedPost() || sharedPostId != null) {
            map.put("isSharedPost", true);
            map.put("isReshare", true);
        }
        map.put("createdAt", getCreatedAt() != null ? getCreatedAt() : FieldValue.serverTimestamp());
        long expiryHours = 24L;
        try {
            expiryHours = RemoteConfig.getInstance().getDefaultConfig().storyExpiryHours;
        } catch (Exception ignored) {}
        map.put("expiresAt", getExpiresAt() != null ? getExpiresAt() : new Timestamp(new Date(System.currentTimeMillis() + expiryHours * 3600000L)));
        return map;
    }
}
