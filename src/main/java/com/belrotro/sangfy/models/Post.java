/*
 * Post is the Firestore-mapped model of one feed post, and it also carries display-only state for
 * the feed. Stored fields go through @PropertyName accessors; the @Exclude ones, such as timeAgo,
 * like/save flags, ad copy and suggested-profile lists, stay in memory. Setters keep pairs of
 * aliased fields in step: authorId/userId/author, mediaType/isVideo, media/mediaUrls/thumbnailUrl,
 * and createdAt/createdAtMillis. Because of this, the result of deserializing depends on which
 * setter runs first. Getters swap nulls for defaults. toMap builds the write payload and has the
 * server stamp updatedAt.
 */
package com.belrotro.sangfy.models;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.PropertyName;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.IgnoreExtraProperties;
import unnamed.AdManager;

/**
 * Fields in a stored document that have no matching property are skipped on read instead of
 * failing the mapping.
 */
@IgnoreExtraProperties
public class Post {

    private String postId;
    /**
     * authorId and userId are aliases for the same person. Each setter fills the other only while
     * the other is still null, and getUserId always resolves through getAuthorId.
     */
    private String authorId;
    private String userId;

    private User author;

    private String caption;
    /**
     * Holds "image", "video" or "text". It is kept in step with isVideo by setMediaType and
     * setVideo.
     */
    private String mediaType = "image";

    // Multi-media support
    private List<Map<String, Object>> media = new ArrayList<>();
    private List<String> mediaUrls = new ArrayList<>();
    private String thumbnailUrl;

    private String visibility = "public";
    private List<String> mentionedUserIds = new ArrayList<>();

    /**
     * Either a plain String or a Map of place fields; getLocationString turns either into display
     * text.
     */
    private Object location;

    private List<String> hashtags = new ArrayList<>();
    private List<Map<String, Object>> userTags = new ArrayList<>();
    private List<String> topics = new ArrayList<>();

    /**
     * Flag map; the constructor fills it from defaultSettings.
     */
    private Map<String, Object> settings = new HashMap<>();

    /**
     * Counts are stored as long but read back as int, and every getter and toMap clamp them at
     * zero.
     */
    private long likesCount;
    private long commentsCount;
    private long sharesCount;
    private long savesCount;
    private long viewsCount;

    private boolean isPinned;
    private boolean isArchived;
    private boolean isEdited;

    private Timestamp boostedUntil;

    private double recommendationScore;

    private Timestamp createdAt = Timestamp.now();
    private Timestamp updatedAt = Timestamp.now();

    /**
     * Kept beside createdAt by setCreatedAt so feed code can sort on a plain long without
     * converting Timestamps.
     */
    private long createdAtMillis = System.currentTimeMillis();

    private String timeAgo;
    private String videoDuration;
    private String mediaCountText;
    private String likedByText;

    private Comment featuredComment;

    private boolean isLiked;
    private boolean isSaved;
    private boolean isVideo;
    private boolean isAd;
    private String adNetwork = "admob";
    private String adHeadline = "Promoted";
    private String adBody = "";
    private String adCtaText = "Learn More";
    private boolean isSuggestedProfiles;
    private List<User> suggestedUsers = new ArrayList<>();

    private boolean isBoosted;

    /**
     * Field initializers run before this body. The body sets the collections again, so the mapper
     * and both constructors start from the same empty lists and default settings.
     */
    public Post() {
        hashtags = new ArrayList<>();
        topics = new ArrayList<>();
        mediaUrls = new ArrayList<>();
        media = new ArrayList<>();
        userTags = new ArrayList<>();
        mentionedUserIds = new ArrayList<>();
        settings = defaultSettings();
    }

