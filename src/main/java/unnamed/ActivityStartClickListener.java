/*
 * Dialog click handler that launches a stored Intent for result with request code 2, then
 * dismisses the dialog. kind decides how the untyped host is cast: 0 treats it as a
 * GoogleApiActivity, any other value as a LifecycleFragment. A null Intent launches nothing.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.LifecycleFragment;

public final class ActivityStartClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Intent intent;
    public final Object host;

    public ActivityStartClickListener(final Intent intent, final Object host, final int kind) {
        this.kind = kind;
        this.intent = intent;
        this.host = host;
    }

    /**
     * host is cast only when the Intent is non-null, so a null Intent never touches host. A host
     * whose type doesn't match kind throws ClassCastException.
     */
    public final void startActivity() {
        switch (this.kind) {
            case 0: {
                final Intent intent = this.intent;
                if (intent != null) {
                    ((GoogleApiActivity)this.host).startActivityForResult(intent, 2);
                    break;
                }
                break;
            }
            default: {
                final Intent intent2 = this.intent;
                if (intent2 != null) {
                    ((LifecycleFragment)this.host).startActivityForResult(intent2, 2);
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // An ActivityNotFoundException from the launch is caught and not rethrown. The finally
        // block dismisses the dialog whether the launch succeeded or threw.
        try {
            this.startActivity();
        }
        catch (ActivityNotFoundException ex) {
            Build.FINGERPRINT.contains("generic");
        }
        finally {
            dialogInterface.dismiss();
        }
    }
}
