/*
 * Holds one user's profile as it moves to and from Firestore. The Firestore mapper fills it
 * through annotated setters, many of which accept a Boolean, String or Number and coerce it. Alias
 * keys such as name, fullName, avatarUrl, profilePictureUrl, userAvatar and link only fill a field
 * that is still empty. Getters normalise what they return: counts are clamped at zero, default
 * cover, avatar, age and name values are substituted, and presence, suspension and boost state are
 * derived from timestamps against the current clock. Presence depends on call order, because
 * setIsOnline marks the flag as explicit and that changes how setLastActiveAt and isOnline treat
 * the heartbeat time. toMap writes a subset of the fields back out as a plain map.
 */
package com.belrotro.sangfy.models;

import android.text.TextUtils;

import com.belrotro.sangfy.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.PropertyName;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.Timestamp;

/**
 * Document keys with no matching property are skipped by the mapper without a warning, so extra
 * fields in a user document do not break deserialisation.
 */
@IgnoreExtraProperties
public class User {

    /**
     * Returned by getCoverPhotoUrl, getCoverUrl and getCoverImageUrl whenever no usable cover URL
     * is stored.
     */
    public static final String DEFAULT_COVER_URL = "https://images.unsplash.com/photo-1598512199776-e0747530204a?w=600&auto=format&fit=crop&q=60&ixlib=rb-4.1.0&ixid=M3wxMjA3fDB8MHxzZWFyY2h8MTc2fHxiYW5uZXIlMjBiYWNrZ3JvdW5kfGVufDB8MHwwfHx8MA%3D%3D";

    // 7 minutes
    public static final long PRESENCE_INACTIVITY_THRESHOLD_MS = 7 * 60 * 1000L;

    private String uid;
    private String username;
    private String displayName;
    private String photoUrl;
    private String bio;
    private boolean isVerified;
    private boolean isPrivate;
    private boolean isOnline;
    /**
     * When false, isOnline() returns false whatever the heartbeat time or stored flag says.
     */
    private boolean onlineStatusVisible = true;
    private boolean readReceiptVisible = true;
    private boolean allowMessages = true;
    private boolean showDistance = true;
    private String location;
    private double latitude;
    private double longitude;
    /**
     * Display text only; nothing here computes it from latitude and longitude. getDistance falls
     * back to location when this is blank or the literal "null".
     */
    private String distance;
    private long followersCount;
    private long followingCount;
    private long postsCount;
    /**
     * Kept non-negative by setPoints, getPoints and toMap.
     */
    private long points = 0;
    private String referralCode;
    private String referredBy;
    private long referralCount = 0;
    private long totalEarnedPoints = 0;

    // Individual Field Privacy Controls
    private String genderPrivacy = "everyone";
    private String dobPrivacy = "everyone";
    private String orientationPrivacy = "everyone";
    private String groupAddPrivacy = "everyone";
    private String orientation;
    private String gender;
    private String pronouns;
    private String dateOfBirth;
    private boolean showGender = true;
    private boolean showOrientation = true;
    private boolean showDob = true;
    private String website;
    private String banReason;
    private String coverPhotoUrl;
    private boolean isProfileBoosted = false;
    private Timestamp profileBoostedUntil;
    /**
     * A document without this key keeps true, so isRegistrationComplete and isAccountAccessible
     * then depend only on the username and account state.
     */
    private boolean isProfileComplete = true; // true by default
    private String lastDailyRewardClaimDate;
    /**
     * Zero means unknown. getAge reports 18 in that case, getAgeInt reports 0, and getAgeInt
     * prefers an age computed from dateOfBirth when one parses.
     */
    private int age = 0;
    /**
     * The constructors, setTags and setInterests keep interests and tags holding the same entries.
     */
    private List<String> interests = new ArrayList<>();

    /**
     * Set by setIsOnline and setOnline and never cleared. Once true, setLastActiveAt stops
     * recomputing isOnline, and isOnline() returns the stored flag for any heartbeat within the
     * inactivity window.
     */
    private boolean isOnlineExplicitlySet = false;
    private boolean isSuspended = false;
    /**
     * Zero together with isSuspended means a suspension with no end date; see isSuspended().
     */
    private long suspendedUntil = 0; // Timestamp in milliseconds
    private boolean isBanned = false;

    /**
     * Starts at construction time, so a document without createdAt reports the moment it was
     * loaded.
     */
    private Timestamp createdAt = Timestamp.now();
    /**
     * Null means no heartbeat has been seen; isOnline() then returns the stored isOnline flag as
     * it stands.
     */
    private Timestamp lastActiveAt = null;

    // Discoverability
    private boolean allowDiscovery = true;

    private List<String> tags = new ArrayList<>();

    // Empty constructor for Firebase
    public User() {
        // Ensure null-safe defaults for critical fields
        allowMessages = true;
        interests = new ArrayList<>();
        tags = new ArrayList<>();
    }

