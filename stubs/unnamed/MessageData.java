// Stand-in for Firebase Messaging's NotificationParams (the message's data bundle) and, as kind 12, the instance-id RPC's response continuation.
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import org.json.JSONArray;
import org.json.JSONException;

public final class MessageData implements Continuation {
    public final Object data;
    public final int kind;

    public MessageData(Bundle data) {
        this.data = new Bundle(data);
        this.kind = 0;
    }

    public MessageData(Object owner, int kind) {
        this.data = owner;
        this.kind = kind;
    }

    public static String describeKey(String key) {
        return key.startsWith("gcm.n.") ? key.substring(6) : key;
    }

    public String getString(String key) {
        Bundle bundle = (Bundle) this.data;
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            return bundle.getString(key.replace("gcm.n.", "gcm.notification."));
        }
        return bundle.getString(key);
    }

    public boolean getBoolean(String key) {
        String value = getString(key);
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    public Integer getInteger(String key) {
        String value = getString(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Integer.valueOf(Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Unlike Firebase's NotificationParams, which formats the resource string with the values in
     * the key's "_loc_args" JSON array, this stub ignores that array and returns the string
     * unformatted.
     */
    public String getLocalizedString(Resources resources, String packageName, String key) {
        String value = getString(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        String locKey = getString(key + "_loc_key");
        if (TextUtils.isEmpty(locKey)) {
            return null;
        }
        int id = resources.getIdentifier(locKey, "string", packageName);
        return id == 0 ? null : resources.getString(id);
    }

    public Bundle getAnalyticsData() {
        Bundle bundle = (Bundle) this.data;
        Bundle analytics = new Bundle();
        for (String key : bundle.keySet()) {
            if (key.startsWith("google.c.a.") || key.equals("from")) {
                analytics.putString(key, bundle.getString(key));
            }
        }
        return analytics;
    }

    public long[] getVibrateTimings() {
        JSONArray array = getJsonArray("gcm.n.vibrate_timings");
        if (array == null || array.length() <= 1) {
            return null;
        }
        try {
            long[] timings = new long[array.length()];
            for (int i = 0; i < timings.length; i++) {
                timings[i] = array.optLong(i);
            }
            return timings;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public int[] getLightSettings() {
        JSONArray array = getJsonArray("gcm.n.light_settings");
        if (array == null || array.length() != 3) {
            return null;
        }
        try {
            return new int[]{android.graphics.Color.parseColor(array.optString(0)), array.optInt(1), array.optInt(2)};
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private JSONArray getJsonArray(String key) {
        String value = getString(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new JSONArray(value);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public Object then(Task task) throws Exception {
        return task.getResult();
    }
}