    /**
     * Builds a display post from feed values. A single mediaUrl becomes both mediaUrls[0] and the
     * thumbnail.
     */
    public Post(
            String postId,
            User author,
            String timeAgo,
            String caption,
            List<String> hashtags,
            String mediaUrl,
            boolean isVideo,
            String videoDuration,
            String mediaCountText,
            int likesCount,
            int commentsCount,
            String likedByText,
            Comment featuredComment,
            boolean isLiked,
            boolean isSaved
    ) {
        // Must come first so the default lists and settings exist before the fields below replace
        // some of them.
        this();

        this.postId = postId;
        this.author = author;

        if (author != null) {
            this.authorId = author.getId();
            this.userId = author.getId();
        }

        this.timeAgo = timeAgo;
        this.caption = caption;
        // Stores the caller's list as given, so later changes to that list show up in this post.
        this.hashtags = hashtags == null ? new ArrayList<>() : hashtags;

        this.mediaUrls = new ArrayList<>();
        if (mediaUrl != null && !mediaUrl.isEmpty()) {
            this.mediaUrls.add(mediaUrl);
            this.thumbnailUrl = mediaUrl;
        }

        this.isVideo = isVideo;
        // Example: isVideo false with mediaUrl "a.jpg" gives "image". With a null or empty
        // mediaUrl it gives "text". isVideo true wins in both cases and gives "video".
        this.mediaType = isVideo ? "video" : (!mediaUrls.isEmpty() ? "image" : "text");

        this.videoDuration = videoDuration;
        this.mediaCountText = mediaCountText;

        // Negative inputs are clamped; likesCount -3 stores 0.
        this.likesCount = Math.max(0, likesCount);
        this.commentsCount = Math.max(0, commentsCount);

        this.likedByText = likedByText;
        this.featuredComment = featuredComment;

        this.isLiked = isLiked;
        this.isSaved = isSaved;
    }

    /**
     * Builds a placeholder feed entry that shows suggested users instead of content.
     */
    public static Post createSuggestedProfilesPost(List<User> users) {
        Post post = new Post();
        // The id depends only on the clock, so two calls in the same millisecond produce equal
        // ids.
        post.setPostId("suggested_users_" + System.currentTimeMillis());
        post.setSuggestedProfiles(true);
        post.setSuggestedUsers(users == null ? new ArrayList<>() : users);
        return post;
    }

    /**
     * A fresh map on each call, so posts never share one mutable settings map.
     */
    private static Map<String, Object> defaultSettings() {
        HashMap<String, Object> values = new HashMap<>();
        values.put("allowComments", true);
        values.put("showLikesCount", true);
        values.put("allowSharing", true);
        values.put("allowDownload", true);
        return values;
    }

    @PropertyName("postId")
    public String getPostId() {
        // Turns null into "" so callers can compare or concatenate without null checks.
        return postId == null ? "" : postId;
    }

    @PropertyName("postId")
    public void setPostId(String postId) {
        this.postId = postId;
    }

    @Exclude
    public String getId() {
        return getPostId();
    }

    @Exclude
    public void setId(String id) {
        setPostId(id);
    }

    @PropertyName("authorId")
    public String getAuthorId() {

        if (authorId != null && !authorId.isEmpty()) {
            return authorId;
        }

        if (userId != null && !userId.isEmpty()) {
            return userId;
        }

        if (author != null && author.getId() != null) {
            return author.getId();
        }

        return "";
    }

    @PropertyName("authorId")
    public void setAuthorId(String authorId) {

        this.authorId = authorId;

        // Fills userId only when it is null, so an existing userId is kept even if it differs.
        if (this.userId == null) {
            this.userId = authorId;
        }
    }

    @Exclude
    public User getAuthor() {
        return author;
    }

    @Exclude
    public void setAuthor(User author) {

        this.author = author;

        // A null author, or one with a null id, leaves both id fields as they were.
        if (author != null && author.getId() != null) {

            this.authorId = author.getId();
            this.userId = author.getId();
        }
    }

    @PropertyName("caption")
    public String getCaption() {
        return caption == null ? "" : caption;
    }

    @PropertyName("caption")
    public void setCaption(String caption) {
        this.caption = caption;
    }

    @PropertyName("mediaType")
    public String getMediaType() {
        // A null type falls back to "image" even for a post with no media; the full constructor
        // would have chosen "text" there.
        return mediaType != null
                ? mediaType
                : (isVideo ? "video" : "image");
    }

    @PropertyName("mediaType")
    public void setMediaType(String mediaType) {

        this.mediaType = mediaType;
        // Overwrites isVideo every time. "VIDEO" sets it true, while "image" or null clear it.
        this.isVideo = "video".equalsIgnoreCase(mediaType);
    }

