/*
 * Collects a new account's details across registration steps in one Serializable object. Nearly
 * every String setter turns null into "", and several also trim. The username setter also
 * lowercases with Locale.ROOT, so "  Alice " is stored as "alice" whatever the device locale. The
 * selected photo is held as a URI string and parsed back into an android.net.Uri on each read, so
 * the serialized state contains only strings, primitives and collections.
 */
package com.belrotro.sangfy.models;

import android.net.Uri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds the data collected during registration.
 */
public class RegistrationData implements Serializable {

    private String uid = "";
    private String email = "";
    private String password = "";

    private String displayName     = "";
    private String username        = "";
    private String dateOfBirth     = "";
    /**
     * Starts at 18 until setCalculatedAge is called, and the setter accepts any int without
     * checks.
     */
    private int    calculatedAge   = 18;
    /**
     * Unlike the other strings this defaults to null, which getProfilePhotoUri reports as no
     * selected photo.
     */
    private String profilePhotoUriString; // Track selected image URI as string
    private String photoUrl        = "";

    private String bio             = "";
    private String gender          = "";
    private String pronouns        = "";
    private String orientation     = "";

    private List<String> interests = new ArrayList<>();

    private Set<String> followedUids = new HashSet<>();
    private boolean emailVerified = false;

    private String referralCode = "";

    public RegistrationData() {}

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid != null ? uid : ""; }
    public String getEmail() { return email; }
    /**
     * Email is trimmed but not lowercased, unlike username.
     */
    public void setEmail(String email) { this.email = email != null ? email.trim() : ""; }
    public String getPassword() { return password; }
    /**
     * The password is kept exactly as given, with no trimming, so surrounding spaces stay part of
     * it.
     */
    public void setPassword(String password) { this.password = password != null ? password : ""; }

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName != null ? displayName.trim() : ""; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username != null ? username.trim().toLowerCase(java.util.Locale.ROOT) : ""; }
    public String getDateOfBirth() { return dateOfBirth; }
    public void setDateOfBirth(String dob) { this.dateOfBirth = dob != null ? dob : ""; }
    public int getCalculatedAge() { return calculatedAge; }
    public void setCalculatedAge(int age) { this.calculatedAge = age; }
    public Uri getProfilePhotoUri() {
        // Parses a fresh Uri from the stored string on each call.
        return profilePhotoUriString != null ? Uri.parse(profilePhotoUriString) : null;
    }
    public void setProfilePhotoUri(Uri uri) {
        // A null uri clears the selection back to null rather than to "".
        this.profilePhotoUriString = (uri != null) ? uri.toString() : null;
    }
    public String getPhotoUrl() { return photoUrl; }
    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl != null ? photoUrl : ""; }

    public String getBio() { return bio; }
    public void setBio(String bio) { this.bio = bio != null ? bio.trim() : ""; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender != null ? gender : ""; }
    public String getPronouns() { return pronouns; }
    public void setPronouns(String pronouns) { this.pronouns = pronouns != null ? pronouns : ""; }
    public String getOrientation() { return orientation; }
    public void setOrientation(String orientation) { this.orientation = orientation != null ? orientation : ""; }

    /**
     * Returns the stored list itself, so a caller's changes to it change this object.
     */
    public List<String> getInterests() { return interests != null ? interests : new ArrayList<>(); }
    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * here.
     */
    public void setInterests(List<String> interests) { this.interests = interests != null ? interests : new ArrayList<>(); }

    public Set<String> getFollowedUids() { return followedUids != null ? followedUids : new HashSet<>(); }
    public void setFollowedUids(Set<String> followedUids) { this.followedUids = followedUids != null ? followedUids : new HashSet<>(); }
    /**
     * Flips membership: a uid not in the set is added, and one already present is removed. Calling
     * it twice with the same uid leaves the set as it was, and a null uid is ignored.
     */
    public void toggleFollow(String uid) {
        if (uid == null) return;
        if (followedUids.contains(uid)) {
            followedUids.remove(uid);
        } else {
            followedUids.add(uid);
        }
    }

    // ── Referral Getters/Setters ──
    public String getReferralCode() { return referralCode; }
    /**
     * Trimmed so that a code with surrounding spaces is stored without them.
     */
    public void setReferralCode(String referralCode) { this.referralCode = referralCode != null ? referralCode.trim() : ""; }

    // ── Verification Getters/Setters ──
    public boolean isEmailVerified() { return emailVerified; }
    /**
     * Kept only in memory here. Nothing in this class sets it except this setter.
     */
    public void setEmailVerified(boolean emailVerified) { this.emailVerified = emailVerified; }
}
