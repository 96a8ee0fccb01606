/*
 * Shared click handler for the registration screen, with one instance per button and the
 * constructor's mode selecting which case of onClick runs. Most cases read input from the
 * activity's views, check it, and then either write accepted values into the activity's
 * RegistrationData and move on with showStep, or show a field error or Toast and stay on the step.
 * The email step runs local checks in a fixed order before a remote rate-limit check, and a
 * callback continues the flow from there. Other cases toggle password visibility, open pickers,
 * sign-in or email apps, and the default case creates the account.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.auth.RegisterActivity;
import com.belrotro.sangfy.models.RegistrationData;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;
import androidx.core.content.ContextCompat;

/**
 * Holds only the activity and a mode; all state it reads or changes lives on RegisterActivity.
 */
public final class RegisterClickListener implements View.OnClickListener {
    public final int mode;
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        // Starts empty so cases 5 and 12 get an empty string when their optional input view is
        // null.
        String text = "";
        RegisterActivity activity = this.activity;
        switch (mode) {
            case 0: {
                String gender = activity.genderDropdown.getText().toString().trim();
                // Comparing against the placeholder label, ignoring case, treats an unselected
                // dropdown the same as an empty one.
                if (!gender.isEmpty() && !gender.equalsIgnoreCase("Select your gender")) {
                    RegistrationData data = activity.registrationData;
                    data.setGender(gender);
                    activity.setDefaultAvatar(gender);
                    String orientation = activity.orientationDropdown.getText().toString().trim();
                    if (!orientation.isEmpty() && !orientation.equalsIgnoreCase("Select your orientation")) {
                        // Orientation is stored after conversion by Hashing.toLabel, not as the
                        // raw dropdown text.
                        data.setOrientation(Hashing.toLabel(orientation));
                        activity.showStep(5);
                        activity.loadInterests();
                    } else {
                        Toast.makeText(activity, "Please select your sexual orientation", Toast.LENGTH_SHORT).show();
                        activity.orientationDropdown.showDropDown();
                    }
                } else {
                    Toast.makeText(activity, "Please select your gender", Toast.LENGTH_SHORT).show();
                    activity.genderDropdown.showDropDown();
                }

                return;
            }
            case 1: {
                Pattern pattern = RegisterActivity.USERNAME_PATTERN;
                activity.goToPreviousStep();
                return;
            }
            case 2: {
                // With no date chosen yet, the picker opens 19 years before today; an existing
                // date is reused unchanged.
                Calendar calendar = activity.dateOfBirth != null ? activity.dateOfBirth : Calendar.getInstance();
                if (activity.dateOfBirth == null) {
                    // Calendar field 1 is YEAR, and 2 and 5 below are MONTH and DAY_OF_MONTH.
                    calendar.add(1, -19);
                }

                DatePickerDialog dialog = new DatePickerDialog(activity, new DateOfBirthListener(activity), calendar.get(1), calendar.get(2), calendar.get(5));
                Calendar now = Calendar.getInstance();
                // Setting the maximum date to now keeps future birth dates out of the picker.
                dialog.getDatePicker().setMaxDate(now.getTimeInMillis());
                dialog.show();
                return;
            }
            case 3: {
                // Trimming and lower-casing with Locale.ROOT happen before the pattern check, so "
                // Alice " is checked and stored as "alice".
                String username = activity.usernameInput.getText().toString().trim().toLowerCase(Locale.ROOT);
                if (!RegisterActivity.USERNAME_PATTERN.matcher(username).matches()) {
                    activity.usernameInput.setError("Please enter a valid username (3-30 characters)");
                    activity.usernameInput.requestFocus();
                } else if (!activity.usernameValid) {
                    Toast.makeText(activity, "Please choose an available username", Toast.LENGTH_SHORT).show();
                } else if (activity.dateOfBirth != null && activity.registrationData.getDateOfBirth() != null && !activity.registrationData.getDateOfBirth().trim().isEmpty()) {
                    RegistrationData data = activity.registrationData;
                    // Users under 18 are stopped before setUsername, so the data keeps its earlier
                    // username.
                    if (data.getCalculatedAge() < 18) {
                        Toast.makeText(activity, "You must be 18 or older to create an account", Toast.LENGTH_LONG).show();
                        return;
                    }

                    data.setUsername(username);
                    activity.showStep(4);
                } else {
                    Toast.makeText(activity, "Please select your date of birth", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 4:
                // At least three interests are needed; exactly three passes.
                if (activity.registrationData.getInterests().size() < 3) {
                    Toast.makeText(activity, "Please select at least 3 interests to personalize your feed", Toast.LENGTH_SHORT).show();
                } else {
                    activity.showStep(6);
                }

                return;
            case 5: {
                String displayName = FirestoreQueries.textOf(activity.displayNameInput);
                // Both bounds are inclusive: 2 and 50 characters pass, 1 and 51 fail.
                if (displayName.length() >= 2 && displayName.length() <= 50) {
                    EditText referralInput = activity.referralCodeInput;
                    // If there is no referral field, text stays empty and an empty referral code
                    // is saved.
                    if (referralInput != null) {
                        // Upper-cased with Locale.ROOT, so "ab12" is stored as "AB12".
                        text = FirestoreQueries.textOf(referralInput).toUpperCase(Locale.ROOT);
                    }

                    // Only length is checked: any code of 12 characters or fewer, including an
                    // empty one, is accepted.
                    if (!text.isEmpty() && text.length() > 12) {
                        activity.referralCodeInput.setError("Referral code cannot exceed 12 characters");
                        activity.referralCodeInput.requestFocus();
                    } else {
                        RegistrationData data = activity.registrationData;
                        data.setDisplayName(displayName);
                        data.setReferralCode(text);
                        activity.showStep(3);
                    }
                } else {
                    activity.displayNameInput.setError("Display name must be between 2 and 50 characters");
                    activity.displayNameInput.requestFocus();
                }

                return;
            }
            case 6: {
                // awaitingOtpResult serves here as the password-visible flag: when true the text
                // is shown, so this click hides it and shows the closed-eye icon.
                if (activity.awaitingOtpResult) {
                    activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    activity.togglePasswordButton.setImageResource(R.drawable.ic_eye_off);
                    activity.awaitingOtpResult = false;
                } else {
                    activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    activity.togglePasswordButton.setImageResource(R.drawable.ic_eye_outline);
                    activity.awaitingOtpResult = true;
                }

                EditText password = activity.passwordInput;
                // Puts the cursor back at the end of the text after the input type changes.
                password.setSelection(password.getText().length());
                return;
            }
            case 7: {
                // Same toggle as case 6, for the confirmation field, with awaitingSocialResult as
                // its visible flag.
                if (activity.awaitingSocialResult) {
                    activity.confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    activity.toggleConfirmPasswordButton.setImageResource(R.drawable.ic_eye_off);
                    activity.awaitingSocialResult = false;
                } else {
                    activity.confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    activity.toggleConfirmPasswordButton.setImageResource(R.drawable.ic_eye_outline);
                    activity.awaitingSocialResult = true;
                }

                EditText confirmPassword = activity.confirmPasswordInput;
                confirmPassword.setSelection(confirmPassword.getText().length());
                return;
            }
            case 8: {
                String email = FirestoreQueries.textOf(activity.emailInput);
                String password = FirestoreQueries.textOf(activity.passwordInput);
                String confirmPassword = FirestoreQueries.textOf(activity.confirmPasswordInput);
                // The email is checked first and returns early, so password errors appear only
                // once the address is well formed.
                if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    activity.emailInput.setError("Please enter a valid email address");
                    activity.emailInput.requestFocus();
                    return;
                }

                // Needs at least eight characters and a digit anywhere: "abcdefg1" passes,
                // "abcdefgh" fails; the 64-character cap is checked only after that.
                if (password.length() < 8 || !password.matches(".*\\d.*")) {
                    activity.passwordInput.setError("Password must be at least 8 characters with 1 number");
                    activity.passwordInput.requestFocus();
                } else if (password.length() > 64) {
                    activity.passwordInput.setError("Password cannot exceed 64 characters");
                    activity.passwordInput.requestFocus();
                } else if (!password.equals(confirmPassword)) {
                    activity.confirmPasswordInput.setError("Passwords do not match");
                    activity.confirmPasswordInput.requestFocus();
                } else {
                    RateLimiter.getInstance();
                    String lockoutKey = "reg_lockout_" + (email.trim().isEmpty() ? "device" : email.trim().toLowerCase(Locale.ROOT));
                    // The stored value is an absolute end time in milliseconds; a missing key
                    // reads as 0, which is never later than now.
                    long lockoutUntil = activity.getSharedPreferences("sangfy_bot_protection", 0).getLong(lockoutKey, 0L);
                    long now = System.currentTimeMillis();
                    long remainingSeconds;
                    if (now < lockoutUntil) {
                        // Time left is rounded down to whole seconds but never below 1, so 400 ms
                        // left still counts as 1 second locked.
                        remainingSeconds = Math.max(1L, (lockoutUntil - now) / 1000L);
                    } else {
                        remainingSeconds = 0L;
                    }

                    if (remainingSeconds > 0L) {
                        // Minutes round up, so 61 seconds gives (61 + 59) / 60 = 2 minutes; below
                        // 60 seconds the seconds value is shown instead.
                        long remainingMinutes = (remainingSeconds + 59L) / 60L;
                        StringBuilder message = new StringBuilder("Too many registration attempts. Please wait ");
                        String wait;
                        if (remainingSeconds < 60L) {
                            wait = StringFormatter.withSuffix(remainingSeconds, " seconds");
                        } else {
                            wait = StringFormatter.withSuffix(remainingMinutes, " minutes");
                        }

                        message.append(wait);
                        message.append(" before trying again. ");
                        message.append("⏳");
                        Toast.makeText(activity, message.toString(), Toast.LENGTH_LONG).show();
                        return;
                    }

                    RateLimiter.getInstance();
                    String timestamps = activity.getSharedPreferences("sangfy_bot_protection", 0).getString("account_creation_timestamps", "");
                    // The stored value is a comma-separated list of millisecond timestamps; an
                    // empty or missing value skips the daily limit.
                    if (!TextUtils.isEmpty(timestamps)) {
                        long currentTime = System.currentTimeMillis();
                        String[] parts = timestamps.split(",");
                        int recentCount = 0;

                        for (String part : parts) {
                            try {
                                // Counts entries from the last 24 hours (86,400,000 ms); entries
                                // that fail to parse are skipped instead of blocking the attempt.
                                if (currentTime - Long.parseLong(part.trim()) < 86400000L) {
                                    recentCount++;
                                }
                            } catch (NumberFormatException e) {
                            }
                        }

                        // Three creations within the window already block a fourth on this device.
                        if (recentCount >= 3) {
                            Toast.makeText(activity, "Daily account creation limit reached on this device. Please try again tomorrow.", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                    RateLimiter.getInstance();
                    if (RateLimiter.isDisposableEmail(email)) {
                        activity.emailInput.setError("Temporary/disposable email domains are not allowed. Please use a valid email.");
                        activity.emailInput.requestFocus();
                        Toast.makeText(activity, "Temporary disposable email addresses are not supported.", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The minimum fill time applies only when a start time was recorded (above 0);
                    // submitting less than 2.5 seconds after it is refused.
                    if (activity.startTimeMillis > 0L) {
                        RateLimiter limiter = RateLimiter.getInstance();
                        long startTime = activity.startTimeMillis;
                        limiter.getClass();
                        if (System.currentTimeMillis() - startTime < 2500L) {
                            Toast.makeText(activity, "Please take your time to fill in your registration details.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    String normalizedEmail = email.trim().toLowerCase(Locale.ROOT);
                    // The continue button is disabled before the asynchronous rate-limit check,
                    // and this handler never turns it back on; the callback gets the activity,
                    // normalized email and password.
                    activity.step1ContinueButton.setEnabled(false);
                    activity.step1ContinueButton.setText("Checking security & availability...");
                    RateLimiter.getInstance().checkRateLimit("register", normalizedEmail, new MultiTask(activity, normalizedEmail, password, 12));
                }

                return;
            }
            case 9: {
                Pattern pattern = RegisterActivity.USERNAME_PATTERN;
                activity.finish();
                return;
            }
            case 10: {
                Pattern pattern = RegisterActivity.USERNAME_PATTERN;
                activity.verifyOtp();
                return;
            }
            // Tries the launcher's email-app category first, then a chooser over a mailto send
            // intent, and shows a Toast only if both launches throw.
            case 11: {
                Pattern pattern = RegisterActivity.USERNAME_PATTERN;
                activity.getClass();

                try {
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.addCategory("android.intent.category.APP_EMAIL");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(Intent.createChooser(intent, "Open Email"));
                    } catch (Exception e1) {
                        Toast.makeText(activity, "No email app found. Please open your browser or mail provider.", Toast.LENGTH_SHORT).show();
                    }
                }

                return;
            }
            case 12: {
                RegistrationData data = activity.registrationData;
                // The email comes from the registration data first, then from the email field; if
                // both are missing or empty, the flow restarts at step one.
                if (data.getEmail() != null) {
                    text = data.getEmail();
                } else {
                    EditText emailInput = activity.emailInput;
                    if (emailInput != null) {
                        text = FirestoreQueries.textOf(emailInput);
                    }
                }

                if (text.isEmpty()) {
                    Toast.makeText(activity, "Session expired. Please enter email and password again.", Toast.LENGTH_SHORT).show();
                    activity.resetToStepOne();
                    return;
                }

                TextView statusText = activity.checkingEmailStatusText;
                if (statusText != null) {
                    statusText.setText("Resending 6-digit OTP code...");
                    statusText.setTextColor(ContextCompat.getColor(activity, R.color.text_secondary));
                }

                // Clearing the OTP boxes and starting the countdown happen right away, without
                // waiting for the request's result.
                EmailOtpService.requestVerificationCode(text, new ActionTask(activity, text));
                activity.clearOtpInputs();
                activity.startResendCountdown();
                return;
            }
            case 13: {
                Pattern pattern = RegisterActivity.USERNAME_PATTERN;
                activity.resetToStepOne();
                return;
            }
            case 14: {
                Pattern pattern = RegisterActivity.USERNAME_PATTERN;
                activity.followSuggestedUsers();
                return;
            }
            case 15: {
                Pattern pattern = RegisterActivity.USERNAME_PATTERN;
                activity.followSuggestedUsers();
                return;
            }
            case 16: {
                // Does nothing when no sign-in client exists.
                GoogleSignInClient client = activity.googleSignInClient;
                if (client != null) {
                    Intent signInIntent = client.getSignInIntent();
                    activity.googleSignInLauncher.launch(signInIntent);
                }

                return;
            }
            case 17:
                // Cases 17 and 18 open the same picker, filtered to image MIME types.
                activity.photoPickerLauncher.launch("image/*");
                return;
            case 18:
                activity.photoPickerLauncher.launch("image/*");
                return;
            case 19: {
                Pattern pattern = RegisterActivity.USERNAME_PATTERN;
                activity.insertIntoBio("#");
                return;
            }
            case 20: {
                Pattern pattern = RegisterActivity.USERNAME_PATTERN;
                activity.insertIntoBio("@");
                return;
            }
            default: {
                // The bio is saved without checks; the photo URI is set only when one was picked,
                // leaving any earlier value otherwise.
                String bio = FirestoreQueries.textOf(activity.bioInput);
                RegistrationData data = activity.registrationData;
                data.setBio(bio);
                Uri photoUri = activity.photoUri;
                if (photoUri != null) {
                    data.setProfilePhotoUri(photoUri);
                }

                activity.step6ContinueButton.setEnabled(false);
                activity.step6ContinueButton.setText("Creating account...");
                // Three outcomes: with no signed-in user and a stored email and password, the
                // account is created. With no user and no credentials, the button is restored and
                // the flow returns to step 1. With an existing user, it goes straight to photo
                // upload and save.
                FirebaseUser user = activity.firebaseAuth.getCurrentUser();
                String email = data.getEmail();
                String password = data.getPassword();
                if (user == null && !TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
                    FirebaseAuth auth = activity.firebaseAuth;
                    auth.getClass();
                    // checkNotEmpty throws on null or empty strings; the TextUtils checks above
                    // already rule that out.
                    Preconditions.checkNotEmpty(email);
                    Preconditions.checkNotEmpty(password);
                    // Success goes to RegisterResultCallback in mode 1; on failure,
                    // RegisterFailureListener2 receives the email and password.
                    auth.createUserWithEmailAndPassword(email, password).addOnSuccessListener(new RegisterResultCallback(activity, 1)).addOnFailureListener(new RegisterFailureListener2(activity, email, password, 0));
                } else if (user == null) {
                    activity.step6ContinueButton.setEnabled(true);
                    activity.step6ContinueButton.setText(R.string.txt_continue);
                    Toast.makeText(activity, "Please check your account details.", Toast.LENGTH_SHORT).show();
                    activity.showStep(1);
                } else {
                    activity.uploadPhotoAndSave(user, false);
                }
                return;
            }
        }
    }
}
