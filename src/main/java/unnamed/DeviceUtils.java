/*
 * Builds a DeviceInfo snapshot of the device, OS, app version, screen, network, locale and time
 * zone. Every field is first set to a default, so any step that is skipped or fails leaves a
 * defined value behind. The class also exposes a shared cached thread pool, which creates threads
 * on demand and reuses idle ones.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class DeviceUtils {

    public static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * A null context skips both the screen and the network steps, leaving screenResolution as ""
     * and networkType as "Unknown".
     */
    public static DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo infoObj = new DeviceInfo();
        infoObj.manufacturer = "";
        infoObj.brand = "";
        infoObj.model = "";
        infoObj.deviceName = "";
        infoObj.osVersion = "";
        infoObj.sdkInt = 0;
        infoObj.appVersion = "";
        infoObj.appVersionCode = 0;
        infoObj.screenResolution = "";
        infoObj.networkType = "Unknown";
        infoObj.locale = "";
        infoObj.timeZone = "";

        String manufacturer = Build.MANUFACTURER;
        // A null value becomes "Unknown", and otherwise only the first letter is raised, so
        // "samsung" gives "Samsung".
        infoObj.manufacturer = manufacturer != null ? capitalize(manufacturer) : "Unknown";

        String brand = Build.BRAND;
        infoObj.brand = brand != null ? capitalize(brand) : "Unknown";

        String model = Build.MODEL;
        infoObj.model = model != null ? model : "Android Device";

        // This uses the already capitalized manufacturer, and trim drops the edge space when one
        // part is empty, so "" + " " + "Pixel" gives "Pixel".
        infoObj.deviceName = (infoObj.manufacturer + " " + infoObj.model).trim();
        infoObj.osVersion = "Android " + Build.VERSION.RELEASE;
        infoObj.sdkInt = Build.VERSION.SDK_INT;
        // The app version name and code are fixed constants here and are not read from the
        // installed package.
        infoObj.appVersion = "1.0.22";
        infoObj.appVersionCode = 23;
        infoObj.locale = Locale.getDefault().getDisplayName();
        infoObj.timeZone = TimeZone.getDefault().getID();

        if (context != null) {
            try {
                DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
                // The metrics come from the system resources, not from the context, giving for
                // example "1080x2400 (420 dpi)". Any exception leaves "".
                infoObj.screenResolution = metrics.widthPixels + "x" + metrics.heightPixels + " (" + metrics.densityDpi + " dpi)";
            } catch (Exception ignored) {
            }

            try {
                ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    // No active network reports "Offline". An active network with no capabilities,
                    // or with none of the four transports checked, stays "Unknown".
                    Network net = cm.getActiveNetwork();
                    if (net == null) {
                        infoObj.networkType = "Offline";
                    } else {
                        NetworkCapabilities caps = cm.getNetworkCapabilities(net);
                        if (caps != null) {
                            // Transports are tested in the order Wi-Fi, cellular, Ethernet, VPN,
                            // so a network with several transports reports the first match.
                            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) infoObj.networkType = "Wi-Fi";
                            else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) infoObj.networkType = "Cellular";
                            else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) infoObj.networkType = "Ethernet";
                            else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) infoObj.networkType = "VPN";
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return infoObj;
    }

    /**
     * Returns "" for null or empty input and returns the string unchanged when it already starts
     * uppercase. Otherwise only the first character is uppercased, so "xiaomi" gives "Xiaomi".
     */
    public static String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

}
