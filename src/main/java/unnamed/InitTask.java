/*
 * Installs or updates the security provider on a background thread, then completes
 * CloudFunctions.resultSource with null on the main thread. doInBackground yields 0 on success or
 * the Play services error code from either exception, and onPostExecute receives that value as an
 * Integer. The task completes on both paths, so anything waiting on it continues whether or not
 * installation succeeded.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

public final class InitTask extends AsyncTask {
    public final Context context;

    public InitTask(Context context, final MultiTypeHelper helper) {
        super();
        this.context = context;
    }

    @Override
    public final Object doInBackground(final Object... args) {
        try {
            ProviderInstaller.installIfNeeded(context);
        } catch (final GooglePlayServicesRepairableException e) {
            return e.getConnectionStatusCode();
        } catch (final GooglePlayServicesNotAvailableException e) {
            return e.errorCode;
        }
        return 0;
    }

    @Override
    public final void onPostExecute(final Object o) {
        final Integer result = (Integer) o;
        // Success leaves nothing more to do than signal completion.
        if (result.intValue() == 0) {
            CloudFunctions.resultSource.setResult(null);
            return;
        }

        final GoogleApiAvailabilityLight store = GoogleApiAvailabilityLight.getInstance();
        final int intValue = result;
        // On a non-zero code, a resolution intent is requested for it with the tag "pi" before
        // completion is signalled.
        store.getErrorResolutionIntent(this.context, intValue, "pi");
        CloudFunctions.resultSource.setResult(null);
    }
}