    @PropertyName("media")
    public List<Map<String, Object>> getMedia() {
        // On null this returns a new empty list, so adding to it changes nothing in the post.
        return media == null ? new ArrayList<>() : media;
    }

    @PropertyName("media")
    public void setMedia(List<Map<String, Object>> media) {

        this.media = media;

        // An empty or null list leaves mediaUrls and the thumbnail as they were.
        if (media == null || media.isEmpty()) {
            return;
        }

        if (this.mediaUrls == null) {
            this.mediaUrls = new ArrayList<>();
        }

        // Copies urls only when mediaUrls is still empty. If setMediaUrls or setThumbnailUrl
        // already filled it, the urls from media are not added.
        if (this.mediaUrls.isEmpty()) {

            for (Map<String, Object> item : media) {

                if (item == null) {
                    continue;
                }

                Object url = item.get("url");

                // Entries whose "url" is missing or not a String are skipped.
                if (url instanceof String) {
                    this.mediaUrls.add((String) url);
                }
            }
        }

        // Thumbnail priority: the first media item's "thumbnailUrl", then mediaUrls[0]. Either is
        // used only if no thumbnail is set yet.
        if ((thumbnailUrl == null || thumbnailUrl.isEmpty())
                && !media.isEmpty()) {

            Map<String, Object> first = media.get(0);

            Object thumbnail = first == null ? null : first.get("thumbnailUrl");

            if (thumbnail instanceof String && !((String) thumbnail).isEmpty()) {

                thumbnailUrl = (String) thumbnail;

            } else if (!mediaUrls.isEmpty()) {

                thumbnailUrl = mediaUrls.get(0);
            }
        }
    }

    @PropertyName("mediaUrls")
    public List<String> getMediaUrls() {
        return mediaUrls == null ? new ArrayList<>() : mediaUrls;
    }

    @PropertyName("mediaUrls")
    public void setMediaUrls(List<String> mediaUrls) {

        this.mediaUrls = mediaUrls;

        // Fills the thumbnail from the first url only when none is set; an existing thumbnail is
        // kept.
        if ((thumbnailUrl == null || thumbnailUrl.isEmpty())
                && mediaUrls != null
                && !mediaUrls.isEmpty()) {

            thumbnailUrl = mediaUrls.get(0);
        }
    }

    @PropertyName("thumbnailUrl")
    public String getThumbnailUrl() {

        // An empty thumbnail falls through to getMediaUrl, which may return "".
        if (thumbnailUrl != null && !thumbnailUrl.isEmpty()) {
            return thumbnailUrl;
        }

        return getMediaUrl();
    }

    @PropertyName("thumbnailUrl")
    public void setThumbnailUrl(String thumbnailUrl) {

        this.thumbnailUrl = thumbnailUrl;

        // With no urls yet, the thumbnail also becomes mediaUrls[0]. Example: calling
        // setThumbnailUrl("t") first gives mediaUrls ["t"], so a later setMedia will not copy
        // media urls.
        if ((mediaUrls == null || mediaUrls.isEmpty())
                && thumbnailUrl != null
                && !thumbnailUrl.isEmpty()) {

            if (mediaUrls == null) {
                mediaUrls = new ArrayList<>();
            }

            mediaUrls.add(thumbnailUrl);
        }
    }

    @Exclude
    public String getMediaUrl() {

        if (mediaUrls != null
                && !mediaUrls.isEmpty()
                && mediaUrls.get(0) != null
                && !mediaUrls.get(0).trim().isEmpty()) {

            return mediaUrls.get(0);
        }

        if (thumbnailUrl != null && !thumbnailUrl.trim().isEmpty()) {
            return thumbnailUrl;
        }

        if (media != null && !media.isEmpty() && media.get(0) != null) {

            Object url = media.get(0).get("url");

            if (url instanceof String && !((String) url).trim().isEmpty()) {
                return (String) url;
            }
        }

        return "";
    }

