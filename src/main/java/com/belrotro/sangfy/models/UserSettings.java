/*
 * Holds six privacy and visibility flags for a user, each defaulting to true, and converts them to
 * a map for writing to Firestore. The flags are independent; no method here reads one flag to
 * decide another.
 */
package com.belrotro.sangfy.models;

import java.util.HashMap;
import java.util.Map;
import com.google.firebase.firestore.IgnoreExtraProperties;


@IgnoreExtraProperties
public class UserSettings {
    /**
     * The initializers also apply when Firestore builds the object through the no-argument
     * constructor, so a flag absent from the stored document reads as true.
     */
    private boolean allowDiscovery = true;
    private boolean showGender = true;
    private boolean showOrientation = true;
    private boolean showDistance = true;
    private boolean onlineStatusVisible = true;
    private boolean readReceiptVisible = true;

    /**
     * Firestore class mapping needs this no-argument constructor to create instances before
     * calling the setters.
     */
    public UserSettings() {}

    public UserSettings(boolean allowDiscovery, boolean showGender, boolean showOrientation,
                        boolean showDistance, boolean onlineStatusVisible, boolean readReceiptVisible) {
        this.allowDiscovery = allowDiscovery;
        this.showGender = showGender;
        this.showOrientation = showOrientation;
        this.showDistance = showDistance;
        this.onlineStatusVisible = onlineStatusVisible;
        this.readReceiptVisible = readReceiptVisible;
    }

    public boolean isAllowDiscovery() { return allowDiscovery; }
    public void setAllowDiscovery(boolean allowDiscovery) { this.allowDiscovery = allowDiscovery; }

    public boolean isShowGender() { return showGender; }
    public void setShowGender(boolean showGender) { this.showGender = showGender; }

    public boolean isShowOrientation() { return showOrientation; }
    public void setShowOrientation(boolean showOrientation) { this.showOrientation = showOrientation; }

    public boolean isShowDistance() { return showDistance; }
    public void setShowDistance(boolean showDistance) { this.showDistance = showDistance; }

    public boolean isOnlineStatusVisible() { return onlineStatusVisible; }
    public void setOnlineStatusVisible(boolean onlineStatusVisible) { this.onlineStatusVisible = onlineStatusVisible; }

    public boolean isReadReceiptVisible() { return readReceiptVisible; }
    public void setReadReceiptVisible(boolean readReceiptVisible) { this.readReceiptVisible = readReceiptVisible; }

    /**
     * The keys match the bean property names taken from the getters, so a written map reads back
     * through the automatic mapping to the same flags.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("allowDiscovery", allowDiscovery);
        map.put("showGender", showGender);
        map.put("showOrientation", showOrientation);
        map.put("showDistance", showDistance);
        map.put("onlineStatusVisible", onlineStatusVisible);
        map.put("readReceiptVisible", readReceiptVisible);
        return map;
    }
}