    // Basic constructor for simple cases
    public User(String uid, String username, String displayName, String photoUrl, String bio) {
        // Runs the no-arg constructor first so the list fields and defaults are in place before
        // the arguments overwrite them.
        this();
        this.uid = uid;
        this.username = username;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.bio = bio;
    }

    // Full constructor
    public User(String uid, String displayName, String username, String avatarUrl, String bio, 
                boolean isVerified, boolean isOnline, String city, String ageString, 
                String pronouns, String orientation, List<String> tags, String distance, 
                int postsCount, String followersCount, String followingCount) {
        this();
        this.uid = uid;
        this.displayName = displayName;
        this.username = username;
        this.photoUrl = avatarUrl;
        this.bio = bio;
        this.isVerified = isVerified;
        this.isOnline = isOnline;
        this.location = city;
        
        // A null, empty or non-numeric ageString throws, and the age falls back to 18.
        try {
            this.age = Integer.parseInt(ageString);
        } catch (Exception e) {
            this.age = 18;
        }
        
        this.pronouns = pronouns;
        this.orientation = orientation;
        // A non-null list is kept by reference. interests gets its own copy here, unlike setTags
        // and setInterests, which make both fields share one list.
        this.tags = (tags != null) ? tags : new ArrayList<>();
        this.interests = new ArrayList<>(this.tags); // keep both fields in sync
        this.distance = distance;
        // A negative postsCount such as -3 is stored as 0.
        this.postsCount = Math.max(0, postsCount);
        
        // Every non-digit is stripped before parsing: "1,204" becomes 1204 and "1.2K" becomes 12.
        // A null or digit-free string throws, and the count stays 0.
        try {
            this.followersCount = Math.max(0, Long.parseLong(followersCount.replaceAll("[^0-9]", "")));
        } catch (Exception e) {}
        
        try {
            this.followingCount = Math.max(0, Long.parseLong(followingCount.replaceAll("[^0-9]", "")));
        } catch (Exception e) {}
    }

    // Getters (property names and aliases)
    public String getUid() { return uid; }

    /**
     * Alias for uid, excluded so no extra "id" key is read or written.
     */
    @Exclude
    public String getId() { return uid; }

    public String getUsername() { return username; }
    public String getDisplayName() { return displayName; }

    /**
     * Falls back from displayName to username to a fixed placeholder, so callers never get null or
     * an empty name.
     */
    @Exclude
    public String getName() {
        if (!TextUtils.isEmpty(displayName)) return displayName;
        if (!TextUtils.isEmpty(username)) return username;
        return "Sangfy User";
    }

    public String getPhotoUrl() { return photoUrl; }
    public String getBio() { return bio; }

    /**
     * Excluded alias, so only the coverPhotoUrl key is mapped.
     */
    @Exclude
    public String getCoverImageUrl() { return getCoverPhotoUrl(); }

    @PropertyName("coverPhotoUrl")
    public String getCoverPhotoUrl() {
        // Null, blank or the literal text "null" all yield the default cover. The setter refuses
        // those values too, so a stored cover is never replaced by one of them.
        if (coverPhotoUrl == null || coverPhotoUrl.trim().isEmpty() || coverPhotoUrl.equalsIgnoreCase("null")) {
            return DEFAULT_COVER_URL;
        }
        return coverPhotoUrl;
    }

    /**
     * Exposes isPrivate under the "private" key as well; the isPrivate() getter below covers
     * "isPrivate".
     */
    @PropertyName("private")
    public boolean getPrivate() { return isPrivate; }

    /**
     * Clamped on read, so a negative value that reached the field is reported as 0.
     */
    public long getFollowersCount(){
        return Math.max(0, followersCount);
    }

    public long getFollowingCount() { return Math.max(0, followingCount); }
    public long getPostsCount() { return Math.max(0, postsCount); }
    public long getPoints() { return Math.max(0, points); }
    public String getReferralCode() { return referralCode; }
    public String getReferredBy() { return referredBy; }
    public long getReferralCount() { return referralCount; }
    public long getTotalEarnedPoints() { return totalEarnedPoints; }

    /**
     * The four privacy getters and their setters are all excluded, so the mapper neither reads nor
     * writes these fields and toMap leaves them out. A null is reported as "everyone".
     */
    @Exclude
    public String getGenderPrivacy() { return genderPrivacy != null ? genderPrivacy : "everyone"; }
    @Exclude
    public String getDobPrivacy() { return dobPrivacy != null ? dobPrivacy : "everyone"; }
    @Exclude
    public String getOrientationPrivacy() { return orientationPrivacy != null ? orientationPrivacy : "everyone"; }
    @Exclude
    public String getGroupAddPrivacy() { return groupAddPrivacy != null ? groupAddPrivacy : "everyone"; }

