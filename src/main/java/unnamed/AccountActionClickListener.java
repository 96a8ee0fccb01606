/*
 * Handles clicks on the account center's action rows; the integer given at construction picks
 * which bottom sheet, web page or activity a click opens for the AccountCenterActivity. Most
 * branches build a BottomSheetDialog through BottomSheetFactory, inflate a layout and look up
 * optional views. They then hand the dialog, inputs and activity to small listener classes that do
 * the confirm, save, logout and dismiss work. Branches read the activity's currentUser,
 * isGoogleSignIn flag and Firestore instance, and the account-bound ones do nothing without a
 * signed-in user. The safety sheet reuses this class with types 1 and 2.
 */
package unnamed;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseUserMetadata;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.profile.AccountCenterActivity;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Each clickable row gets its own instance, and the type passed in fixes the action for every
 * click on that row.
 */
public final class AccountActionClickListener implements View.OnClickListener {
    
    /**
     * Selects the branch in onClick: 0 finishes the activity, 1 to 9 open specific sheets or
     * screens, and any other value, negatives included, falls to the default branch.
     */
    public final int sheetType;
    /**
     * Also serves as the Context for every dialog, inflater and Intent built in onClick.
     */
    public final AccountCenterActivity activity;
    
    public AccountActionClickListener(final AccountCenterActivity accountCenterActivity, final int type) {
        this.sheetType = type;
        this.activity = accountCenterActivity;
    }
    
