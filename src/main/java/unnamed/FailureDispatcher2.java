/*
 * Handles a failed task by asking the held SecureMessenger to generate a key pair for the stored
 * context and key alias.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureDispatcher2 implements OnFailureListener {
    public final int variant;
    public final SecureMessenger messenger;
    public final Context context;
    public final String keyAlias;

    public FailureDispatcher2(int i, SecureMessenger secureMessenger, Context context, String str) {
        this.variant = i;
        this.messenger = secureMessenger;
        this.context = context;
        this.keyAlias = str;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        // Every variant value, including any outside 0 and 1, ends in the same generateKeyPair
        // call, so variant does not change the outcome.
        switch (this.variant) {
            case 0:
                this.messenger.generateKeyPair(this.context, this.keyAlias);
                return;
            case 1:
                this.messenger.generateKeyPair(this.context, this.keyAlias);
                return;
            default:
                this.messenger.generateKeyPair(this.context, this.keyAlias);
                return;
        }
    }
}
