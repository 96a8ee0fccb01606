/*
 * Holds mutable device and app details with no validation of their own; toMap copies each field
 * into a new map keyed by that field's own name.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** What DeviceUtils.getDeviceInfo reads about this device; sent as a device record's deviceInfo map. */
public final class DeviceInfo {
    public String manufacturer;
    public String brand;
    public String model;
    public String deviceName;
    public String osVersion;
    public int sdkInt;
    public String appVersion;
    public int appVersionCode;
    public String screenResolution;
    public String networkType;
    public String locale;
    public String timeZone;

    /**
     * A fresh map is built on each call; null strings stay as null values, and sdkInt and
     * appVersionCode are boxed as Integer.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("manufacturer", manufacturer);
        map.put("brand", brand);
        map.put("model", model);
        map.put("deviceName", deviceName);
        map.put("osVersion", osVersion);
        map.put("sdkInt", sdkInt);
        map.put("appVersion", appVersion);
        map.put("appVersionCode", appVersionCode);
        map.put("screenResolution", screenResolution);
        map.put("networkType", networkType);
        map.put("locale", locale);
        map.put("timeZone", timeZone);
        return map;
    }
}
