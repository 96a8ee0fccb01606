/*
 * Text watcher for the edit-profile username field. After each edit it drops any queued check,
 * normalizes the text, and either settles the status at once or marks the name unchecked and
 * queues a CardBackgroundUpdater on the main handler. searchRunnable and isAvailable are
 * one-element arrays, so the caller and the queued task share the same state. showStatus keeps the
 * progress bar, status line and Done button in step with isAvailable.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;

import java.util.Locale;

/**
 * Live username check in the edit-profile dialog. Each change cancels the pending look-up; a name
 * of 3 or more characters other than the current one is looked up in usernames/{name} half a
 * second after typing stops (CardBackgroundUpdater, then ProfileDataListener), and Done stays off
 * until it is known to be free.
 */
public final class UsernameWatcher implements TextWatcher {
    public final EditProfileActivity activity;
    public final Runnable[] searchRunnable;
    public final Handler mainHandler;
    public final boolean[] isAvailable;
    public final ProgressBar progressView;
    public final TextView statusView;
    public final View suggestionsLayout;
    public final TextView doneButton;
    public final String currentUsername;
    public final Dialog dialog;
    public final LinearLayout suggestionsContainer;
    public final EditText input;

    public UsernameWatcher(EditProfileActivity activity, Runnable[] searchRunnable, Handler mainHandler, boolean[] isAvailable,
                           ProgressBar progressView, TextView statusView, View suggestionsLayout, TextView doneButton,
                           String currentUsername, Dialog dialog, LinearLayout suggestionsContainer, EditText input) {
        this.activity = activity;
        this.searchRunnable = searchRunnable;
        this.mainHandler = mainHandler;
        this.isAvailable = isAvailable;
        this.progressView = progressView;
        this.statusView = statusView;
        this.suggestionsLayout = suggestionsLayout;
        this.doneButton = doneButton;
        this.currentUsername = currentUsername;
        this.dialog = dialog;
        this.suggestionsContainer = suggestionsContainer;
        this.input = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removing the queued task first means a burst of typing leaves at most one pending check,
        // for the latest text.
        if (searchRunnable[0] != null) {
            mainHandler.removeCallbacks(searchRunnable[0]);
            searchRunnable[0] = null;
        }
        // Locale.ROOT keeps the lower-casing independent of the device language, so "ABC" becomes
        // "abc" everywhere.
        String name = s.toString().trim().toLowerCase(Locale.ROOT);
        // Suggestions from an earlier check are cleared on every edit, so they never sit beside a
        // status for another name.
        if (suggestionsLayout != null) suggestionsLayout.setVisibility(View.GONE);
        if (suggestionsContainer != null) suggestionsContainer.removeAllViews();
        // The comparison uses the normalized text, so typing "Ana " when currentUsername is "ana"
        // counts as unchanged.
        if (name.equals(currentUsername)) {
            isAvailable[0] = true;
            showStatus("✓ @" + name + " is your current username", R.color.online_green, false);
            return;
        }
        if (name.length() < 3) {
            isAvailable[0] = false;
            showStatus("Username must be at least 3 characters", R.color.badge_red, false);
            return;
        }
        // The flag is cleared before showStatus so Done is disabled while the check runs.
        isAvailable[0] = false;
        showStatus("Checking availability...", R.color.text_secondary, true);
        searchRunnable[0] = new CardBackgroundUpdater(this, dialog, name, currentUsername, isAvailable, statusView,
                progressView, suggestionsLayout, suggestionsContainer, input, doneButton);
        mainHandler.postDelayed(searchRunnable[0], 500);
    }

    /**
     * Done follows isAvailable[0] as it stands when called, so callers set the flag first; off,
     * the button is dimmed to half opacity.
     */
    private void showStatus(String text, int color, boolean checking) {
        if (progressView != null) progressView.setVisibility(checking ? View.VISIBLE : View.GONE);
        if (statusView != null) {
            statusView.setText(text);
            statusView.setTextColor(ContextCompat.getColor(activity, color));
        }
        if (doneButton != null) {
            doneButton.setEnabled(isAvailable[0]);
            doneButton.setAlpha(isAvailable[0] ? 1.0f : 0.5f);
        }
    }
}
