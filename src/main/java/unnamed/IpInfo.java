package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The public IP and its rough place, as the account centre's IP look-up (TaskRunnable2 kind 19) reads them. */
public final class IpInfo {
    public String ip = "";
    public String city = "";
    public String region = "";
    public String country = "";
    public String countryCode = "";
    public double latitude;
    public double longitude;
    public String postal = "";
    public String org = "";
    public String timezone = "";

    /** "City, Region, Country", leaving out the empty parts. */
    public String getLocation() {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{city, region, country}) {
            if (part != null && !part.isEmpty()) {
                if (sb.length() > 0) sb.append(", ");
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /** The device meta's ipLocation map. */
    public Map<String, Object> getIpLocation() {
        Map<String, Object> map = new HashMap<>();
        map.put("ip", ip);
        map.put("city", city);
        map.put("region", region);
        map.put("country", country);
        map.put("countryCode", countryCode);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("postal", postal);
        map.put("org", org);
        map.put("timezone", timezone);
        map.put("location", getLocation());
        return map;
    }
}
