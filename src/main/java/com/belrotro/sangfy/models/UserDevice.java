/*
 * Describes one registered device of a user, including its public identity key and key version,
 * activity times and client details, for the Firestore mapper and for explicit writes through
 * toMap. Registration and last-active times start at construction time, and their setters accept a
 * Timestamp, a Date or epoch milliseconds. The device id is excluded from the mapper, so the
 * mapper neither reads it from nor writes it to a document, yet toMap writes it under a deviceId
 * key.
 */
package com.belrotro.sangfy.models;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.PropertyName;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.Timestamp;

@IgnoreExtraProperties
public class UserDevice {

    private String deviceId;
    private String deviceName;
    private String platform = "android";
    private String identityKeyPublic;
    /**
     * Defaults to 1. The constructor and toMap both replace a value of 0 or less with 1, but
     * setIdentityKeyVersion stores any number as given.
     */
    private long identityKeyVersion = 1L;
    private Timestamp registeredAt = Timestamp.now();
    private Timestamp lastActiveAt = Timestamp.now();
    /**
     * Stays 0 until set; toMap substitutes the current time for any value of 0 or less.
     */
    private long lastActiveAtMs;
    private boolean isActive = true;
    private String appVersion;
    private String osVersion;
    private String ip;
    private String location;

    public UserDevice() {
    }

    /**
     * Calls the no-argument constructor so the field initialisers run; a null platform becomes
     * android.
     */
    public UserDevice(String deviceId, String deviceName, String platform, String identityKeyPublic, long identityKeyVersion) {
        this();
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.platform = platform != null ? platform : "android";
        this.identityKeyPublic = identityKeyPublic;
        this.identityKeyVersion = identityKeyVersion > 0L ? identityKeyVersion : 1L;
    }

    @Exclude
    public String getDeviceId() {
        return deviceId;
    }

    @Exclude
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getIdentityKeyPublic() {
        return identityKeyPublic;
    }

    public void setIdentityKeyPublic(String identityKeyPublic) {
        this.identityKeyPublic = identityKeyPublic;
    }

    public long getIdentityKeyVersion() {
        return identityKeyVersion;
    }

    /**
     * Takes Object so that any numeric type the mapper supplies fits; the value is truncated to
     * long, and non-numbers keep the current version.
     */
    public void setIdentityKeyVersion(Object value) {
        if (value instanceof Number) {
            identityKeyVersion = ((Number) value).longValue();
        }
    }

    @PropertyName("registeredAt")
    public Timestamp getRegisteredAt() {
        return registeredAt;
    }

    /**
     * Converts a Timestamp, a Date or epoch milliseconds. Null or any other type keeps the
     * previous time, so the time set at construction survives a missing field.
     */
    @PropertyName("registeredAt")
    public void setRegisteredAt(Object value) {
        if (value instanceof Timestamp) {
            registeredAt = (Timestamp) value;
        } else if (value instanceof java.util.Date) {
            registeredAt = new Timestamp((java.util.Date) value);
        } else if (value instanceof Number) {
            registeredAt = new Timestamp(new java.util.Date(((Number) value).longValue()));
        }
    }

    @PropertyName("lastActiveAt")
    public Timestamp getLastActiveAt() {
        return lastActiveAt;
    }

    /**
     * Uses the same conversion rules as setRegisteredAt.
     */
    @PropertyName("lastActiveAt")
    public void setLastActiveAt(Object value) {
        if (value instanceof Timestamp) {
            lastActiveAt = (Timestamp) value;
        } else if (value instanceof java.util.Date) {
            lastActiveAt = new Timestamp((java.util.Date) value);
        } else if (value instanceof Number) {
            lastActiveAt = new Timestamp(new java.util.Date(((Number) value).longValue()));
        }
    }

    public long getLastActiveAtMs() {
        return lastActiveAtMs;
    }

    public void setLastActiveAtMs(long lastActiveAtMs) {
        this.lastActiveAtMs = lastActiveAtMs;
    }

    /**
     * The explicit property name keeps the stored key as isActive; without it, the mapper would
     * derive the name active from the is-prefixed getter.
     */
    @PropertyName("isActive")
    public boolean isActive() {
        return isActive;
    }

    @PropertyName("isActive")
    public void setActive(boolean active) {
        this.isActive = active;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Writes every key: null strings become empty strings, the platform falls back to android and
     * the key version to 1, so a reader always sees a complete set of fields.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", deviceId != null ? deviceId : "");
        map.put("deviceName", deviceName != null ? deviceName : "");
        map.put("platform", platform != null ? platform : "android");
        map.put("identityKeyPublic", identityKeyPublic != null ? identityKeyPublic : "");
        map.put("identityKeyVersion", identityKeyVersion > 0L ? identityKeyVersion : 1L);
        map.put("registeredAt", registeredAt != null ? registeredAt : FieldValue.serverTimestamp());
        map.put("lastActiveAt", lastActiveAt != null ? lastActiveAt : FieldValue.serverTimestamp());
        map.put("lastActiveAtMs", lastActiveAtMs > 0L ? lastActiveAtMs : System.currentTimeMillis());
        map.put("appVersion", appVersion != null ? appVersion : "");
        map.put("osVersion", osVersion != null ? osVersion : "");
        map.put("ip", ip != null ? ip : "");
        map.put("location", location != null ? location : "");
        map.put("isActive", isActive);
        return map;
    }
}
