/*
 * Handles a message of kind 1 by checking Google Play services availability against the library's
 * required version, and posts the library's error notification for four listed failure statuses.
 * Messages run on the Looper of the thread that built the handler, or on the main Looper when that
 * thread has none.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.internal.base.zau;
import com.google.android.gms.internal.common.zzd;

public final class AvailabilityErrorHandler extends zau {
    public final GoogleApiAvailability availability;
    public final Context appContext;

    public AvailabilityErrorHandler(GoogleApiAvailability availabilityHelper, Context context) {
        // Looper.myLooper() is null on a thread with no prepared Looper, so the main Looper is
        // used and messages are handled on the main thread.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.availability = availabilityHelper;
        // Only the application context is kept, so the handler holds no reference to the context
        // that was passed in.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        // Every other message kind is ignored.
        if (message.what != 1) {
            return;
        }
        int versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        int status = this.availability.isGooglePlayServicesAvailable(this.appContext, versionCode);
        // Only statuses 1, 2, 3 and 9 lead to a notification; any other status, success included,
        // returns without action.
        if (status == 1 || status == 2 || status == 3 || status == 9) {
            GoogleApiAvailability availability = this.availability;
            Context context = this.appContext;
            Intent resolutionIntent = availability.getErrorResolutionIntent(context, status, "n");
            PendingIntent activity = resolutionIntent == null ? null
                    : PendingIntent.getActivity(context, 0, resolutionIntent, zzd.zza | PendingIntent.FLAG_UPDATE_CURRENT);
            availability.showErrorNotification(context, status);
        }
    }
}