    public String getGender() { return gender; }
    public String getPronouns() { return pronouns; }
    @Exclude
    public String getDateOfBirth() { return dateOfBirth != null ? dateOfBirth : ""; }
    public String getLastDailyRewardClaimDate() { return lastDailyRewardClaimDate; }
    public String getWebsite() { return website; }
    /**
     * Reports the expiry-aware value from isProfileBoostActive, not the raw flag.
     */
    public boolean isProfileBoosted() { return isProfileBoostActive(); }
    public Timestamp getProfileBoostedUntil() { return profileBoostedUntil; }
    
    // Age may be stored as a String or a Number
    @Exclude
    public Object getAge() { return age > 0 ? age : 18; }
    
    // Setter to handle Object deserialization safely
    @Exclude
    public void setAge(Object value) {
        // Null resets the age to 18. A Number is truncated, so 24.9 becomes 24. An unparsable
        // String also gives 18. Any other type leaves the age unchanged.
        if (value == null) {
            this.age = 18;
            return;
        }
        if (value instanceof Number) {
            this.age = ((Number) value).intValue();
        } else if (value instanceof String) {
            try {
                this.age = Integer.parseInt((String) value);
            } catch (Exception e) {
                this.age = 18;
            }
        }
    }

    @Exclude
    public int getAgeInt() {
        // Prefers an age computed from dateOfBirth over the stored age field.
        Date dob = getDateOfBirthAsDate();
        if (dob != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(dob);
            Calendar today = Calendar.getInstance();
            int diff = today.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
            // Subtracts a year when today's month and day come before the birthday's. A July
            // birthday checked in May takes 25 down to 24.
            if (today.get(Calendar.MONTH) < cal.get(Calendar.MONTH)
                    || (today.get(Calendar.MONTH) == cal.get(Calendar.MONTH)
                    && today.get(Calendar.DAY_OF_MONTH) < cal.get(Calendar.DAY_OF_MONTH))) {
                diff--;
            }
            // Only ages from 1 to 119 are accepted. A birth date in the current year gives 0 and
            // falls through to the stored age.
            if (diff > 0 && diff < 120) return diff;
        }
        // Returns 0 rather than getAge's 18 when nothing is known.
        return age > 0 ? age : 0;
    }

    @Exclude
    public String getAgeString() { return String.valueOf(getAgeInt()); }

    @Exclude
    public Date getDateOfBirthAsDate() {
        // Returns null for an empty date, and also when no listed format matches.
        if (dateOfBirth == null || dateOfBirth.trim().isEmpty()) return null;
        // Formats are tried in order and the first that parses wins. "MMMM dd, yyyy" comes first
        // and is the form setDateOfBirth writes, for example "July 14, 1995", with English month
        // names fixed by Locale.ENGLISH.
        String[] formats = {"MMMM dd, yyyy", "dd MMMM yyyy", "yyyy-MM-dd", "dd/MM/yyyy"};
        for (String fmt : formats) {
            try {
                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(fmt, java.util.Locale.ENGLISH);
                return sdf.parse(dateOfBirth.trim());
            } catch (Exception ignored) { }
        }
        return null;
    }
    @Exclude
    public int getDefaultAvatarResId() {
        // Chooses the bundled drawable by isFemale(), which checks gender, then pronouns, then
        // photoUrl.
        return isFemale() ? R.drawable.avatar_female : R.drawable.avatar_male;
    }

    @Exclude
    public String getAvatarUrl() {
        // A blank photo URL, or one naming a bundled placeholder, is replaced by an
        // android.resource URI for the drawable that matches isFemale().
        if (photoUrl == null || photoUrl.trim().isEmpty() || photoUrl.contains("avatar_male") || photoUrl.contains("avatar_female")) {
            return isFemale() ? "android.resource://com.belrotro.sangfy/drawable/avatar_female" 
                              : "android.resource://com.belrotro.sangfy/drawable/avatar_male";
        }
        return photoUrl;
    }

    @Exclude
    public void setAvatarUrl(String photoUrl) { this.photoUrl = photoUrl; }

    @PropertyName("avatarUrl")
    public void setAvatarUrlProperty(String photoUrl) {
        // The "avatarUrl" key fills photoUrl only while it is empty. A later photoUrl value
        // overwrites it, but an avatarUrl arriving after photoUrl is ignored.
        if (TextUtils.isEmpty(this.photoUrl)) {
            this.photoUrl = photoUrl;
        }
    }

    @Exclude
    public String getOrientation() { return orientation; }
    @Exclude
    public String getLocation() { return location; }

    @Exclude
    public String getCity() { return location != null ? location : ""; }

    @Exclude
    public String getCoverUrl() { return getCoverPhotoUrl(); }

    @Exclude
    public void setCoverUrl(String coverUrl) { setCoverPhotoUrl(coverUrl); }

    /**
     * A null list yields a fresh empty list on each call, so anything added to it is not kept.
     */
    @Exclude
    public List<String> getTags() { return tags != null ? tags : new ArrayList<>(); }

    @Exclude
    public List<String> getInterests() { return interests != null ? interests : new ArrayList<>(); }
    
