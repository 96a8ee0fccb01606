/*
 * Groups a device's last-seen time with three free-form maps holding device details, IP-derived
 * location and device-reported location. The maps are stored and returned by reference, so a
 * caller that edits a returned map changes this object. toMap also puts the same map objects into
 * its result.
 */
package com.belrotro.sangfy.models;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.PropertyName;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.Timestamp;

@IgnoreExtraProperties
public class UserDeviceMeta {

    private Timestamp lastSeenAt;
    private Map<String, Object> deviceInfo;
    private Map<String, Object> ipLocation;
    private Map<String, Object> deviceLocation;

    /**
     * Starts with the current time and empty maps, so toMap has values without any setter being
     * called.
     */
    public UserDeviceMeta() {
        this.lastSeenAt = Timestamp.now();
        this.deviceInfo = new HashMap<>();
        this.ipLocation = new HashMap<>();
        this.deviceLocation = new HashMap<>();
    }

    /**
     * Keeps lastSeenAt as given, even when it is null; null maps are replaced by new empty maps.
     */
    public UserDeviceMeta(Timestamp lastSeenAt, Map<String, Object> deviceInfo, Map<String, Object> ipLocation, Map<String, Object> deviceLocation) {
        this.lastSeenAt = lastSeenAt;
        this.deviceInfo = deviceInfo != null ? deviceInfo : new HashMap<>();
        this.ipLocation = ipLocation != null ? ipLocation : new HashMap<>();
        this.deviceLocation = deviceLocation != null ? deviceLocation : new HashMap<>();
    }

    @PropertyName("lastSeenAt")
    public Timestamp getLastSeenAt() {
        return lastSeenAt;
    }

    /**
     * Null clears the time, and toMap then writes the server timestamp sentinel in its place.
     * Unsupported types keep the current value.
     */
    @PropertyName("lastSeenAt")
    public void setLastSeenAt(Object value) {
        if (value == null) {
            lastSeenAt = null;
        } else if (value instanceof Timestamp) {
            lastSeenAt = (Timestamp) value;
        } else if (value instanceof java.util.Date) {
            lastSeenAt = new Timestamp((java.util.Date) value);
        } else if (value instanceof Number) {
            lastSeenAt = new Timestamp(new java.util.Date(((Number) value).longValue()));
        }
    }

    public Map<String, Object> getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * The map setters accept null; toMap writes an empty map in that case.
     */
    public void setDeviceInfo(Map<String, Object> deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public Map<String, Object> getIpLocation() {
        return ipLocation;
    }

    public void setIpLocation(Map<String, Object> ipLocation) {
        this.ipLocation = ipLocation;
    }

    public Map<String, Object> getDeviceLocation() {
        return deviceLocation;
    }

    public void setDeviceLocation(Map<String, Object> deviceLocation) {
        this.deviceLocation = deviceLocation;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("lastSeenAt", lastSeenAt != null ? lastSeenAt : FieldValue.serverTimestamp());
        map.put("deviceInfo", deviceInfo != null ? deviceInfo : new HashMap<>());
        map.put("ipLocation", ipLocation != null ? ipLocation : new HashMap<>());
        map.put("deviceLocation", deviceLocation != null ? deviceLocation : new HashMap<>());
        return map;
    }
}
