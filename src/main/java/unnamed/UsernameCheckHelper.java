package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.belrotro.sangfy.auth.RegisterActivity;

/**
 * Watches a registration field. Mode 0 is the username: each change cancels the pending lookup,
 * and a name that fits USERNAME_PATTERN is looked up after a short pause (DispatchRunnable 28).
 * Mode 1 is the interest search: the chips narrow to the loaded interests holding the text. Mode 2
 * is the bio: its x/150 counter and the @mention and #hashtag suggestions follow the typing.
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
        if (mode == 1) {
            String query = s.toString().trim().toLowerCase();
            java.util.ArrayList<String> matches = new java.util.ArrayList<>();
            for (String interest : activity.pendingInterests) {
                if (interest.toLowerCase().contains(query)) matches.add(interest);
            }
            activity.renderInterestChips(matches);
            return;
        }
        if (mode == 2) {
            if (activity.bioCountText != null) activity.bioCountText.setText(s.length() + "/150");
            activity.updateBioSuggestions(s);
            return;
        }
        RegisterActivity registerActivity = activity;
        if (registerActivity.pendingCallback != null) {
            registerActivity.callbackHandler.removeCallbacks(registerActivity.pendingCallback);
        }
        // Any edit makes the earlier result stale until the new lookup answers.
        registerActivity.usernameValid = false;
        String username = s.toString().trim();
        if (!RegisterActivity.USERNAME_PATTERN.matcher(username.toLowerCase(java.util.Locale.ROOT)).matches()) {
            registerActivity.usernameCheckProgress.setVisibility(android.view.View.GONE);
            registerActivity.usernameStatusText.setText("");
            return;
        }
        registerActivity.usernameCheckProgress.setVisibility(android.view.View.VISIBLE);
        registerActivity.pendingCallback = new DispatchRunnable(28, this, username);
        registerActivity.callbackHandler.postDelayed(registerActivity.pendingCallback, 500);
    }
}