    @Exclude
    public void setMediaUrl(String url) {

        // Runs before the url check, so even a null or empty url leaves mediaUrls non-null.
        if (mediaUrls == null) {
            mediaUrls = new ArrayList<>();
        }

        if (url == null || url.isEmpty()) {
            return;
        }

        // Replaces only the first url; any later urls stay as they are.
        if (mediaUrls.isEmpty()) {
            mediaUrls.add(url);
        } else {
            mediaUrls.set(0, url);
        }

        // An existing thumbnail is kept, so after replacing the url it can still point at the old
        // media.
        if (thumbnailUrl == null || thumbnailUrl.isEmpty()) {
            thumbnailUrl = url;
        }
    }

    @Exclude
    public boolean isVideo() {
        // True if either the flag or the type says video.
        return isVideo || "video".equalsIgnoreCase(mediaType);
    }

    @Exclude
    public void setVideo(boolean video) {

        this.isVideo = video;

        // setVideo(false) does not change mediaType, so isVideo() stays true while mediaType is
        // "video".
        if (video) {
            mediaType = "video";
        }
    }

    @PropertyName("visibility")
    public String getVisibility() {
        // Null reads as "public", matching toMap.
        return visibility == null ? "public" : visibility;
    }

    @PropertyName("visibility")
    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    @PropertyName("mentionedUserIds")
    public List<String> getMentionedUserIds() {
        // The list getters here return a new list on null, so edits to that list are not kept on
        // the post.
        return mentionedUserIds == null ? new ArrayList<>() : mentionedUserIds;
    }

    @PropertyName("mentionedUserIds")
    public void setMentionedUserIds(List<String> mentionedUserIds) {
        this.mentionedUserIds = mentionedUserIds;
    }

    @PropertyName("location")
    public Object getLocation() {
        return location;
    }

    @PropertyName("location")
    public void setLocation(Object location) {
        this.location = location;
    }

    @Exclude
    public String getLocationString() {

        if (location == null) {
            return "";
        }

        if (location instanceof String) {
            return (String) location;
        }

        if (location instanceof Map) {

            Map<?, ?> map = (Map<?, ?>) location;

            // Map keys are tried in this order: name, formattedAddress, address, city, location.
            // The first one holding a String wins.
            if (map.containsKey("name")
                    && map.get("name") instanceof String) {

                return (String) map.get("name");
            }

            if (map.containsKey("formattedAddress")
                    && map.get("formattedAddress") instanceof String) {

                return (String) map.get("formattedAddress");
            }

            if (map.containsKey("address")
                    && map.get("address") instanceof String) {

                return (String) map.get("address");
            }

            if (map.containsKey("city")
                    && map.get("city") instanceof String) {

                return (String) map.get("city");
            }

            if (map.containsKey("location")
                    && map.get("location") instanceof String) {

                return (String) map.get("location");
            }
        }

        // Any other value, or a map with none of those keys, falls back to toString.
        String fallback = location.toString();

        // A Map prints as "{...}", for example {lat=1, lng=2}, so a map with no readable key
        // yields "" instead of raw map text.
        if (fallback.startsWith("{")) {
            return "";
        }

        return fallback;
    }

    @PropertyName("hashtags")
    public List<String> getHashtags() {
        return hashtags == null ? new ArrayList<>() : hashtags;
    }

    @PropertyName("hashtags")
    public void setHashtags(List<String> hashtags) {
        this.hashtags = hashtags;
    }

    @PropertyName("userTags")
    public List<Map<String, Object>> getUserTags() {
        return userTags == null ? new ArrayList<>() : userTags;
    }

    @PropertyName("userTags")
    public void setUserTags(List<Map<String, Object>> tags) {
        this.userTags = tags;
    }

    @PropertyName("topics")
    public List<String> getTopics() {
        return topics == null ? new ArrayList<>() : topics;
    }

    @PropertyName("topics")
    public void setTopics(List<String> topics) {
        this.topics = topics;
    }

    @Exclude
    public String getPrimaryTopic() {
        // "general" when no topic is set.
        return topics != null && !topics.isEmpty()
                ? topics.get(0)
                : "general";
    }

    @PropertyName("settings")
    public Map<String, Object> getSettings() {
        // On null this returns a fresh default map; edits to it are not kept on the post.
        return settings == null ? defaultSettings() : settings;
    }

    @PropertyName("settings")
    public void setSettings(Map<String, Object> settings) {
        this.settings = settings;
    }

