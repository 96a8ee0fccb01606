/*
 * Builds a per-country table of initial bitrate estimates once, at construction. It takes a
 * country code from the telephony network, or from the default locale, and asks
 * CountryBitrateGroups for group indices. Those indices pick one entry from each of its estimate
 * lists. The map, a fixed fallback value and the default BandwidthConfig go into final fields, so
 * the table never changes afterwards.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

public final class CountryBitrateTable {
    public final Context appContext;
    public final boolean enabled;
    public final int fallbackBitrate;
    public final HashMap bitratesByRole;
    public final BandwidthConfig config;

    public CountryBitrateTable(final Context context) {
        // Keeps only the application context; a null context leaves this field null and also skips
        // the telephony lookup, so the locale country is used.
        this.appContext = context == null? null : context.getApplicationContext();
        final int sdkInt = Util2.SDK_INT;
        TelephonyManager telephonyManager;
        String networkCountryIso;
        String countryCode;
        // Prefer the network's country, fall back to the default locale.
        if(context != null && (telephonyManager = (TelephonyManager)context.getSystemService("phone")) != null
                && !TextUtils.isEmpty((CharSequence)(networkCountryIso = telephonyManager.getNetworkCountryIso()))) {
            countryCode = ko1.L(networkCountryIso);
        }
        else {
            countryCode = ko1.L(Locale.getDefault().getCountry());
        }
        // groupIndices must return at least six indices. Index 0 picks the wifi entry that is
        // stored under both key 2 and key 7, and indices 1 to 5 each pick one entry from another
        // list.
        final int[] groups = CountryBitrateGroups.groupIndices(countryCode);
        final HashMap hashMap = new HashMap(8);
        hashMap.put(0, 1000000L);
        hashMap.put(2, (Long)CountryBitrateGroups.wifiEstimates.get(groups[0]));
        hashMap.put(3, (Long)CountryBitrateGroups.estimates2g.get(groups[1]));
        hashMap.put(4, (Long)CountryBitrateGroups.estimates3g.get(groups[2]));
        hashMap.put(5, (Long)CountryBitrateGroups.estimates4g.get(groups[3]));
        hashMap.put(10, (Long)CountryBitrateGroups.estimates5gNsa.get(groups[4]));
        hashMap.put(9, (Long)CountryBitrateGroups.estimates5gSa.get(groups[5]));
        hashMap.put(7, (Long)CountryBitrateGroups.wifiEstimates.get(groups[0]));
        this.bitratesByRole = hashMap;
        this.fallbackBitrate = 2000;
        this.config = BandwidthConfig.DEFAULT;
        this.enabled = true;
    }
}