    @Override
    public final void onClick(final View view) {
        final AccountCenterActivity activity = this.activity;
        switch (this.sheetType) {
            // The default branch is the account deletion sheet, so any sheetType without its own
            // case opens this sheet; a new type needs a case of its own or it will land here.
            default: {
                final AccountCenterActivity accountCenterActivity = activity;
                // With currentUser null the click is ignored: no sheet is built and nothing is
                // shown.
                if (accountCenterActivity.currentUser != null) {
                    final BottomSheetDialog dialog = BottomSheetFactory.create(accountCenterActivity);
                    final View sheetView = LayoutInflater.from(accountCenterActivity).inflate(R.layout.bottom_sheet_delete_account, null);
                    dialog.setContentView(sheetView);
                    // Any lookup may return null when the layout lacks that id, and every use
                    // below is guarded, so an absent view only drops that feature.
                    final TextView dateView = sheetView.findViewById(R.id.txtScheduledDeletionDate);
                    final View passwordConfirmLayout = sheetView.findViewById(R.id.layoutDeletePasswordConfirm);
                    final EditText passwordInput = sheetView.findViewById(R.id.etDeleteConfirmPassword);
                    final TextView passwordToggle = sheetView.findViewById(R.id.btnToggleDeletePass);
                    final TextView googleNotice = sheetView.findViewById(R.id.txtGoogleDeleteNotice);
                    final TextView confirmButton = sheetView.findViewById(R.id.btnConfirmScheduleDelete);
                    final TextView cancelButton = sheetView.findViewById(R.id.btnCancelDelete);
                    final View closeButton = sheetView.findViewById(R.id.btnCloseDeleteSheet);
                    // Deletion is scheduled 15 days from now
                    final String deletionDate = DateFormatter.formatDate(System.currentTimeMillis() + 1296000000L);
                    if (dateView != null) {
                        dateView.setText(deletionDate);
                    }
                    if (closeButton != null) {
                        // Close and cancel each get a DismissClickListener over the same dialog;
                        // the second argument is a type code that differs for each such button in
                        // this class, from 0 to 7.
                        closeButton.setOnClickListener(new DismissClickListener(dialog, 3));
                    }
                    if (cancelButton != null) {
                        cancelButton.setOnClickListener(new DismissClickListener(dialog, 4));
                    }
                    // Google sign-in accounts have no app
                    // password, so the notice replaces the password field.
                    if (accountCenterActivity.isGoogleSignIn) {
                        if (passwordConfirmLayout != null) {
                            passwordConfirmLayout.setVisibility(View.GONE);
                        }
                        if (googleNotice != null) {
                            googleNotice.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        if (passwordConfirmLayout != null) {
                            passwordConfirmLayout.setVisibility(View.VISIBLE);
                        }
                        if (googleNotice != null) {
                            googleNotice.setVisibility(View.GONE);
                        }
                        // Only password accounts get the show or hide toggle wired to the password
                        // input.
                        AccountCenterActivity.setupPasswordToggle(passwordToggle, passwordInput);
                    }
                    if (confirmButton != null) {
                        // The confirm listener receives the activity, its own button, the dialog
                        // and the password input; for Google accounts the input is hidden but is
                        // still passed.
                        confirmButton.setOnClickListener(new ActionClickListener((Object) accountCenterActivity, (Object) confirmButton, (Object) dialog, (Object) passwordInput, 0));
                    }
                    dialog.show();
                }
                return;
            }
            // Deactivation sheet: opened the same way as deletion but with no password step, and
            // the confirm work goes to ItemClickListener with the activity, the button and the
            // dialog.
            case 9: {
                final AccountCenterActivity accountCenterActivity = activity;
                if (accountCenterActivity.currentUser != null) {
                    final BottomSheetDialog dialog = BottomSheetFactory.create(accountCenterActivity);
                    final View sheetView = LayoutInflater.from(accountCenterActivity).inflate(R.layout.bottom_sheet_deactivate_account, null);
                    dialog.setContentView(sheetView);
                    final View closeButton = sheetView.findViewById(R.id.btnCloseDeactivateSheet);
                    final TextView confirmButton = sheetView.findViewById(R.id.btnConfirmDeactivate);
                    final TextView cancelButton = sheetView.findViewById(R.id.btnCancelDeactivate);
                    if (closeButton != null) {
                        closeButton.setOnClickListener(new DismissClickListener(dialog, 0));
                    }
                    if (cancelButton != null) {
                        cancelButton.setOnClickListener(new DismissClickListener(dialog, 1));
                    }
                    if (confirmButton != null) {
                        confirmButton.setOnClickListener(new ItemClickListener(accountCenterActivity, confirmButton, dialog, 0));
                    }
                    dialog.show();
                }
                return;
            }
            // Safety and data center sheet, opened without any currentUser check. Its two document
            // buttons create new instances of this class with types 1 and 2, so those taps show a
            // web page sheet while this one stays open.
            case 8: {
                final AccountCenterActivity accountCenterActivity = activity;
                final int requestCode = AccountCenterActivity.requestCode;
                accountCenterActivity.getClass();
                final BottomSheetDialog dialog = BottomSheetFactory.create(accountCenterActivity);
                final View sheetView = accountCenterActivity.getLayoutInflater().inflate(R.layout.bottom_sheet_safety_data_center, null);
                dialog.setContentView(sheetView);
                final View closeButton = sheetView.findViewById(R.id.btnCloseSafetySheet);
                if (closeButton != null) {
                    closeButton.setOnClickListener(new DismissClickListener(dialog, 5));
                }
                final View privacyButton = sheetView.findViewById(R.id.btnViewPrivacyDoc);
                if (privacyButton != null) {
                    privacyButton.setOnClickListener(new AccountActionClickListener(accountCenterActivity, 1));
                }
                final View guidelinesButton = sheetView.findViewById(R.id.btnViewGuidelinesDoc);
                if (guidelinesButton != null) {
                    guidelinesButton.setOnClickListener(new AccountActionClickListener(accountCenterActivity, 2));
                }
                final View acknowledgeButton = sheetView.findViewById(R.id.btnAcknowledgeSafety);
                if (acknowledgeButton != null) {
                    // Acknowledge is handled by AccountCenterClickListener type 0, which is given
                    // this dialog.
                    acknowledgeButton.setOnClickListener(new AccountCenterClickListener(accountCenterActivity, dialog, 0));
                }
                dialog.show();
                return;
            }
            // Device and session sheet: this device's details are filled at once, then the IP and
            // location go through the executor and the other devices come from Firestore, each
            // filling its views when it finishes.
            case 7: {
                final AccountCenterActivity accountCenterActivity = activity;
                final FirebaseUser currentUser = accountCenterActivity.currentUser;
                if (currentUser != null) {
                    // The cast assumes currentUser is a FirebaseUser; any other implementation
                    // throws ClassCastException here.
                    final String uid = currentUser.getUid();
                    // ANDROID_ID for this app on this device; it is passed to the device list
                    // success listener along with the uid.
                    final String androidId = Settings.Secure.getString(accountCenterActivity.getContentResolver(), "android_id");
                    final BottomSheetDialog dialog = BottomSheetFactory.create(accountCenterActivity);
                    final View sheetView = LayoutInflater.from(accountCenterActivity).inflate(R.layout.bottom_sheet_device_info, null);
                    dialog.setContentView(sheetView);
                    final TextView modelView = sheetView.findViewById(R.id.txtDeviceModel);
                    final TextView osView = sheetView.findViewById(R.id.txtDeviceOs);
                    final TextView lastLoginView = sheetView.findViewById(R.id.txtLastLoginTime);
                    final TextView appVersionView = sheetView.findViewById(R.id.txtAppVersion);
                    final TextView ipView = sheetView.findViewById(R.id.txtDeviceIp);
                    final TextView locationView = sheetView.findViewById(R.id.txtDeviceLocation);
                    final ProgressBar progressBar = sheetView.findViewById(R.id.progressLoadingOtherDevices);
                    final TextView noDevicesView = sheetView.findViewById(R.id.txtNoOtherDevices);
                    final LinearLayout devicesContainer = sheetView.findViewById(R.id.layoutOtherDevicesContainer);
                    final View closeButton = sheetView.findViewById(R.id.btnCloseDeviceSheet);
                    final View logoutThisButton = sheetView.findViewById(R.id.btnLogoutThisDevice);
                    final View logoutAllButton = sheetView.findViewById(R.id.btnLogoutAllDevices);
                    if (closeButton != null) {
                        closeButton.setOnClickListener(new DismissClickListener(dialog, 7));
                    }
                    // Model, OS line and app version come from one synchronous DeviceUtils call;
                    // the OS line joins the OS version, the API level in brackets, a bullet and
                    // the locale, so API 34 appears as "(API 34)".
                    final DeviceInfo deviceInfo = DeviceUtils.getDeviceInfo(accountCenterActivity);
                    if (modelView != null) {
                        modelView.setText(deviceInfo.model);
                    }
                    if (osView != null) {
                        osView.setText(deviceInfo.osVersion + " (API " + deviceInfo.sdkInt + ") \u2022 " + deviceInfo.locale);
                    }
                    if (appVersionView != null) {
                        appVersionView.setText("v".concat(deviceInfo.appVersion));
                    }
                    // The IP and location lookup runs through DeviceUtils.executor rather than
                    // inline, and BooleanCallback holds the two views it fills.
                    DeviceUtils.executor.execute(new TaskRunnable2(new BooleanCallback(accountCenterActivity, ipView, locationView, 2), 19));
                    // The last sign-in text keeps the layout's own value unless metadata exists
                    // and the timestamp is positive, so a zero timestamp shows no date.
                    final FirebaseUserMetadata loginRecord = accountCenterActivity.currentUser.getMetadata();
                    if (loginRecord != null) {
                        final long timestamp = loginRecord.getLastSignInTimestamp();
                        if (timestamp > 0L) {
                            // Month abbreviation, two-digit day and year, then a 12-hour time with
                            // an AM or PM marker, with names taken from the device locale.
                            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a", Locale.getDefault());
                            if (lastLoginView != null) {
                                lastLoginView.setText(simpleDateFormat.format(new Date(timestamp)));
                            }
                        }
                    }
                    // The list area is reset before the query starts: spinner on, empty notice off
                    // and old rows removed, so the listeners begin from a known state.
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    if (noDevicesView != null) {
                        noDevicesView.setVisibility(View.GONE);
                    }
                    if (devicesContainer != null) {
                        devicesContainer.removeAllViews();
                    }
                    // Reads every document under users/{uid}/devices. Success goes to
                    // StoryShareTask with the views, this device's id and the uid, and failure
                    // goes to DeviceListFailureListener with the spinner and empty notice. Neither
                    // handler is tied to the dialog, so either can run after it closes.
                    accountCenterActivity.firestore.collection("users").document(uid).collection("devices").get().addOnSuccessListener(new StoryShareTask((Object) accountCenterActivity, (Object) progressBar, (Object) noDevicesView, androidId, (Object) devicesContainer, uid, 0)).addOnFailureListener(new DeviceListFailureListener(progressBar, noDevicesView, 0));
                    if (logoutThisButton != null) {
                        // Types 3 and 4 of AccountCenterClickListener back the log out this device
                        // and log out all devices buttons, each given this dialog.
                        logoutThisButton.setOnClickListener(new AccountCenterClickListener(accountCenterActivity, dialog, 3));
                    }
                    if (logoutAllButton != null) {
                        logoutAllButton.setOnClickListener(new AccountCenterClickListener(accountCenterActivity, dialog, 4));
                    }
                    dialog.show();
                }
                return;
            }
            case 6: {
                final AccountCenterActivity accountCenterActivity = activity;
                if (accountCenterActivity.currentUser != null) {
                    final BottomSheetDialog dialog = BottomSheetFactory.create(accountCenterActivity);
                    final View sheetView = LayoutInflater.from(accountCenterActivity).inflate(R.layout.bottom_sheet_change_email, null);
                    dialog.setContentView(sheetView);
                    final TextView currentEmailView = sheetView.findViewById(R.id.txtCurrentEmailValue);
                    final EditText newEmailInput = sheetView.findViewById(R.id.etNewEmail);
                    final EditText passwordInput = sheetView.findViewById(R.id.etEmailConfirmPassword);
                    final TextView passwordLabel = sheetView.findViewById(R.id.lblEmailPasswordConfirm);
                    final TextView saveButton = sheetView.findViewById(R.id.btnSaveEmail);
                    final View closeButton = sheetView.findViewById(R.id.btnCloseEmailSheet);
                    if (closeButton != null) {
                        closeButton.setOnClickListener(new DismissClickListener(dialog, 2));
                    }
                    final String email = accountCenterActivity.currentUser.getEmail();
                    // A null email becomes an empty string, which is both shown and passed to the
                    // save handler as the current email.
                    final String displayEmail = email == null ? "" : email;
                    if (currentEmailView != null) {
                        currentEmailView.setText(displayEmail);
                    }
                    // Google accounts hide the password label and input; there is no else branch,
                    // so password accounts keep whatever visibility the layout sets.
                    if (accountCenterActivity.isGoogleSignIn) {
                        if (passwordLabel != null) {
                            passwordLabel.setVisibility(View.GONE);
                        }
                        if (passwordInput != null) {
                            passwordInput.setVisibility(View.GONE);
                        }
                    }
                    if (saveButton != null) {
                        // The handler gets the new email input, password input, current email,
                        // button and dialog; the trailing 0 here and the 1 in the password sheet
                        // select what the shared ClickActionHandler does.
                        saveButton.setOnClickListener(new ClickActionHandler(accountCenterActivity, newEmailInput, passwordInput, displayEmail, saveButton, dialog, 0));
                    }
                    dialog.show();
                }
                return;
            }
            // Two-factor settings open as a fragment through the support fragment manager under
            // this tag, with no currentUser check here.
            case 5: {
                final AccountCenterActivity accountCenterActivity = activity;
                final int requestCode = AccountCenterActivity.requestCode;
                accountCenterActivity.getClass();
                new TwoFactorFragment().show(accountCenterActivity.getSupportFragmentManager(), "TwoFactorSettingsBottomSheet");
                return;
            }
            // Password sheet: Google accounts get an info panel, and password accounts get the
            // form with three inputs.
            case 4: {
                final AccountCenterActivity accountCenterActivity = activity;
                if (accountCenterActivity.currentUser != null) {
                    final BottomSheetDialog dialog = BottomSheetFactory.create(accountCenterActivity);
                    final View sheetView = LayoutInflater.from(accountCenterActivity).inflate(R.layout.bottom_sheet_change_password, null);
                    dialog.setContentView(sheetView);
                    final View googleInfoLayout = sheetView.findViewById(R.id.layoutGooglePasswordInfo);
                    final View passwordFormLayout = sheetView.findViewById(R.id.layoutPasswordForm);
                    final View closeButton = sheetView.findViewById(R.id.btnClosePasswordSheet);
                    final View sendResetButton = sheetView.findViewById(R.id.btnSendResetEmail);
                    final View forgotPasswordButton = sheetView.findViewById(R.id.btnForgotPasswordInSheet);
                    final EditText currentPasswordInput = sheetView.findViewById(R.id.etCurrentPassword);
                    final EditText newPasswordInput = sheetView.findViewById(R.id.etNewPassword);
                    final EditText confirmPasswordInput = sheetView.findViewById(R.id.etConfirmNewPassword);
                    final TextView toggleCurrent = sheetView.findViewById(R.id.btnToggleCurrentPass);
                    final TextView toggleNew = sheetView.findViewById(R.id.btnToggleNewPass);
                    final TextView toggleConfirm = sheetView.findViewById(R.id.btnToggleConfirmPass);
                    final TextView saveButton = sheetView.findViewById(R.id.btnSavePassword);
                    if (closeButton != null) {
                        closeButton.setOnClickListener(new DismissClickListener(dialog, 6));
                    }
                    // Google accounts get the info panel and a reset email button handled by
                    // AccountCenterClickListener type 1; the form's toggles, forgot button and
                    // save button are left unwired.
                    if (accountCenterActivity.isGoogleSignIn) {
                        if (googleInfoLayout != null) {
                            googleInfoLayout.setVisibility(View.VISIBLE);
                        }
                        if (passwordFormLayout != null) {
                            passwordFormLayout.setVisibility(View.GONE);
                        }
                        if (sendResetButton != null) {
                            sendResetButton.setOnClickListener(new AccountCenterClickListener(accountCenterActivity, dialog, 1));
                        }
                    }
                    else {
                        if (googleInfoLayout != null) {
                            googleInfoLayout.setVisibility(View.GONE);
                        }
                        if (passwordFormLayout != null) {
                            passwordFormLayout.setVisibility(View.VISIBLE);
                        }
                        AccountCenterActivity.setupPasswordToggle(toggleCurrent, currentPasswordInput);
                        AccountCenterActivity.setupPasswordToggle(toggleNew, newPasswordInput);
                        AccountCenterActivity.setupPasswordToggle(toggleConfirm, confirmPasswordInput);
                        if (forgotPasswordButton != null) {
                            // Forgot password is handled by AccountCenterClickListener type 2,
                            // which is given this dialog.
                            forgotPasswordButton.setOnClickListener(new AccountCenterClickListener(accountCenterActivity, dialog, 2));
                        }
                        if (saveButton != null) {
                            // Save receives the current, new and confirm inputs, and
                            // ClickActionHandler type 1 handles them.
                            saveButton.setOnClickListener(new ClickActionHandler(accountCenterActivity, currentPasswordInput, newPasswordInput, confirmPasswordInput, saveButton, dialog, 1));
                        }
                    }
                    dialog.show();
                }
                return;
            }
            // Opens the profile editor as a new activity without a user check; the account center
            // is not finished, so it stays below the editor.
            case 3: {
                final AccountCenterActivity accountCenterActivity = activity;
                final int requestCode = AccountCenterActivity.requestCode;
                accountCenterActivity.getClass();
                accountCenterActivity.startActivity(new Intent(accountCenterActivity, EditProfileActivity.class));
                return;
            }
            // Community guidelines come from an HTML file in the app's assets, shown in a WebView
            // that makes up the whole sheet.
            case 2: {
                final AccountCenterActivity accountCenterActivity = activity;
                final int requestCode = AccountCenterActivity.requestCode;
                accountCenterActivity.getClass();
                final BottomSheetDialog dialog = BottomSheetFactory.create(accountCenterActivity);
                final WebView webView = BottomSheetFactory.createWebView(accountCenterActivity);
                webView.loadUrl("file:///android_asset/community_guidelines.html");
                dialog.setContentView(webView);
                dialog.show();
                return;
            }
            // Same as type 2 but loads the privacy policy page; the safety sheet's privacy button
            // reaches this branch.
            case 1: {
                final AccountCenterActivity accountCenterActivity = activity;
                final int requestCode = AccountCenterActivity.requestCode;
                accountCenterActivity.getClass();
                final BottomSheetDialog dialog = BottomSheetFactory.create(accountCenterActivity);
                final WebView webView = BottomSheetFactory.createWebView(accountCenterActivity);
                webView.loadUrl("file:///android_asset/privacy_policy.html");
                dialog.setContentView(webView);
                dialog.show();
                return;
            }
            // Type 0 closes the account center by finishing the activity; as the last case it has
            // no return and simply ends the switch.
            case 0: {
                final AccountCenterActivity accountCenterActivity = activity;
                final int requestCode = AccountCenterActivity.requestCode;
                accountCenterActivity.finish();
            }
        }
    }
}