    @PropertyName("likesCount")
    public int getLikesCount() {
        // The stored long is cast to int after clamping.
        return (int) Math.max(0, likesCount);
    }

    @PropertyName("likesCount")
    public void setLikesCount(Object value) {

        if (value instanceof Number) {
            likesCount = Math.max(0, ((Number) value).longValue());
        } else if (value instanceof String) {

            // Non-digits are stripped first, so "1,234" becomes 1234 and "-5" becomes 5. An empty
            // result or one too long for a long throws, and the catch keeps the previous count.
            try {
                likesCount = Math.max(0, Long.parseLong(
                        ((String) value).replaceAll("[^0-9]", "")
                ));
            } catch (Exception ignored) {}
        }
    }

    @PropertyName("commentsCount")
    public int getCommentsCount() {
        return (int) Math.max(0, commentsCount);
    }

    @PropertyName("commentsCount")
    public void setCommentsCount(Object value) {

        if (value instanceof Number) {
            commentsCount = Math.max(0, ((Number) value).longValue());
        } else if (value instanceof String) {

            try {
                commentsCount = Math.max(0, Long.parseLong(
                        ((String) value).replaceAll("[^0-9]", "")
                ));
            } catch (Exception ignored) {}
        }
    }

    @PropertyName("sharesCount")
    public int getSharesCount() {
        return (int) Math.max(0, sharesCount);
    }

    @PropertyName("sharesCount")
    public void setSharesCount(Object value) {

        // Unlike likes and comments, the shares, saves and views setters ignore String values.
        if (value instanceof Number) {
            sharesCount = Math.max(0, ((Number) value).longValue());
        }
    }

    @PropertyName("savesCount")
    public int getSavesCount() {
        return (int) Math.max(0, savesCount);
    }

    @PropertyName("savesCount")
    public void setSavesCount(Object value) {

        if (value instanceof Number) {
            savesCount = Math.max(0, ((Number) value).longValue());
        }
    }

    @PropertyName("viewsCount")
    public int getViewsCount() {
        return (int) Math.max(0, viewsCount);
    }

    @PropertyName("viewsCount")
    public void setViewsCount(Object value) {

        if (value instanceof Number) {
            viewsCount = Math.max(0, ((Number) value).longValue());
        }
    }

    @PropertyName("isPinned")
    public boolean isPinned() {
        return isPinned;
    }

    @PropertyName("isPinned")
    public void setIsPinned(Object value) {

        // Booleans are taken as they are. Strings go through Boolean.parseBoolean, so only "true"
        // in any case gives true, and any other type leaves the flag unchanged.
        if (value instanceof Boolean) {
            isPinned = (Boolean) value;
        } else if (value instanceof String) {
            isPinned = Boolean.parseBoolean((String) value);
        }
    }

    @PropertyName("isArchived")
    public boolean isArchived() {
        return isArchived;
    }

    @PropertyName("isArchived")
    public void setIsArchived(Object value) {

        if (value instanceof Boolean) {
            isArchived = (Boolean) value;
        } else if (value instanceof String) {
            isArchived = Boolean.parseBoolean((String) value);
        }
    }

    @PropertyName("isEdited")
    public boolean isEdited() {
        return isEdited;
    }

    @PropertyName("isEdited")
    public void setIsEdited(Object value) {

        if (value instanceof Boolean) {
            isEdited = (Boolean) value;
        } else if (value instanceof String) {
            isEdited = Boolean.parseBoolean((String) value);
        }
    }

    public void setBoostedUntil(Timestamp boostedUntil) {
        this.boostedUntil = boostedUntil;
    }

    public Timestamp getBoostedUntil() {
        return boostedUntil;
    }

    @Exclude
    public boolean isBoostActive() {
        if (!isBoosted) return false;
        // Reached only when isBoosted is true, so a boost without an expiry never ends.
        if (boostedUntil == null) return isBoosted;
        return boostedUntil.toDate().after(new java.util.Date());
    }

    public boolean isBoosted() {
        // Returns the computed state, not the raw field, so an expired boost reads false even
        // though the flag is still set.
        return isBoostActive();
    }

    public void setBoosted(boolean boosted) {
        this.isBoosted = boosted;
    }