    @Exclude
    public void setAllowDiscovery(boolean allowDiscovery) { this.allowDiscovery = allowDiscovery; }

    // Custom distance getter with fallback to location
    @Exclude
    public String getDistance() {
        // Blank or "null" distance text falls back to the location string, then to an empty
        // string.
        if (distance != null && !distance.trim().isEmpty() && !distance.equalsIgnoreCase("null")) {
            return distance;
        }
        if (location != null && !location.trim().isEmpty()) {
            return location;
        }
        return "";
    }

    @Exclude
    public double getLatitude() { return latitude; }

    @Exclude
    public double getLongitude() { return longitude; }

    /**
     * The "verified" and "isVerified" keys read and write the same field.
     */
    @PropertyName("verified")
    public boolean getVerified() { return isVerified; }

    /**
     * Goes through isOnline(), so this key reports the time-based result, not the raw stored flag.
     */
    @PropertyName("online")
    public boolean getOnline() { return isOnline(); }

    // Both property keys map to the same fields
    @PropertyName("isVerified")
    public boolean isVerified() { return isVerified; }

    @PropertyName("isPrivate")
    public boolean isPrivate() { return isPrivate; }

    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }

    // --- Firestore Getters ---
    @Exclude
    public String getEmail() { return email; }

    @PropertyName("onlineStatusVisible")
    public boolean isOnlineStatusVisible() { return onlineStatusVisible; }

    @PropertyName("readReceiptVisible")
    public boolean isReadReceiptVisible() { return readReceiptVisible; }

    @Exclude
    public long getCreatedAtMillis() {
        // A null timestamp reads as 0 milliseconds.
        return createdAt != null ? createdAt.toDate().getTime() : 0;
    }

    @PropertyName("lastActiveAt")
    public Timestamp getLastActiveAt() {
        return lastActiveAt;
    }

    @PropertyName("createdAt")
    public Timestamp getCreatedAt() {
        return createdAt;
    }

    @Exclude
    public long getLastActiveAtMillis() {
        // Returns 0 when no heartbeat has been recorded.
        return lastActiveAt != null ? lastActiveAt.toDate().getTime() : 0;
    }

    public void setProfileBoostedUntil(Timestamp profileBoostedUntil) { this.profileBoostedUntil = profileBoostedUntil; }

    @Exclude
    public boolean isProfileBoostActive() {
        // A set flag with no end time counts as boosted indefinitely. Otherwise the boost lasts
        // until the end time passes the current clock.
        if (!isProfileBoosted) return false;
        if (profileBoostedUntil == null) return isProfileBoosted;
        return profileBoostedUntil.toDate().after(new java.util.Date());
    }

    @PropertyName("isOnline")
    public boolean isOnline() {
        // Respect explicit onlineStatusVisible toggle
        if (!onlineStatusVisible) return false;

        // Presence is re-evaluated on every call from the current clock. With the 420000 ms
        // window, a heartbeat 3 minutes old gives diff 180000 and reads online, while one 10
        // minutes old reads offline. A heartbeat more than 60 s in the future also reads offline
        // unless isOnline was set explicitly.
        if (lastActiveAt != null) {
            long diff = System.currentTimeMillis() - lastActiveAt.toDate().getTime();
            // If they haven't sent a heartbeat in PRESENCE_INACTIVITY_THRESHOLD_MS, they are offline
            if (diff > PRESENCE_INACTIVITY_THRESHOLD_MS) return false;
            // Unless isOnline was set explicitly, compute it from the lastActiveAt threshold
            if (!isOnlineExplicitlySet) return diff >= -60000L && diff < PRESENCE_INACTIVITY_THRESHOLD_MS;
        }

        // Explicitly set and recent enough, or no heartbeat timestamp at all
        return isOnline;
    }

    @PropertyName("showDistance")
    public boolean isShowDistance() { return showDistance; }

    /**
     * These coercing setters share one pattern: a Boolean is taken as is, a String is true only
     * for "true" in any case, so "yes" gives false, and any nonzero Number is true, so 2 gives
     * true. Null or any other type leaves the field unchanged.
     */
    @PropertyName("isPrivate")
    public void setIsPrivate(Object value) {
        if (value instanceof Boolean) isPrivate = (Boolean) value;
        else if (value instanceof String) isPrivate = Boolean.parseBoolean((String) value);
        else if (value instanceof Number) isPrivate = ((Number) value).intValue() != 0;
    }

    /**
     * The "private" and "isPrivate" keys both write isPrivate.
     */
    @PropertyName("private")
    public void setPrivate(Object value) { setIsPrivate(value); }

    @PropertyName("verified")
    public void setVerified(Object value) { setIsVerified(value); }

    @PropertyName("isVerified")
    public void setIsVerified(Object value) {
        if (value instanceof Boolean) isVerified = (Boolean) value;
        else if (value instanceof String) isVerified = Boolean.parseBoolean((String) value);
        else if (value instanceof Number) isVerified = ((Number) value).intValue() != 0;
    }

    @PropertyName("isOnline")
    public void setIsOnline(Object value) { 
        if (value instanceof Boolean) isOnline = (Boolean) value;
        else if (value instanceof String) isOnline = Boolean.parseBoolean((String) value);
        else if (value instanceof Number) isOnline = ((Number) value).intValue() != 0;
        // Runs even when the value's type was not recognised, for example null, so the explicit
        // mode switches on without the flag changing.
        isOnlineExplicitlySet = true;
    }

    @PropertyName("online")
    public void setOnline(Object value) { setIsOnline(value); }

    @PropertyName("onlineStatusVisible")
    public void setOnlineStatusVisible(Object value) {
        if (value instanceof Boolean) onlineStatusVisible = (Boolean) value;
        else if (value instanceof String) onlineStatusVisible = Boolean.parseBoolean((String) value);
        else if (value instanceof Number) onlineStatusVisible = ((Number) value).intValue() != 0;
    }

    @PropertyName("readReceiptVisible")
    public void setReadReceiptVisible(Object value) {
        if (value instanceof Boolean) readReceiptVisible = (Boolean) value;
        else if (value instanceof String) readReceiptVisible = Boolean.parseBoolean((String) value);
        else if (value instanceof Number) readReceiptVisible = ((Number) value).intValue() != 0;
    }

    @PropertyName("isSuspended")
    public boolean isSuspended() { 
        // A suspension with suspendedUntil 0 never ends. Otherwise it ends once suspendedUntil, in
        // epoch milliseconds, is no longer in the future.
        if (!isSuspended) return false;
        if (suspendedUntil == 0) return true;
        return suspendedUntil > System.currentTimeMillis();
    }

    @PropertyName("isSuspended")
    public void setSuspended(Object value) {
        if (value instanceof Boolean) isSuspended = (Boolean) value;
        else if (value instanceof String) isSuspended = Boolean.parseBoolean((String) value);
        else if (value instanceof Number) isSuspended = ((Number) value).intValue() != 0;
    }

    @PropertyName("suspendedUntil")
    public long getSuspendedUntil() { return suspendedUntil; }

    @PropertyName("suspendedUntil")
    public void setSuspendedUntil(Object value) {
        // Accepts a Number or a numeric String. Anything else, or an unparsable string, keeps the
        // previous value.
        if (value instanceof Number) suspendedUntil = ((Number) value).longValue();
        else if (value instanceof String) {
            try { suspendedUntil = Long.parseLong((String) value); } catch (Exception ignored) {}
        }
    }

    @PropertyName("isBanned")
    public boolean isBanned() { return isBanned; }

    @PropertyName("isBanned")
    public void setBanned(Object value) {
        if (value instanceof Boolean) isBanned = (Boolean) value;
        else if (value instanceof String) isBanned = Boolean.parseBoolean((String) value);
        else if (value instanceof Number) isBanned = ((Number) value).intValue() != 0;
    }

    @PropertyName("banReason")
    public String getBanReason() { return banReason; }

    @PropertyName("banReason")
    public void setBanReason(String banReason) { this.banReason = banReason; }

    /**
     * Needs isProfileComplete to be true and a username that is not blank. Unlike
     * isAccountAccessible, it ignores ban, suspension and deactivation.
     */
    @Exclude
    public boolean isRegistrationComplete() {
        // If isProfileComplete is true, and username is set, they are ready
        return (isProfileComplete != false && username != null && !username.trim().isEmpty());
    }

    /**
     * Ban, suspension (with its expiry check) and deactivation are checked before profile
     * completeness and username.
     */
    @Exclude
    public boolean isAccountAccessible() {
        // A user can access the app if:
        // 1. Registration is complete
        // 2. Not banned
        // 3. Not suspended
        // 4. Not deactivated
        if (isBanned() || isSuspended() || isDeactivated()) return false;
        
        // If isProfileComplete is explicitly false, registration is NOT done
        if (isProfileComplete == false) return false;
        
        // Safety check for username
        if (username == null || username.trim().isEmpty()) return false;
        
        return true;
    }

    @PropertyName("isProfileComplete")
    public boolean isProfileComplete() { return isProfileComplete; }

    @PropertyName("isProfileComplete")
    public void setProfileComplete(boolean complete) { this.isProfileComplete = complete; }

    @Exclude
    public boolean isAllowDiscovery() { return allowDiscovery; }

    public boolean isAllowMessages() { return allowMessages; }

    // --- Firestore Setters ---
    @Exclude
    public void setId(String uid) { this.uid = uid; }

    public void setUid(String uid) { this.uid = uid; }
    public void setUsername(String username) { this.username = username; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }

    @Exclude
    public void setName(String name) { this.displayName = name; }

    /**
     * "name" and "fullName" only fill displayName while it is empty. setDisplayName still
     * overwrites, so a "displayName" key arriving later takes precedence over either alias.
     */
    @PropertyName("name")
    public void setNameProperty(String name) {
        if (TextUtils.isEmpty(this.displayName)) {
            this.displayName = name;
        }
    }

    @PropertyName("fullName")
    public void setFullNameProperty(String name) {
        if (TextUtils.isEmpty(this.displayName)) {
            this.displayName = name;
        }
    }

    /**
     * "profilePictureUrl" and "userAvatar" follow the same fill-if-empty rule as "avatarUrl".
     */
    @PropertyName("profilePictureUrl")
    public void setProfilePictureUrlProperty(String url) {
        if (TextUtils.isEmpty(this.photoUrl)) {
            this.photoUrl = url;
        }
    }

    @PropertyName("userAvatar")
    public void setUserAvatarProperty(String url) {
        if (TextUtils.isEmpty(this.photoUrl)) {
            this.photoUrl = url;
        }
    }

    /**
     * "link" fills website only while it is empty; setWebsite overwrites unconditionally.
     */
    @PropertyName("link")
    public void setLinkProperty(String link) {
        if (TextUtils.isEmpty(this.website)) {
            this.website = link;
        }
    }

    public void setBio(String bio) { this.bio = bio; }

    @PropertyName("coverPhotoUrl")
    public void setCoverPhotoUrl(String url) {
        // Null, blank or "null" is ignored, leaving any earlier cover in place, so
        // getCoverPhotoUrl keeps returning it or the default.
        if (url == null || url.trim().isEmpty() || url.equalsIgnoreCase("null")) {
            return;
        }
        this.coverPhotoUrl = url;
    }

    @Exclude
    public void setCoverImageUrl(String url) { setCoverPhotoUrl(url); }

    /**
     * Numbers are clamped at 0. Strings have every non-digit removed first, so "-5" becomes 5 and
     * "12,300" becomes 12300. A digit-free string fails to parse and leaves the old count.
     */
    public void setFollowersCount(Object followersCount){
        if (followersCount instanceof Number) {
            this.followersCount = Math.max(0, ((Number) followersCount).longValue());
        } else if (followersCount instanceof String) {
            try {
                this.followersCount = Math.max(0, Long.parseLong(((String) followersCount).replaceAll("[^0-9]", "")));
            } catch (Exception ignored) {}
        }
    }

    public void setFollowingCount(Object followingCount) {
        if (followingCount instanceof Number) {
            this.followingCount = Math.max(0, ((Number) followingCount).longValue());
        } else if (followingCount instanceof String) {
            try {
                this.followingCount = Math.max(0, Long.parseLong(((String) followingCount).replaceAll("[^0-9]", "")));
            } catch (Exception ignored) {}
        }
    }

    public void setPostsCount(Object postsCount) {
        if (postsCount instanceof Number) {
            this.postsCount = Math.max(0, ((Number) postsCount).longValue());
        } else if (postsCount instanceof String) {
            try {
                this.postsCount = Math.max(0, Long.parseLong(((String) postsCount).replaceAll("[^0-9]", "")));
            } catch (Exception ignored) {}
        }
    }

    /**
     * Negative values are stored as 0.
     */
    public void setPoints(long points) { this.points = Math.max(0, points); }
    public void setReferralCode(String referralCode) { this.referralCode = referralCode; }
    public void setReferredBy(String referredBy) { this.referredBy = referredBy; }
    public void setReferralCount(long referralCount) { this.referralCount = referralCount; }
    public void setTotalEarnedPoints(long totalEarnedPoints) { this.totalEarnedPoints = totalEarnedPoints; }

    /**
     * Stores the value as given, null included; the getter maps null back to "everyone".
     */
    @Exclude
    public void setGenderPrivacy(String genderPrivacy) { this.genderPrivacy = genderPrivacy; }
    @Exclude
    public void setDobPrivacy(String dobPrivacy) { this.dobPrivacy = dobPrivacy; }
    @Exclude
    public void setOrientationPrivacy(String orientationPrivacy) { this.orientationPrivacy = orientationPrivacy; }
    @Exclude
    public void setGroupAddPrivacy(String groupAddPrivacy) { this.groupAddPrivacy = groupAddPrivacy; }

    public void setGender(String gender) { this.gender = gender; }
    public void setPronouns(String pronouns) { this.pronouns = pronouns; }

    @Exclude
    public void setDateOfBirth(Object dob) {
        // A Timestamp, Date or Long is formatted as "MMMM dd, yyyy", the first form
        // getDateOfBirthAsDate tries. Null becomes an empty string. Other types are kept as their
        // String.valueOf text, which may not parse later.
        if (dob == null) {
            this.dateOfBirth = "";
        } else if (dob instanceof String) {
            this.dateOfBirth = (String) dob;
        } else if (dob instanceof Timestamp) {
            this.dateOfBirth = new java.text.SimpleDateFormat("MMMM dd, yyyy", java.util.Locale.ENGLISH).format(((Timestamp) dob).toDate());
        } else if (dob instanceof Date) {
            this.dateOfBirth = new java.text.SimpleDateFormat("MMMM dd, yyyy", java.util.Locale.ENGLISH).format((Date) dob);
        } else if (dob instanceof Long) {
            this.dateOfBirth = new java.text.SimpleDateFormat("MMMM dd, yyyy", java.util.Locale.ENGLISH).format(new Date((Long) dob));
        } else {
            this.dateOfBirth = String.valueOf(dob);
        }
    }

    @PropertyName("createdAt")
    public void setCreatedAt(Object createdAt) {
        // Accepts a Timestamp, a Date, or epoch milliseconds as a Number or numeric String. Other
        // types or unparsable text keep the construction-time default.
        if (createdAt instanceof Timestamp) {
            this.createdAt = (Timestamp) createdAt;
        } else if (createdAt instanceof java.util.Date) {
            this.createdAt = new Timestamp((java.util.Date) createdAt);
        } else if (createdAt instanceof Number) {
            this.createdAt = new Timestamp(new java.util.Date(((Number) createdAt).longValue()));
        } else if (createdAt instanceof String) {
            try {
                this.createdAt = new Timestamp(new java.util.Date(Long.parseLong((String) createdAt)));
            } catch (Exception ignored) {
            }
        }
    }

    public void setLastDailyRewardClaimDate(String lastDailyRewardClaimDate) { this.lastDailyRewardClaimDate = lastDailyRewardClaimDate; }
    public void setWebsite(String website) { this.website = website; }

    @PropertyName("lastActiveAt")
    public void setLastActiveAt(Object ts) {
        // Null clears the heartbeat and, unless isOnline was set explicitly, marks the user
        // offline. Numbers and numeric strings are read as epoch milliseconds.
        if (ts == null) {
            this.lastActiveAt = null;
            if (!isOnlineExplicitlySet) {
                this.isOnline = false;
            }
            return;
        }
        if (ts instanceof Timestamp) {
            this.lastActiveAt = (Timestamp) ts;
            if (!isOnlineExplicitlySet) computeOnlineStatus();
        }
        else if (ts instanceof java.util.Date) {
            this.lastActiveAt = new Timestamp((java.util.Date) ts);
            if (!isOnlineExplicitlySet) computeOnlineStatus();
        }
        else if (ts instanceof Number) {
            this.lastActiveAt = new Timestamp(new java.util.Date(((Number) ts).longValue()));
            if (!isOnlineExplicitlySet) computeOnlineStatus();
        }
        else if (ts instanceof String) {
            try {
                long ms = Long.parseLong((String) ts);
                this.lastActiveAt = new Timestamp(new java.util.Date(ms));
                if (!isOnlineExplicitlySet) computeOnlineStatus();
            } catch (Exception ignored) {
                // Unparsable text leaves lastActiveAt as it was but still clears the online flag
                // in non-explicit mode.
                if (!isOnlineExplicitlySet) this.isOnline = false;
            }
        }
    }

    /**
     * Applies the same window as isOnline(): from 60 s in the future up to, but not including, the
     * inactivity threshold in the past.
     */
    private void computeOnlineStatus() {
        if (this.lastActiveAt != null) {
            long timeSinceLastActive = System.currentTimeMillis() - this.lastActiveAt.toDate().getTime();
            // If recent ping within inactivity threshold window, they are active
            this.isOnline = timeSinceLastActive >= -60000L && timeSinceLastActive < PRESENCE_INACTIVITY_THRESHOLD_MS;
        } else {
            this.isOnline = false;
        }
    }

    public void setProfileBoosted(boolean profileBoosted) { this.isProfileBoosted = profileBoosted; }
    
    @Exclude
    public void setCity(String city) { this.location = city; }
    @Exclude
    public void setLocation(String location) { this.location = location; }
    @Exclude
    public void setDistance(String distance) { this.distance = distance; }
    @Exclude
    public void setLatitude(double latitude) { this.latitude = latitude; }
    @Exclude
    public void setLongitude(double longitude) { this.longitude = longitude; }

    @PropertyName("showDistance")
    public void setShowDistance(Object show) {
        if (show instanceof Boolean) showDistance = (Boolean) show;
        else if (show instanceof String) showDistance = Boolean.parseBoolean((String) show);
        else if (show instanceof Number) showDistance = ((Number) show).intValue() != 0;
    }

    public void setAllowMessages(Object allow) {
        if (allow instanceof Boolean) allowMessages = (Boolean) allow;
        else if (allow instanceof String) allowMessages = Boolean.parseBoolean((String) allow);
        else if (allow instanceof Number) allowMessages = ((Number) allow).intValue() != 0;
    }

    @Exclude
    public void setOrientation(String orientation) { this.orientation = orientation; }
    
    /**
     * After this call both fields reference the same list object, so a change made through either
     * getter shows in both.
     */
    @Exclude
    public void setInterests(List<String> interests) { 
        this.interests = interests;
        this.tags = interests;
    }

    @Exclude
    public void setTags(List<String> tags) { 
        // Same sharing as setInterests: tags and interests point at one list.
        this.tags = tags;
        this.interests = tags;
    }
    
    @Exclude
    public void setEmail(String email) { this.email = email; }

    // --- Custom Privacy Setters ---
    @Exclude
    public void setShowGender(boolean show) { this.showGender = show; }
    @Exclude
    public boolean isShowGender() { return showGender; }

    @Exclude
    public void setShowOrientation(Object show) {
        if (show instanceof Boolean) showOrientation = (Boolean) show;
        else if (show instanceof String) showOrientation = Boolean.parseBoolean((String) show);
        else if (show instanceof Number) showOrientation = ((Number) show).intValue() != 0;
    }
    @Exclude
    public boolean isShowOrientation() { return showOrientation; }

    @Exclude
    public void setShowDob(Object show) {
        if (show instanceof Boolean) showDob = (Boolean) show;
        else if (show instanceof String) showDob = Boolean.parseBoolean((String) show);
        else if (show instanceof Number) showDob = ((Number) show).intValue() != 0;
    }
    @Exclude
    public boolean isShowDob() { return showDob; }

    @Exclude
    public boolean isOnboardingComplete() { return onboardingComplete; }
    @Exclude
    public void setOnboardingComplete(boolean onboardingComplete) { this.onboardingComplete = onboardingComplete; }

    private String email;
    private boolean onboardingComplete;
    private boolean isDeactivated;

    @Exclude
    public boolean isDeactivated() { return isDeactivated; }
    @Exclude
    public void setDeactivated(boolean deactivated) { this.isDeactivated = deactivated; }

    /**
     * Checks run in order and the first match returns true. With nothing matching, including all
     * fields null, the result is false and the male default avatar is used.
     */
    @Exclude
    public boolean isFemale() {
        // 1. Check explicit gender field
        if (gender != null) {
            String g = gender.trim().toLowerCase();
            // Compared after trimming and lowercasing, so " Female " matches. Only whole-value
            // matches count.
            if (g.equals("female") || g.equals("woman") || g.equals("women") || g.equals("girl") || g.equals("f") || g.equals("trans")) {
                return true;
            }
        }
        // 2. Check pronouns
        if (pronouns != null) {
            String p = pronouns.trim().toLowerCase();
            // Whole words only: "she/her" and "they/she" match, while a word that merely contains
            // "her" inside it does not.
            if (p.matches(".*\\b(she|her|hers)\\b.*") || p.equals("female")) {
                return true;
            }
        }
        // 3. Check photo URL
        if (photoUrl != null && photoUrl.contains("avatar_female")) {
            // Covers a photoUrl that already names the bundled female placeholder.
            return true;
        }
        return false;
    }

    /**
     * Builds a fresh map on each call. Null strings become "", counts are clamped at 0, and
     * presence and boost use their time-based getters. Gender, location, tags, privacy, ban and
     * suspension state are not written here.
     */
    public Map<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid == null ? "" : uid);
        map.put("username", username == null ? "" : username);
        map.put("displayName", displayName == null ? "" : displayName);
        map.put("photoUrl", photoUrl == null ? "" : photoUrl);
        map.put("bio", bio == null ? "" : bio);
        map.put("isVerified", isVerified);
        map.put("isPrivate", isPrivate);
        // Evaluated at call time, so the written value reflects the clock when the map is built.
        map.put("isOnline", isOnline());
        map.put("onlineStatusVisible", onlineStatusVisible);
        map.put("readReceiptVisible", readReceiptVisible);
        map.put("showDistance", showDistance);
        map.put("allowMessages", allowMessages);
        map.put("followersCount", Math.max(0, followersCount));
        map.put("followingCount", Math.max(0, followingCount));
        map.put("postsCount", Math.max(0, postsCount));
        // Fall back to a server-generated timestamp
        map.put("createdAt", createdAt != null ? createdAt : FieldValue.serverTimestamp());
        map.put("lastActiveAt", lastActiveAt);
        map.put("points", Math.max(0, points));
        // Optional values are left out when null, or when empty in the case of website, rather
        // than written as null. lastActiveAt is the exception and is put even when null.
        if (referralCode != null) map.put("referralCode", referralCode);
        if (referredBy != null) map.put("referredBy", referredBy);
        map.put("referralCount", Math.max(0, referralCount));
        map.put("totalEarnedPoints", Math.max(0, totalEarnedPoints));
        // Written from isProfileBoostActive, so a boost whose end time has passed is saved as
        // false.
        map.put("isProfileBoosted", isProfileBoostActive());
        if (profileBoostedUntil != null) map.put("profileBoostedUntil", profileBoostedUntil);
        if (lastDailyRewardClaimDate != null) map.put("lastDailyRewardClaimDate", lastDailyRewardClaimDate);
        if (website != null && !website.isEmpty()) map.put("website", website);
        map.put("isProfileComplete", isProfileComplete);
        return map;
    }
}
