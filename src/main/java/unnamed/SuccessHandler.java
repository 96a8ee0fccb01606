package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Success side of fire-and-forget Firestore writes: nothing waits for them, so the result is only
 * logged. The saved device location, when given, is named in the log line.
 */
public final class SuccessHandler implements OnSuccessListener<Object> {
    public final int kind;
    public final GeoPoint location;

    public SuccessHandler(int kind) {
        this.kind = kind;
        this.location = null;
    }

    public SuccessHandler(GeoPoint location) {
        this.kind = 0;
        this.location = location;
    }

    @Override
    public final void onSuccess(Object result) {
        if (location != null) {
            Log.d("Sangfy", "Device location saved: " + location.title);
        } else {
            Log.d("Sangfy", "Background write " + kind + " done");
        }
    }
}
