/*
 * Builds an RTC token in process from an app ID and app certificate with RtcTokenBuilder2,
 * granting the publisher role for one channel and uid. AgoraManager.joinChannel calls it when the
 * value it receives is not already a token.
 */
package com.belrotro.sangfy.network.agora;

import android.util.Log;

import io.agora.media.RtcTokenBuilder2;

/**
 * Wrapper for generating Agora RTC tokens in-process.
 */
public class AgoraTokenBuilder {

    private static final String TAG = "AgoraTokenBuilder";

    // Default token expiration of 24 hours
    private static final int TOKEN_EXPIRATION_SECONDS = 86400;
    /**
     * Privileges get the same lifetime as the token, so both lapse together.
     */
    private static final int PRIVILEGE_EXPIRATION_SECONDS = 86400;

    public static String buildTokenWithUid(String appId, String appCertificate, String channelName, int uid) {
        if (appId == null || appId.trim().isEmpty() || 
            appCertificate == null || appCertificate.trim().isEmpty() || 
            channelName == null || channelName.trim().isEmpty()) {
            // Any blank input yields the empty string rather than an exception; inputs are trimmed
            // before use, so surrounding whitespace does not change the token.
            return "";
        }

        try {
            RtcTokenBuilder2 builder = new RtcTokenBuilder2();
            
            // Build and return the dynamic token with 24-hour expiries for both core token and privileges
            String token = builder.buildTokenWithUid(
                    appId.trim(),
                    appCertificate.trim(),
                    channelName.trim(),
                    uid,
                    RtcTokenBuilder2.Role.ROLE_PUBLISHER,
                    TOKEN_EXPIRATION_SECONDS,
                    PRIVILEGE_EXPIRATION_SECONDS
            );
            
            return token != null ? token : "";
        } catch (Exception e) {
            // Builder failures are logged and return the empty string, the same result as invalid
            // input.
            Log.e(TAG, "Failed to build RTC token", e);
            return "";
        }
    }
}
