/*
 * Handles the confirm button of a reauthentication dialog for TwoFactorFragment. When a password
 * is required it validates the field, switches the dialog to its progress view and reauthenticates
 * the Firebase user with the fragment's account email; the success and failure listeners get the
 * same views so they can restore or close the dialog. Otherwise it shows progress at once and
 * hands off to proceedWithoutPassword. The view arguments may be null and are checked before each
 * use, but the dialog is used unchecked and must be set.
 */
package unnamed;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.EmailAuthProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public final class ReauthClickListener implements View.OnClickListener {
    public final TwoFactorFragment viewModel;
    public final boolean requiresPassword;
    public final EditText passwordField;
    public final TextView errorText;
    public final ProgressBar progressBar;
    public final View contentView;
    public final AlertDialog dialog;
    public final FirebaseUser authClient;

    public ReauthClickListener(TwoFactorFragment viewModel, boolean z, EditText editText, TextView textView, ProgressBar progressBar, View contentView, AlertDialog dialog, FirebaseUser authClient) {
        this.viewModel = viewModel;
        this.requiresPassword = z;
        this.passwordField = editText;
        this.errorText = textView;
        this.progressBar = progressBar;
        this.contentView = contentView;
        this.dialog = dialog;
        this.authClient = authClient;
    }

    @Override
    public final void onClick(View view) {
        TwoFactorFragment viewModel = this.viewModel;
        viewModel.getClass();
        AlertDialog dialog = this.dialog;
        boolean requiresPassword = this.requiresPassword;
        TextView errorText = this.errorText;
        ProgressBar progressBar = this.progressBar;
        View contentView = this.contentView;
        if (requiresPassword) {
            EditText passwordField = this.passwordField;
            // A missing field reads as an empty string, so it hits the same error as an empty
            // entry.
            String passwordText = passwordField != null ? FirestoreQueries.textOf(passwordField) : "";
            if (TextUtils.isEmpty(passwordText)) {
                if (errorText != null) {
                    errorText.setText("Please enter your current account password");
                    errorText.setVisibility(View.VISIBLE);
                }
                return;
            }
            if (errorText != null) {
                errorText.setVisibility(View.GONE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
            // The dialog cannot be dismissed while the task runs; the branch below that gives up
            // without a request sets it back to cancelable.
            dialog.setCancelable(false);

            // Reauthentication needs both a signed-in user and a stored email; without either, the
            // progress view is undone and the user is told to sign in again.
            if (authClient != null && !TextUtils.isEmpty(viewModel.accountEmail)) {
                authClient.reauthenticate(EmailAuthProvider.getCredential(viewModel.accountEmail, passwordText))
                        .addOnSuccessListener(new TaskResultHandler(viewModel, dialog, progressBar, contentView, errorText, 13, false))
                        .addOnFailureListener(new MentionedPostsFailureListener(progressBar, contentView, dialog, errorText, 5));
            } else {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                }
                dialog.setCancelable(true);
                if (errorText != null) {
                    errorText.setText("Authentication session invalid. Please log in again.");
                    errorText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
            // Locked the same way as the password path before the fragment continues with the same
            // views.
            dialog.setCancelable(false);
            viewModel.proceedWithoutPassword(dialog, progressBar, contentView, errorText);
        }
    }
}
