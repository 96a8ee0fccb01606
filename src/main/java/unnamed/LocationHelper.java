/*
 * Gets the device location once and turns coordinates and stored location fields into display
 * text. requestCurrentLocation checks permission, then hands the newest or most accurate cached
 * fix to a LocationTask on a shared background pool. It also asks the platform for one fresh
 * update through a SingleLocationListener on the main looper and posts a TaskRunnable five seconds
 * later; all three get the same one-element responded array. Failures inside
 * requestCurrentLocation are reported through callback.onError instead of being thrown. The static
 * helpers build "city, state, country" labels, short state codes, a label from a Firestore
 * location field and a distance string.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.auth.FirebaseUser;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import androidx.core.content.ContextCompat;

public abstract class LocationHelper {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Requests the current location for the given user id, falling back to the
     * signed-in user's id when none is given.
     */
    public static void shareLocation(Context ctx, String receiverId) {
        // Null and blank ids both fall back to the signed-in user's uid. If neither exists, the
        // call returns without requesting anything.
        String targetId = receiverId;
        if (targetId == null || targetId.isEmpty()) {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                targetId = user.getUid();
            }
        }
        if (targetId == null || targetId.isEmpty()) {
            return;
        }
        requestCurrentLocation(ctx, new ActionDispatcher(21, ctx, targetId));
    }

    /**
     * One pool is shared by all calls; it creates cached threads on demand and reuses them.
     */
    public static final ExecutorService backgroundExecutor =
            Executors.newCachedThreadPool();

    public static void requestCurrentLocation(Context ctx, LocationCallback callback) {
        // Checked up front so that missing permission becomes an error callback instead of a
        // SecurityException.
        if (!hasLocationPermission(ctx)) {
            callback.onError("Location permission not granted");
            return;
        }
        try {
            LocationManager lm = (LocationManager) ctx.getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                callback.onError("LocationManager not available");
                return;
            }

            // Try last known location first for instant response
            Location lastKnown = null;
            // Only enabled providers are asked. A fix replaces the current pick when it is either
            // more accurate or newer, so order matters: A at 10 m and time 100, followed by B at
            // 50 m and time 200, leaves B because it is newer. A SecurityException from one
            // provider is swallowed so the remaining providers are still checked.
            for (String provider : lm.getProviders(true)) {
                try {
                    Location loc = lm.getLastKnownLocation(provider);
                    if (loc != null && (lastKnown == null ||
                            loc.getAccuracy() < lastKnown.getAccuracy() ||
                            loc.getTime() > lastKnown.getTime())) {
                        lastKnown = loc;
                    }
                } catch (SecurityException ignored) {
                }
            }

            // A one-element array lets the cached task, the listener and the delayed runnable
            // share one mutable flag, which a captured local boolean could not do.
            final boolean[] responded = {false};
            if (lastKnown != null) {
                final Location cached = lastKnown;
                backgroundExecutor.execute(new LocationTask(ctx, cached, callback, responded, 0));
            }

            // Request a fresh single update
            String provider = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            final SingleLocationListener listener = new SingleLocationListener(lm, ctx, callback, responded);
            // The update is delivered on the main looper, so the listener runs on the main thread.
            lm.requestSingleUpdate(provider, listener, Looper.getMainLooper());

            // Fallback check after 5 seconds
            final Location finalLastKnown = lastKnown;
            // Runs on the main thread after 5000 ms and receives the listener and the cached fix,
            // which may be null.
            mainHandler.postDelayed(new TaskRunnable(lm, listener, responded, callback, finalLastKnown, ctx, 0), 5000);
        } catch (SecurityException e) {
            callback.onError("SecurityException: " + e.getMessage());
        } catch (Exception e) {
            callback.onError("Exception: " + e.getMessage());
        }
    }

    /**
     * Either fine or coarse permission is enough; a null context counts as not granted.
     */
    public static boolean hasLocationPermission(Context ctx) {
        if (ctx == null) return false;
        return ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;
    }

    public static GeoPoint reverseGeocode(Context ctx, double latitude, double longitude) {
        // Exactly (0, 0) is treated as no location and returns an empty label without calling the
        // Geocoder.
        if (latitude == 0 && longitude == 0) {
            return new GeoPoint("", 0, 0);
        }
        String result = "";
        try {
            Geocoder geocoder = new Geocoder(ctx.getApplicationContext(), Locale.getDefault());
            // The Geocoder lookup blocks the calling thread, and only the first match is used.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address addr = addresses.get(0);
                // City falls back from locality to sub-locality, then sub-admin area, then admin
                // area.
                String city = !TextUtils.isEmpty(addr.getLocality()) ? addr.getLocality()
                        : !TextUtils.isEmpty(addr.getSubLocality()) ? addr.getSubLocality()
                        : !TextUtils.isEmpty(addr.getSubAdminArea()) ? addr.getSubAdminArea()
                        : !TextUtils.isEmpty(addr.getAdminArea()) ? addr.getAdminArea()
                        : "";
                String state = !TextUtils.isEmpty(addr.getAdminArea())
                        ? abbreviateState(addr.getAdminArea()) : "";
                String country = !TextUtils.isEmpty(addr.getCountryName())
                        ? addr.getCountryName() : "";
                StringBuilder sb = new StringBuilder();
                if (!city.isEmpty()) sb.append(city);
                // A part equal to an earlier part, ignoring case, is dropped. Locality Pune, admin
                // area Maharashtra and country India give "Pune, MH, India", while a city and
                // state that are both Delhi give "Delhi, India".
                if (!state.isEmpty() && !state.equalsIgnoreCase(city)) {
                    if (sb.length() > 0) sb.append(", ");
                    sb.append(state);
                }
                if (!country.isEmpty() && !country.equalsIgnoreCase(city)
                        && !country.equalsIgnoreCase(state)) {
                    if (sb.length() > 0) sb.append(", ");
                    sb.append(country);
                }
                result = sb.toString();
            }
        } catch (Exception e) {
            result = "";
        }
        // An exception, or an address with no usable parts, falls back to coordinates with four
        // decimals. US locale keeps the decimal mark a dot: 18.52043, 73.85674 gives "Lat 18.5204,
        // Lng 73.8567".
        if (result.isEmpty()) {
            result = String.format(Locale.US, "Lat %.4f, Lng %.4f", latitude, longitude);
        }
        return new GeoPoint(result, latitude, longitude);
    }

    public static String abbreviateState(String state) {
        if (state == null) return "";
        String normalized = state.trim();
        // Matches on the trimmed, lower-cased name, so "  Kerala " gives "KL". Unknown names come
        // back trimmed but in their original case.
        switch (normalized.toLowerCase(Locale.ROOT)) {
            case "national capital territory of delhi": return "Delhi";
            case "andhra pradesh": return "AP";
            case "assam": return "AS";
            case "bihar": return "BR";
            case "chhattisgarh": return "CG";
            case "delhi": return "Delhi";
            case "goa": return "Goa";
            case "gujarat": return "GJ";
            case "karnataka": return "KA";
            case "haryana": return "HR";
            case "himachal pradesh": return "HP";
            case "jharkhand": return "JH";
            case "kerala": return "KL";
            case "madhya pradesh": return "MP";
            case "maharashtra": return "MH";
            case "odisha": return "OD";
            case "punjab": return "PB";
            case "rajasthan": return "RJ";
            case "tamil nadu": return "TN";
            case "telangana": return "TS";
            case "uttar pradesh": return "UP";
            case "uttarakhand": return "UK";
            case "west bengal": return "WB";
            default: return normalized;
        }
    }

    public static String extractLocation(DocumentSnapshot doc) {
        // A missing document or field, or any exception while reading or parsing, yields null.
        if (doc == null || !doc.contains("location")) return null;
        try {
            return parseLocationValue(doc.get("location"));
        } catch (Exception e) {
            return null;
        }
    }

    public static String parseLocationValue(Object val) {
        if (val == null) return null;
        if (val instanceof String) {
            String s = ((String) val).trim();
            return s.isEmpty() ? null : s;
        }
        // Tries the map keys in the order name, formattedAddress, address, city, location; the
        // first non-blank string wins.
        if (val instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) val;
            if (map.containsKey("name") && map.get("name") instanceof String) {
                String s = ((String) map.get("name")).trim();
                if (!s.isEmpty()) return s;
            }
            if (map.containsKey("formattedAddress") && map.get("formattedAddress") instanceof String) {
                String s = ((String) map.get("formattedAddress")).trim();
                if (!s.isEmpty()) return s;
            }
            if (map.containsKey("address") && map.get("address") instanceof String) {
                String s = ((String) map.get("address")).trim();
                if (!s.isEmpty()) return s;
            }
            if (map.containsKey("city") && map.get("city") instanceof String) {
                String s = ((String) map.get("city")).trim();
                if (!s.isEmpty()) return s;
            }
            if (map.containsKey("location") && map.get("location") instanceof String) {
                String s = ((String) map.get("location")).trim();
                if (!s.isEmpty()) return s;
            }
        }
        // Other values, and maps with no usable key, fall back to their text. Text starting with
        // "{" is rejected, so a printed map is never returned: a map holding only a blank city
        // gives null, while the number 42 gives "42".
        String s = val.toString().trim();
        return (!s.isEmpty() && !s.startsWith("{")) ? s : null;
    }

    public static String distanceText(double lat1, double lon1, double lat2, double lon2) {
        // A coordinate that is exactly zero is treated as unset and gives null.
        if (lat1 == 0 || lon1 == 0 || lat2 == 0 || lon2 == 0) return null;
        float[] result = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, result);
        float meters = result[0];
        // Under 1000 m the distance is rounded to whole meters, so 742.6 gives "743 m". Otherwise
        // it is shown in kilometers with one decimal, so 1530 gives "1.5 km".
        if (meters < 1000) {
            return Math.round(meters) + " m";
        } else {
            return String.format(Locale.US, "%.1f km", meters / 1000f);
        }
    }
}