    /**
     * Kept in memory only, for ranking; it is never stored.
     */
    @Exclude
    public double getRecommendationScore() {
        return recommendationScore;
    }

    @Exclude
    public void setRecommendationScore(double recommendationScore) {
        this.recommendationScore = recommendationScore;
    }

    @PropertyName("createdAt")
    public Timestamp getCreatedAt() {
        return createdAt;
    }

    @PropertyName("createdAt")
    public void setCreatedAt(Object value) {

        // Accepts a Timestamp, a Date or epoch millis, and updates both createdAt and
        // createdAtMillis together. Other types are ignored.
        if (value instanceof Timestamp) {

            createdAt = (Timestamp) value;
            createdAtMillis = createdAt.toDate().getTime();

        } else if (value instanceof Date) {

            Date date = (Date) value;

            createdAt = new Timestamp(date);
            createdAtMillis = date.getTime();

        } else if (value instanceof Number) {

            // A Number is treated as epoch milliseconds; for example 1000 gives a Timestamp one
            // second after the epoch.
            createdAtMillis = ((Number) value).longValue();
            createdAt = new Timestamp(new Date(createdAtMillis));
        }
    }

    @PropertyName("updatedAt")
    public Timestamp getUpdatedAt() {
        return updatedAt;
    }

    @PropertyName("updatedAt")
    public void setUpdatedAt(Object value) {

        // Unlike setCreatedAt, a Number is ignored here.
        if (value instanceof Timestamp) {
            updatedAt = (Timestamp) value;
        } else if (value instanceof Date) {
            updatedAt = new Timestamp((Date) value);
        }
    }

    @Exclude
    public long getCreatedAtMillis() {

        // The field starts at construction time, so the later fallbacks apply only after
        // setCreatedAtMillis stores zero or a negative value.
        if (createdAtMillis > 0) {
            return createdAtMillis;
        }

        if (createdAt != null) {
            return createdAt.toDate().getTime();
        }

        return System.currentTimeMillis();
    }

    @Exclude
    public void setCreatedAtMillis(long createdAtMillis) {
        // Does not change createdAt, so the two can drift apart after this call.
        this.createdAtMillis = createdAtMillis;
    }

    @Exclude
    public String getTimeAgo() {
        return timeAgo == null ? "" : timeAgo;
    }

    @Exclude
    public void setTimeAgo(String timeAgo) {
        this.timeAgo = timeAgo;
    }

    @Exclude
    public String getVideoDuration() {
        return videoDuration;
    }

    @Exclude
    public void setVideoDuration(String duration) {
        this.videoDuration = duration;
    }

    @Exclude
    public String getMediaCountText() {
        return mediaCountText;
    }

    @Exclude
    public void setMediaCountText(String text) {
        this.mediaCountText = text;
    }

    @Exclude
    public String getLikedByText() {
        return likedByText;
    }

    @Exclude
    public void setLikedByText(String likedByText) {
        this.likedByText = likedByText;
    }

    @Exclude
    public Comment getFeaturedComment() {
        return featuredComment;
    }

    @Exclude
    public void setFeaturedComment(Comment featuredComment) {
        this.featuredComment = featuredComment;
    }

    @Exclude
    public boolean isLiked() {
        return isLiked;
    }

    @Exclude
    public void setLiked(boolean liked) {
        this.isLiked = liked;
    }

    @Exclude
    public boolean isSaved() {
        return isSaved;
    }

    @Exclude
    public void setSaved(boolean saved) {
        this.isSaved = saved;
    }

    @Exclude
    public boolean isSuggestedProfiles() {
        return isSuggestedProfiles;
    }

    @Exclude
    public void setSuggestedProfiles(boolean suggestedProfiles) {
        this.isSuggestedProfiles = suggestedProfiles;
    }

    @Exclude
    public List<User> getSuggestedUsers() {
        return suggestedUsers == null ? new ArrayList<>() : suggestedUsers;
    }

    @Exclude
    public void setSuggestedUsers(List<User> suggestedUsers) {
        this.suggestedUsers = suggestedUsers;
    }

    @Exclude
    public boolean isAd() {
        return isAd;
    }

