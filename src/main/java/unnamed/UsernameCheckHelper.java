package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.belrotro.sangfy.auth.RegisterActivity;

/**
 * Watches a registration field. Mode 0 is the username: each change cancels the pending lookup,
 * and a name that fits USERNAME_PATTERN is looked up after a short pause (DispatchRunnable 28).
 */
public final class UsernameCheckHelper implements TextWatcher {
    public final RegisterActivity activity;
    public final int mode;

    public UsernameCheckHelper(RegisterActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mode != 0) {
            return;
        }
        RegisterActivity registerActivity = activity;
        if (registerActivity.pendingCallback != null) {
            registerActivity.callbackHandler.removeCallbacks(registerActivity.pendingCallback);
        }
        // Any edit makes the earlier result stale until the new lookup answers.
        registerActivity.usernameValid = false;
        String username = s.toString().trim();
        if (!RegisterActivity.USERNAME_PATTERN.matcher(username.toLowerCase()).matches()) {
            registerActivity.usernameCheckProgress.setVisibility(android.view.View.GONE);
            registerActivity.usernameStatusText.setText("");
            return;
        }
        registerActivity.usernameCheckProgress.setVisibility(android.view.View.VISIBLE);
        registerActivity.pendingCallback = new DispatchRunnable(28, this, username);
        registerActivity.callbackHandler.postDelayed(registerActivity.pendingCallback, 500);
    }
}
