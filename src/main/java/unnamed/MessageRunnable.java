package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Posted to the main thread after a forced logout: kind 1 shows the message and returns to the
 * login screen with the local data cleared.
 */
public final class MessageRunnable implements Runnable {
    public final Context context;
    public final String message;
    public final int kind;

    public MessageRunnable(Context context, String message, int kind) {
        this.context = context;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Context context = this.context;
        if (context == null) {
            return;
        }
        Toast.makeText(context, this.message, Toast.LENGTH_LONG).show();
        SessionCleaner.signOutAndRestart(context, context.getApplicationContext(), null);
    }
}
