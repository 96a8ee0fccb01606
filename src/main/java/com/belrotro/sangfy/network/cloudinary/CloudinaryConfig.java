/*
 * Reads Cloudinary account settings and upload limits from the RemoteConfig singleton on every
 * call, so each value is whatever that config holds at the moment of the call. Size limits are
 * converted from megabytes to bytes and fall back to the constants here when reading the limits
 * throws. Folder paths join the root folder with a per-user or per-conversation segment.
 */
package com.belrotro.sangfy.network.cloudinary;

import unnamed.CloudinarySettings;
import unnamed.RemoteConfig;

public class CloudinaryConfig {

    /**
     * Fallback limits in bytes, e.g. 5 * 1024 * 1024 = 5,242,880.
     */
    public static final long MAX_PROFILE_IMAGE_SIZE = 5 * 1024 * 1024;
    public static final long MAX_POST_IMAGE_SIZE = 10 * 1024 * 1024;
    public static final long MAX_VIDEO_SIZE = 50 * 1024 * 1024;
    public static final int MAX_VIDEO_DURATION_SECONDS = 60;

    /**
     * Unlike the limit getters below, the settings getters have no fallback, so any exception from
     * RemoteConfig reaches the caller.
     */
    public static String getCloudName() {
        return RemoteConfig.getInstance().getCloudinarySettings().cloudName;
    }

    public static String getUploadPreset() {
        return RemoteConfig.getInstance().getCloudinarySettings().uploadPreset;
    }

    public static String getApiKey() {
        return RemoteConfig.getInstance().getCloudinarySettings().apiKey;
    }

    public static String getApiSecret() {
        return RemoteConfig.getInstance().getCloudinarySettings().apiSecret;
    }

    public static long getMaxPostImageSize() {
        try {
            // The cast applies before the multiplication, so 10 MB becomes 10 * 1024 * 1024 =
            // 10,485,760 in long arithmetic; any exception, for example from missing limits,
            // returns the constant instead.
            return (long) RemoteConfig.getInstance().getUploadLimits().maxPostImageMb * 1024 * 1024;
        } catch (Exception e) {
            return MAX_POST_IMAGE_SIZE;
        }
    }

    public static long getMaxVideoSize() {
        try {
            return (long) RemoteConfig.getInstance().getUploadLimits().maxVideoMb * 1024 * 1024;
        } catch (Exception e) {
            return MAX_VIDEO_SIZE;
        }
    }

    public static int getMaxVideoDurationSeconds() {
        try {
            return RemoteConfig.getInstance().getUploadLimits().maxVideoSec;
        } catch (Exception e) {
            return MAX_VIDEO_DURATION_SECONDS;
        }
    }

    public static String getRootFolder() {
        return RemoteConfig.getInstance().getCloudinarySettings().rootFolder;
    }

    public static String getFolderProfiles(String uid) {
        CloudinarySettings s = RemoteConfig.getInstance().getCloudinarySettings();
        // A null uid maps to a shared "default" subfolder; uid "abc" gives rootFolder +
        // "/profiles/abc".
        return s.rootFolder + "/profiles/" + (uid != null ? uid : "default");
    }

    public static String getFolderPosts(String uid) {
        // Post and chat paths are built inside CloudinarySettings, unlike the profile and video
        // paths here.
        return RemoteConfig.getInstance().getCloudinarySettings().getPostFolder(uid);
    }

    public static String getFolderChat(String convId) {
        return RemoteConfig.getInstance().getCloudinarySettings().getChatFolder(convId);
    }

    public static String getFolderVideos(String uid) {
        CloudinarySettings s = RemoteConfig.getInstance().getCloudinarySettings();
        return s.rootFolder + "/videos/" + (uid != null ? uid : "default");
    }
}