    @Exclude
    public void setAd(boolean ad) {
        this.isAd = ad;
    }

    @Exclude
    public String getAdNetwork() {
        return adNetwork == null ? "admob" : adNetwork;
    }

    @Exclude
    public void setAdNetwork(String adNetwork) {
        this.adNetwork = adNetwork;
    }

    @Exclude
    public String getAdHeadline() {
        return adHeadline == null ? "Promoted" : adHeadline;
    }

    @Exclude
    public void setAdHeadline(String adHeadline) {
        this.adHeadline = adHeadline;
    }

    @Exclude
    public String getAdBody() {
        return adBody == null ? "" : adBody;
    }

    @Exclude
    public void setAdBody(String adBody) {
        this.adBody = adBody;
    }

    @Exclude
    public String getAdCtaText() {
        // The stored text is passed through AdManager.cleanCallToAction on every read; the raw
        // value is kept unchanged.
        return AdManager.cleanCallToAction(adCtaText);
    }

    @Exclude
    public void setAdCtaText(String adCtaText) {
        this.adCtaText = adCtaText;
    }

    /**
     * getUser and setUser are aliases for the author accessors and follow the same id-syncing
     * rules.
     */
    @Exclude
    public User getUser() {
        return getAuthor();
    }

    @Exclude
    public void setUser(User user) {
        setAuthor(user);
    }

    @PropertyName("userId")
    public String getUserId() {
        return getAuthorId();
    }

    @PropertyName("userId")
    public void setUserId(String userId) {

        this.userId = userId;

        if (this.authorId == null) {
            this.authorId = userId;
        }
    }

    /**
     * Builds the Firestore write map field by field, with defaults for nulls instead of relying on
     * bean mapping. There is no userId key; readers get it back through getUserId, which resolves
     * via authorId.
     */
    public Map<String, Object> toMap() {

        HashMap<String, Object> post = new HashMap<>();

        post.put("postId", this.postId == null ? "" : this.postId);
        // Uses the resolved id, so a post known only by userId or by author is still written with
        // an authorId.
        post.put("authorId", getAuthorId());
        post.put("caption", this.caption == null ? "" : this.caption);

        post.put(
                "mediaType",
                this.mediaType == null
                        ? (this.isVideo ? "video" : "image")
                        : this.mediaType
        );

        post.put("media", this.media == null ? new ArrayList<>() : this.media);
        post.put("mediaUrls", this.mediaUrls == null ? new ArrayList<>() : this.mediaUrls);
        // Only a null thumbnail falls back to getMediaUrl; an empty string is written as it is.
        post.put("thumbnailUrl", this.thumbnailUrl == null ? getMediaUrl() : this.thumbnailUrl);
        post.put("visibility", this.visibility == null ? "public" : this.visibility);
        post.put("mentionedUserIds", this.mentionedUserIds == null ? new ArrayList<>() : this.mentionedUserIds);

        post.put("location", this.location);

        post.put("hashtags", this.hashtags == null ? new ArrayList<>() : this.hashtags);
        post.put("userTags", this.userTags == null ? new ArrayList<>() : this.userTags);
        post.put("topics", this.topics == null ? new ArrayList<>() : this.topics);
        post.put("settings", this.settings == null ? defaultSettings() : this.settings);

        post.put("likesCount", Math.max(0, this.likesCount));
        post.put("commentsCount", Math.max(0, this.commentsCount));
        post.put("sharesCount", Math.max(0, this.sharesCount));
        post.put("savesCount", Math.max(0, this.savesCount));
        post.put("viewsCount", Math.max(0, this.viewsCount));

        post.put("isPinned", this.isPinned);
        post.put("isArchived", this.isArchived);
        post.put("isEdited", this.isEdited);
        // Writes the computed boost state, so an expired boost is stored as false. boostedUntil is
        // written only when it is set.
        post.put("isBoosted", isBoostActive());
        if (this.boostedUntil != null) post.put("boostedUntil", this.boostedUntil);

        post.put("createdAt", this.createdAt == null ? FieldValue.serverTimestamp() : this.createdAt);
        // updatedAt is always stamped by the server on write, whatever the field holds.
        post.put("updatedAt", FieldValue.serverTimestamp());

        return post;
    }
}
