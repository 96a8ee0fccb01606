/*
 * Runnable that stores one string in the "sangfy_gender_cache" shared preferences. Mode 0 writes
 * under "g_" plus the key, and any other mode writes under "p_" plus the key. apply() persists
 * asynchronously, and any exception is swallowed, so a failed write produces no signal.
 */
package unnamed;

import android.content.Context;

public final class GenderCacheWriter implements Runnable {
    public final int mode;
    public final Context context;
    public final String key;
    public final String value;

    public GenderCacheWriter(Context context, String key, String value, int mode) {
        this.mode = mode;
        this.context = context;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    // Mode 0 passed to getSharedPreferences is the private mode. Example: key "42"
                    // is stored as "g_42".
                    this.context.getSharedPreferences("sangfy_gender_cache", 0).edit().putString("g_" + this.key, this.value).apply();
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                try {
                    this.context.getSharedPreferences("sangfy_gender_cache", 0).edit().putString("p_" + this.key, this.value).apply();
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }
}
