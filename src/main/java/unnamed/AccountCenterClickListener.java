/*
 * Reacts to a tap on one account-center bottom-sheet row, picked by the option given at
 * construction. Option 0 shows a privacy toast, 1 and 2 open the forgot-password sheet for the
 * signed-in user's email, 3 hands off to SessionCleaner.markOfflineAndSignOut, and any other value
 * asks for confirmation before logging out of all devices. Options 0 and 3 always dismiss the
 * bottom sheet, while 1 and 2 dismiss it only when an email is found.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.belrotro.sangfy.ui.profile.AccountCenterActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseUser;
import androidx.appcompat.app.AlertDialog;

public final class AccountCenterClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final AccountCenterActivity activity;
    /**
     * Values other than 0 to 3, negative ones included, all take the default branch.
     */
    public final int option;

    public AccountCenterClickListener(final AccountCenterActivity activity, final BottomSheetDialog dialog, final int option) {
        this.option = option;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        final BottomSheetDialog dialog = this.dialog;
        final AccountCenterActivity activity = this.activity;

        switch (this.option) {
            case 0: {
                int i = AccountCenterActivity.DEFAULT_SECTION;
                activity.getClass();
                Toast.makeText(activity, "Your privacy and safety are fully protected on Sangfy \ud83d\udee1\ufe0f", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                return;
            }
            case 2:
            case 1: {
                String email = activity.currentUser.getEmail();
                // TextUtils.isEmpty also treats null as empty, so a user without an email leaves
                // the sheet open and nothing else happens.
                if (!TextUtils.isEmpty(email)) {
                    // The bottom sheet is closed before the reset sheet is shown, so the two never
                    // stack.
                    dialog.dismiss();
                    ForgotPasswordSheet.newInstance(email).show(activity.getSupportFragmentManager(), "ForgotPasswordBottomSheet");
                }
                return;
            }
            case 3: {
                final int i2 = AccountCenterActivity.DEFAULT_SECTION;
                activity.getClass();
                dialog.dismiss();
                SessionCleaner.markOfflineAndSignOut(activity, null);
                return;
            }
            default: {
                final int i3 = AccountCenterActivity.DEFAULT_SECTION;
                activity.getClass();
                // The bottom sheet is not dismissed here but handed to DialogClickHandler, so it
                // stays open if the user picks Cancel.
                new AlertDialog.Builder(activity).setTitle("Log Out All Devices").setMessage("Are you sure you want to log out of all active devices? You will be logged out of this device and all other devices immediately.").setPositiveButton("Log Out All", new DialogClickHandler(0, activity, dialog)).setNegativeButton("Cancel", null).show();
                return;
            }
        }
    }
}
