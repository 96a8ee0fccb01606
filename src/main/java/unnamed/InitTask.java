package unnamed;

import android.content.Context;
import android.os.AsyncTask;

public final class InitTask extends AsyncTask {
    public final Context context;

    public InitTask(Context context, final MultiTypeHelper helper) {
        super();
        this.context = context;
    }

    /**
     * Returns 0 on success or the exception's error code. The value always reaches onPostExecute
     * as an Integer.
     */
    @Override
    public final Object doInBackground(final Object... args) {
        try {
            Bootstrap.install(context);
        } catch (final RetryableException e) {
            return e.errorCode;
        } catch (final FatalException e) {
            return e.errorCode;
        }
        return 0;
    }

    @Override
    public final void onPostExecute(final Object o) {
        final Integer result = (Integer) o;
        if (result.intValue() == 0) {
            // The result is cleared on both paths, so waiters are released whether install
            // succeeded or failed.
            CloudFunctions.resultSource.setResult(null);
            return;
        }

        final PreferenceStore store = Bootstrap.store;
        final int intValue = result;
        store.handleErrorCode(this.context, "pi", intValue);
        CloudFunctions.resultSource.setResult(null);
    }
}
