/*
 * Runs a seven-step sign-up flow inside one activity. The steps are email and password checked
 * with a six-digit emailed code, display name and referral code, username and date of birth,
 * gender and orientation, interests, photo and bio, and finally following suggested users.
 * showStep shows one step layout at a time and keeps currentStep between 1 and 7, while
 * goToPreviousStep and onBackPressed walk backwards or leave the screen. Listeners and Firestore
 * callbacks are helper objects built with this activity and an integer code, and they read and
 * write the public fields and the shared registrationData. Finishing writes the profile in one
 * Firestore batch and any follows in a second, then completeRegistration opens MainActivity on a
 * fresh task.
 */
package com.belrotro.sangfy.auth;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.NotificationItem;
import com.belrotro.sangfy.models.RegistrationData;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.models.UserDevice;
import com.belrotro.sangfy.models.UserFollower;
import com.belrotro.sangfy.models.UserInterest;
import com.belrotro.sangfy.models.UserPrivateProfile;
import com.belrotro.sangfy.models.UserSettings;

import de.hdodenhof.circleimageview.CircleImageView;

import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import unnamed.ActivityHolder;
import unnamed.SessionActivity;
import unnamed.ChipCheckListener;
import androidx.core.content.ContextCompat;
import unnamed.ContentInfoWrapper;
import unnamed.DispatchRunnable;
import unnamed.DropdownItemListener;
import unnamed.EdgeToEdgeHelper;
import unnamed.EmailOtpService;
import unnamed.FailureHandler;
import unnamed.FieldTextWatcher;
import unnamed.FirebaseHelper;
import unnamed.FirestoreQueries;
import unnamed.WindowInsetsControllerCompat;
import unnamed.MultiModeAdapter;
import unnamed.MultiTypeAdapter;
import unnamed.NsfwContentGuard;
import unnamed.PhotoCheckCallback;
import unnamed.PinBoxKeyListener;
import unnamed.Preconditions2;
import unnamed.ProfileSaveCallback;
import unnamed.RegisterClickListener;
import unnamed.RegisterCompleteListener;
import unnamed.RegisterFailureListener;
import unnamed.RegisterSuccessListener;
import unnamed.RegisterCallbacks;
import unnamed.RegisterResultCallback;
import unnamed.ResultRouter;
import unnamed.InsetsListener;
import unnamed.SecureMessenger;
import unnamed.ShareContent;
import unnamed.StringFormatter;
import unnamed.TaggedFailureListener;
import unnamed.TaskRunnable3;
import unnamed.TaskSuccessListener;
import unnamed.UsernameCheckHelper;
import unnamed.WindowSystemUiController;

/**
 * Every field is public and mutable because the listener and callback objects created in onCreate
 * receive this activity and work on its fields directly, so renaming or narrowing a field affects
 * those classes as well.
 */
public class RegisterActivity extends SessionActivity {

    // Stepper UI
    public TextView stepIndicatorText;
    /**
     * showStep sets the maximum to 7 and the progress to currentStep, so the bar reads 3/7 while
     * step 3 is shown; the email verification screen leaves it unchanged.
     */
    public ProgressBar stepProgress;
    /**
     * Each continue button gets a listener in onCreate. Steps 1 to 6 are dereferenced without a
     * null check, so the layout must provide them; saveProfile and uploadPhotoAndSave also disable
     * the step 6 button and change its text.
     */
    public TextView step1ContinueButton;
    public TextView step2ContinueButton;
    public TextView step3ContinueButton;
    public TextView step4ContinueButton;
    public TextView step5ContinueButton;
    public TextView step6ContinueButton;

    // Avatar state
    public Uri photoUri = null;

    /**
     * When set, setDefaultAvatar returns at once and showStep(6) skips reloading the stored photo
     * URL into avatarImage, so a picked photo is not replaced by a gender default or an account
     * photo.
     */
    public boolean avatarUserChosen = false; // true only if user manually picks an avatar

    // Bio suggestion — cursor position of the active "@… " or "#… " token
    public int mentionStart = -1;
    public int mentionEnd   = -1;

    // Step 7 Follow suggestions
    public ProgressBar suggestedUsersProgress;
    public TextView noSuggestedUsersText;
    public RecyclerView suggestedUsersRecycler;
    public TextView skipFollowButton;
    /**
     * Built in onCreate over a vertical list, with a RegisterCallbacks instance using code 0 as
     * its handler.
     */
    public MultiModeAdapter suggestedUsersAdapter;

    // Personal info inputs
    public EditText displayNameInput;
    public EditText referralCodeInput;
    public EditText usernameInput;
    public ProgressBar usernameCheckProgress;
    public TextView usernameStatusText;
    /**
     * Anchored at both ends, so the whole input must be 3 to 30 ASCII letters, digits or
     * underscores. "ab" fails on length, "a.b" fails on the dot and "a_b1" matches.
     */
    public static final Pattern USERNAME_PATTERN = Pattern.compile("^[a-zA-Z0-9_]{3,30}$");

    // DOB picker
    public LinearLayout dobPickerLayout;
    public TextView dobValueText;
    public TextView ageStatusText;
    /**
     * Stays null until a date has been picked in step 3.
     */
    public Calendar dateOfBirth = null;

    // Dropdowns
    public AutoCompleteTextView genderDropdown;
    public AutoCompleteTextView orientationDropdown;

    // Interests
    public EditText interestSearchInput;
    public TextView interestsCountText;
    public ChipGroup interestsChipGroup;
    public final ArrayList<String> pendingInterests = new ArrayList<>();

    // Profile photo + Bio
    public View avatarPickerLayout;
    public CircleImageView avatarImage;
    public EditText bioInput;
    public TextView bioCountText;
    public View bioSuggestionsCard;
    public TextView bioSuggestionHeaderText;
    public RecyclerView bioSuggestionsRecycler;
    public MultiTypeAdapter bioSuggestionsAdapter;
    public View bioTrendingTagsLayout;
    public ChipGroup bioTrendingTagsChipGroup;
    public TextView insertHashtagButton;
    public TextView insertMentionButton;

    // Used for mention and hashtag autocomplete
    public final ArrayList<User> candidateUsers = new ArrayList<>();
    /**
     * candidateUsers feeds mention mode and trendingHashtags feeds hashtag mode in
     * updateBioSuggestions. Both are final, so they are filled in place rather than reassigned,
     * and null entries are skipped when read.
     */
    public final ArrayList<String> trendingHashtags = new ArrayList<>();

    public TextView goToLoginButton;

    // Step layouts
    public LinearLayout stepOneLayout;
    public LinearLayout verifyEmailLayout;
    public LinearLayout stepTwoLayout;
    public LinearLayout stepThreeLayout;
    public LinearLayout stepFourLayout;
    public LinearLayout stepFiveLayout;
    public LinearLayout stepSixLayout;
    public LinearLayout stepSevenLayout;

    /**
     * Kept in the range 1 to 7 by showStep. Showing the verification screen leaves it at 1.
     */
    public int currentStep = 1;
    /**
     * Set only on the plain email path in onCreate; social and profile-completion starts leave it
     * at 0.
     */
    public long startTimeMillis = 0L;

    // Firebase
    public FirebaseAuth firebaseAuth;
    public FirebaseFirestore firestore;
    public GoogleSignInClient googleSignInClient;

    /**
     * Registered in onCreate before the activity starts, which registerForActivityResult requires;
     * results go to RegisterCallbacks code 1.
     */
    public ActivityResultLauncher googleSignInLauncher;
    public View googleRegisterButton;
    /**
     * Registered in a field initializer, so registration happens at construction, before the
     * activity is started; picked content is handled by RegisterCallbacks code 3.
     */
    public final ActivityResultLauncher photoPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(), new RegisterCallbacks(this, 3));

    // Email entry
    public EditText emailInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public ImageView togglePasswordButton;
    public ImageView toggleConfirmPasswordButton;

    // Registration data model
    public final RegistrationData registrationData = new RegistrationData();

    // Email OTP verification UI
    public TextView verifyEmailTargetText;
    public View verificationStatusCard;
    public ProgressBar checkingEmailProgress;
    public TextView checkingEmailStatusText;
    public TextView checkEmailVerifiedButton;
    public TextView openEmailAppButton;
    public TextView resendVerificationButton;
    public TextView changeEmailButton;

    public boolean awaitingOtpResult = false;
    public boolean awaitingSocialResult = false;
    /**
     * Bound to the main looper so countdown ticks run on the UI thread and can update the resend
     * button directly.
     */
    public final Handler resendHandler = new Handler(Looper.getMainLooper());
    /**
     * startResendCountdown resets this to 60 each time it runs.
     */
    public int resendCountdownSeconds = 60;

    /**
     * True only while the email code screen is shown. showStep and resetToStepOne clear it, and
     * back navigation checks it first.
     */
    public boolean otpStepActive = false;
    public boolean otpInProgress = false;
    /**
     * verifyOtp stores the six digits here just before sending them, so the verification callback
     * can use the same code.
     */
    public String enteredOtpCode = "";
    public EditText otpDigit1Input, otpDigit2Input, otpDigit3Input;
    public EditText otpDigit4Input, otpDigit5Input, otpDigit6Input;
    public final Handler callbackHandler = new Handler(Looper.getMainLooper());
    /**
     * Any runnable stored here is removed from callbackHandler in onDestroy, so it cannot run
     * after the activity is gone.
     */
    public DispatchRunnable pendingCallback;

    public boolean usernameValid = false;

    /**
     * Order matters: the code screen returns to step 1, step 7 treats back as finishing and starts
     * the follow writes, and flows that began at step 2 sign out instead of revealing the email
     * step.
     */
    public final void goToPreviousStep() {
        // If we are in the OTP email verification screen, return to step 1
        if (otpStepActive) {
            resetToStepOne();
            return;
        }

        // Going back from the last step finishes registration
        if (currentStep == 7) {
            followSuggestedUsers();
            return;
        }

        // Either extra marks a session that is already signed in and started at step 2, as set up
        // in onCreate.
        boolean isCompleteProfile =
                getIntent().getBooleanExtra("IS_SOCIAL_SIGNUP", false) ||
                        getIntent().getBooleanExtra("COMPLETE_PROFILE", false);

        // Step 1 creates the account, so an already signed-in user backing out of step 2 is signed
        // out and the activity is closed rather than shown the email form.
        if (isCompleteProfile && currentStep == 2) {
            firebaseAuth.signOut();
            finish();
            return;
        }

        // Normal case: step 4 goes to step 3. At step 1, a profile-completion session also signs
        // out before finishing, while a plain sign-up just finishes.
        if (currentStep > 1) {
            showStep(currentStep - 1);
        } else if (isCompleteProfile) {
            firebaseAuth.signOut();
            finish();
        } else {
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        if (otpStepActive) {
            resetToStepOne();
        } else if (currentStep > 1) {
            goToPreviousStep();
        } else {
            boolean isCompleteProfile =
                    getIntent().getBooleanExtra("IS_SOCIAL_SIGNUP", false) ||
                            getIntent().getBooleanExtra("COMPLETE_PROFILE", false);
            if (isCompleteProfile) {
                firebaseAuth.signOut();
                finish();
            } else {
                // Only a plain sign-up on step 1 gets the default back behaviour; a signed-in
                // completion session is signed out first.
                super.onBackPressed();
            }
        }
    }

    /**
     * Undoes showEmailVerification without calling showStep. currentStep was never changed, so it
     * is still 1, and only the layouts, the countdown and the indicator text need restoring.
     */
    public final void resetToStepOne() {
        otpStepActive = false;
        cancelResendCountdown();
        if (verifyEmailLayout != null) verifyEmailLayout.setVisibility(View.GONE);
        if (stepOneLayout != null) stepOneLayout.setVisibility(View.VISIBLE);
        if (stepIndicatorText != null) stepIndicatorText.setText("Step 1 of 7");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.applyEdgeToEdge(this);
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        ActivityHolder windowStyle = new ActivityHolder(decorView);
        Preconditions2 insetsController;
        // On API level 30 and above the controller wraps window.getInsetsController(); older
        // versions use a controller built on the window itself. Both expose the same two
        // appearance setters called below.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsControllerCompat insetsControllerCompat = new WindowInsetsControllerCompat(window.getInsetsController(), windowStyle);
            insetsControllerCompat.window = window;
            insetsController = insetsControllerCompat;
        } else {
            insetsController = new WindowSystemUiController(window, windowStyle);
        }
        insetsController.setAppearanceLightStatusBars(false);
        insetsController.setAppearanceLightNavigationBars(false);

        setContentView(R.layout.activity_register);

        View root = findViewById(R.id.layoutRegisterRoot);
        if (root != null) {
            // Only the root view gets an inset listener, constructed with code 4, and only when
            // the layout contains it.
            InsetsListener correctInsets = new InsetsListener(4);
            WeakHashMap viewMap = unnamed.ViewCompat.viewPropertyAnimators;
            ViewCompat.setOnApplyWindowInsetsListener(root, correctInsets);
        }

        // Both instances must exist before loadInterests and loadSuggestionData run at the end of
        // this method.
        firebaseAuth = FirebaseAuth.getInstance();
        firestore = FirebaseFirestore.getInstance();

        backButton = findViewById(R.id.btnBackRegister);
        stepIndicatorText = findViewById(R.id.txtStepIndicator);
        stepProgress = findViewById(R.id.progressRegisterSteps);

        stepOneLayout = findViewById(R.id.layoutStep1);
        verifyEmailLayout = findViewById(R.id.layoutStepVerifyEmail);
        stepTwoLayout = findViewById(R.id.layoutStep2);
        stepThreeLayout = findViewById(R.id.layoutStep3);
        stepFourLayout = findViewById(R.id.layoutStep4);
        stepFiveLayout = findViewById(R.id.layoutStep5);
        stepSixLayout = findViewById(R.id.layoutStep6);
        stepSevenLayout = findViewById(R.id.layoutStep7);

        emailInput = findViewById(R.id.etRegEmail);
        passwordInput = findViewById(R.id.etRegPassword);
        confirmPasswordInput = findViewById(R.id.etRegConfirmPassword);
        togglePasswordButton = findViewById(R.id.btnToggleRegPassword);
        toggleConfirmPasswordButton = findViewById(R.id.btnToggleRegConfirmPassword);
        step1ContinueButton = findViewById(R.id.btnStep1Continue);
        goToLoginButton = findViewById(R.id.btnGoToLogin);

        TextView verifyEmailDescriptionText = findViewById(R.id.txtVerifyEmailDescription);
        verifyEmailTargetText = findViewById(R.id.txtVerifyEmailTarget);
        verificationStatusCard = findViewById(R.id.cardVerificationStatus);
        checkingEmailProgress = findViewById(R.id.progressCheckingEmail);
        checkingEmailStatusText = findViewById(R.id.txtCheckingEmailStatus);
        checkEmailVerifiedButton = findViewById(R.id.btnCheckEmailVerified);
        openEmailAppButton = findViewById(R.id.btnOpenEmailApp);
        resendVerificationButton = findViewById(R.id.btnResendVerificationEmail);
        changeEmailButton = findViewById(R.id.btnChangeEmail);

        otpDigit1Input = findViewById(R.id.etOtp1);
        otpDigit2Input = findViewById(R.id.etOtp2);
        otpDigit3Input = findViewById(R.id.etOtp3);
        otpDigit4Input = findViewById(R.id.etOtp4);
        otpDigit5Input = findViewById(R.id.etOtp5);
        otpDigit6Input = findViewById(R.id.etOtp6);

        displayNameInput = findViewById(R.id.etRegDisplayName);
        referralCodeInput = findViewById(R.id.etRegReferralCode);
        step2ContinueButton = findViewById(R.id.btnStep2Continue);

        // Prefill the referral code from the intent extra or the deep link's "code" query
        if (getIntent() != null) {
            String code = getIntent().getStringExtra("referral_code");
            // The deep link's "code" query parameter is used only when the extra is missing or
            // empty. The value is trimmed and upper-cased, so " ab12 " becomes "AB12".
            if (TextUtils.isEmpty(code) && getIntent().getData() != null) {
                code = getIntent().getData().getQueryParameter("code");
            }
            if (!TextUtils.isEmpty(code) && referralCodeInput != null) {
                referralCodeInput.setText(code.trim().toUpperCase());
            }
        }

        usernameInput = findViewById(R.id.etRegUsername);
        usernameCheckProgress = findViewById(R.id.progressUsernameCheck);
        usernameStatusText = findViewById(R.id.txtUsernameStatus);
        dobPickerLayout = findViewById(R.id.layoutDobPicker);
        dobValueText = findViewById(R.id.txtDobValue);
        ageStatusText = findViewById(R.id.txtAgeStatus);
        step3ContinueButton = findViewById(R.id.btnStep3Continue);

        genderDropdown = findViewById(R.id.actvRegGender);
        orientationDropdown = findViewById(R.id.actvRegOrientation);
        step4ContinueButton = findViewById(R.id.btnStep4Continue);

        interestSearchInput = findViewById(R.id.etSearchInterests);
        interestsCountText = findViewById(R.id.txtInterestsCount);
        interestsChipGroup = findViewById(R.id.chipGroupInterests);
        step5ContinueButton = findViewById(R.id.btnStep5Continue);

        // Profile + Bio
        avatarPickerLayout = findViewById(R.id.layoutAvatarPicker);
        avatarImage = findViewById(R.id.imgRegAvatar);
        bioInput = findViewById(R.id.etRegBio);
        bioCountText = findViewById(R.id.txtBioCount);
        insertHashtagButton  = findViewById(R.id.btnBioInsertHashtag);
        insertMentionButton  = findViewById(R.id.btnBioInsertMention);
        bioSuggestionsCard = findViewById(R.id.cardBioSuggestions);
        bioSuggestionHeaderText  = findViewById(R.id.txtBioSuggestionHeader);
        bioSuggestionsRecycler   = findViewById(R.id.recyclerBioSuggestions);
        bioTrendingTagsLayout = findViewById(R.id.layoutBioTrendingTags);
        bioTrendingTagsChipGroup = findViewById(R.id.chipGroupBioTrendingTags);
        step6ContinueButton = findViewById(R.id.btnStep6Continue);

        suggestedUsersProgress = findViewById(R.id.progressSuggestedUsers);
        noSuggestedUsersText = findViewById(R.id.txtNoSuggestedUsers);
        suggestedUsersRecycler = findViewById(R.id.recyclerSuggestedUsers);
        finishRegistrationButton = findViewById(R.id.btnFinishRegistration);
        skipFollowButton = findViewById(R.id.btnSkipFollow);

        // Events
        if (backButton != null) {
            backButton.setOnClickListener(new RegisterClickListener(this, 1));
        }
        if (togglePasswordButton != null) {
            togglePasswordButton.setOnClickListener(new RegisterClickListener(this, 6));
        }
        if (toggleConfirmPasswordButton != null) {
            toggleConfirmPasswordButton.setOnClickListener(new RegisterClickListener(this, 7));
        }
        // Unlike the optional buttons above, this and the other step buttons are set without null
        // checks, so a layout missing them throws here.
        step1ContinueButton.setOnClickListener(new RegisterClickListener(this, 8));
        if (goToLoginButton != null) {
            goToLoginButton.setOnClickListener(new RegisterClickListener(this, 9));
        }

        // Each box gets its own index and the same array of all six boxes, for both its text
        // watcher and its key listener; boxes missing from the layout are skipped.
        EditText[] otpInputs = {otpDigit1Input, otpDigit2Input, otpDigit3Input, otpDigit4Input, otpDigit5Input, otpDigit6Input};
        for (int i = 0; i < otpInputs.length; i++) {
            final int index = i;
            EditText currentInput = otpInputs[i];
            if (currentInput != null) {
                currentInput.addTextChangedListener(new FieldTextWatcher(this, index, otpInputs));
                currentInput.setOnKeyListener(new PinBoxKeyListener(currentInput, index, otpInputs));
            }
        }

        if (checkEmailVerifiedButton != null) {
            checkEmailVerifiedButton.setOnClickListener(new RegisterClickListener(this, 10));
        }
        if (openEmailAppButton != null) {
            openEmailAppButton.setOnClickListener(new RegisterClickListener(this, 11));
        }
        if (resendVerificationButton != null) {
            resendVerificationButton.setOnClickListener(new RegisterClickListener(this, 12));
        }
        if (changeEmailButton != null) {
            changeEmailButton.setOnClickListener(new RegisterClickListener(this, 13));
        }

        step2ContinueButton.setOnClickListener(new RegisterClickListener(this, 5));
        // The same UsernameCheckHelper class serves three inputs, told apart by its code: 0 for
        // the username, 1 for the interest search and 2 for the bio.
        usernameInput.addTextChangedListener(new UsernameCheckHelper(this, 0));
        dobPickerLayout.setOnClickListener(new RegisterClickListener(this, 2));
        step3ContinueButton.setOnClickListener(new RegisterClickListener(this, 3));

        // Setup Gender Dropdown
        String[] genderOptions = {"Male", "Female", "Trans"};
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<>(this, R.layout.item_dropdown_menu, genderOptions);
        genderDropdown.setAdapter(genderAdapter);
        // Setting empty text with filtering off leaves no choice selected and shows the hint until
        // the user picks one; the orientation field below does the same.
        genderDropdown.setText("", false);
        genderDropdown.setHint("Select your gender");
        genderDropdown.setOnItemClickListener(new DropdownItemListener(this, genderOptions, 0));

        // Setup Orientation Dropdown
        String[] orientationOptions = {
            "👫 Straight", "👨‍❤️‍👨 Gay", "👩‍❤️‍👩 Lesbian", "💖 Bisexual",
            "🖤 Asexual", "🌈 Queer", "\ud83e\ude77 Pansexual", "🔒 Prefer not to say"
        };
        ArrayAdapter<String> orientationAdapter = new ArrayAdapter<>(this, R.layout.item_dropdown_menu, orientationOptions);
        orientationDropdown.setAdapter(orientationAdapter);
        orientationDropdown.setText("", false);
        orientationDropdown.setHint("Select your orientation");
        // The orientation labels carry emoji prefixes, and the array goes to the item listener
        // with code 1.
        orientationDropdown.setOnItemClickListener(new DropdownItemListener(this, orientationOptions, 1));

        step4ContinueButton.setOnClickListener(new RegisterClickListener(this, 0));
        interestSearchInput.addTextChangedListener(new UsernameCheckHelper(this, 1));
        step5ContinueButton.setOnClickListener(new RegisterClickListener(this, 4));

        if (avatarPickerLayout != null) {
            avatarPickerLayout.setOnClickListener(new RegisterClickListener(this, 17));
        }
        if (avatarImage != null) {
            avatarImage.setOnClickListener(new RegisterClickListener(this, 18));
        }

        // Bio suggestion list
        if (bioSuggestionsRecycler != null) {
            // Orientation 1 is vertical, not reversed; the adapter's clicks go to
            // RegisterCallbacks code 2.
            bioSuggestionsRecycler.setLayoutManager(new LinearLayoutManager(this, 1, false));
            bioSuggestionsAdapter = new MultiTypeAdapter(new RegisterCallbacks(this, 2));
            bioSuggestionsRecycler.setAdapter(bioSuggestionsAdapter);
        }

        bioInput.addTextChangedListener(new UsernameCheckHelper(this, 2));
        if (insertHashtagButton != null) {
            insertHashtagButton.setOnClickListener(new RegisterClickListener(this, 19));
        }
        if (insertMentionButton != null) {
            insertMentionButton.setOnClickListener(new RegisterClickListener(this, 20));
        }
        step6ContinueButton.setOnClickListener(new RegisterClickListener(this, 21));

        suggestedUsersRecycler.setLayoutManager(new LinearLayoutManager(this, 1, false));
        suggestedUsersAdapter = new MultiModeAdapter(this, new RegisterCallbacks(this, 0));
        suggestedUsersRecycler.setAdapter(suggestedUsersAdapter);

        finishRegistrationButton.setOnClickListener(new RegisterClickListener(this, 14));
        skipFollowButton.setOnClickListener(new RegisterClickListener(this, 15));

        // Asks Google sign-in for an ID token for the configured web client ID together with the
        // email; the flow itself is launched through googleSignInLauncher.
        googleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.default_web_client_id))
                        .requestEmail()
                        .build());

        googleSignInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RegisterCallbacks(this, 1));

        View googleButton = findViewById(R.id.btnGoogleRegister);
        googleRegisterButton = googleButton;
        if (googleButton != null) {
            googleButton.setOnClickListener(new RegisterClickListener(this, 16));
        }

        // Prefill from the signed-in user; social sign-ups and profile completion resume at step 2
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        if (currentUser != null) {
            FirebaseUser userImpl = currentUser;
            registrationData.setUid(userImpl.getUid());
            String email = userImpl.getEmail();
            if (email != null && !email.isEmpty()) {
                emailInput.setText(email);
                registrationData.setEmail(email);
            }
            String displayName = userImpl.getDisplayName();
            if (displayName != null && !displayName.isEmpty()) {
                displayNameInput.setText(displayName);
                registrationData.setDisplayName(displayName);
            }
            if (currentUser.getPhotoUrl() != null) {
                registrationData.setPhotoUrl(currentUser.getPhotoUrl().toString());
            }
            boolean isSocialSignup =
                    getIntent().getBooleanExtra("IS_SOCIAL_SIGNUP", false) ||
                            getIntent().getBooleanExtra("COMPLETE_PROFILE", false);
            if (isSocialSignup) {
                // This read is not awaited. If it has not finished when saveProfile runs,
                // saveProfile sees existingProfileLoaded false and performs the read itself before
                // writing.
                FirebaseFirestore.getInstance().collection("users").document(userImpl.getUid()).get()
                        .addOnSuccessListener(doc -> {
                            existingProfile = doc.exists() ? doc.getData() : null;
                            existingProfileLoaded = true;
                        });
                loadInterests();
                loadSuggestionData();
                // Completion sessions skip the email step. The early return also skips
                // startTimeMillis and the showStep(1) call below.
                showStep(2);
                return;
            }
        }

        startTimeMillis = System.currentTimeMillis();
        showStep(1);
        loadInterests();
        loadSuggestionData();
    }

    /**
     * Clamps the requested step, so showStep(0) shows step 1 and showStep(9) shows step 7. It also
     * leaves verification mode and stops any resend countdown before switching layouts.
     */
    public final void showStep(int step) {
        otpStepActive = false;
        cancelResendCountdown();
        currentStep = Math.max(1, Math.min(7, step));

        stepIndicatorText.setText(String.format(Locale.getDefault(), "Step %d of 7", currentStep));
        stepProgress.setMax(7);
        // The two-argument setProgress animates the change in the bar.
        stepProgress.setProgress(currentStep, true);

        if (verifyEmailLayout != null) verifyEmailLayout.setVisibility(View.GONE);
        stepOneLayout.setVisibility(currentStep == 1 ? View.VISIBLE : View.GONE);
        stepTwoLayout.setVisibility(currentStep == 2 ? View.VISIBLE : View.GONE);
        stepThreeLayout.setVisibility(currentStep == 3 ? View.VISIBLE : View.GONE);
        stepFourLayout.setVisibility(currentStep == 4 ? View.VISIBLE : View.GONE);
        stepFiveLayout.setVisibility(currentStep == 5 ? View.VISIBLE : View.GONE);
        stepSixLayout.setVisibility(currentStep == 6 ? View.VISIBLE : View.GONE);
        stepSevenLayout.setVisibility(currentStep == 7 ? View.VISIBLE : View.GONE);
        if (backButton != null) {
            // INVISIBLE rather than GONE keeps the header's space on step 7 while hiding back.
            backButton.setVisibility(currentStep == 7 ? View.INVISIBLE : View.VISIBLE);
        }

        // Interests reload every time step 5 is entered, and suggestion data every time step 6 is
        // entered, in addition to the loads in onCreate.
        if (currentStep == 5) {
            loadInterests();
        } else if (currentStep == 6) {
            loadSuggestionData();
            // Show the current photo URL unless the user picked a photo
            if (!avatarUserChosen) {
                String uriStr = registrationData.getPhotoUrl();
                if (uriStr != null && !uriStr.isEmpty() && avatarImage != null) {
                    Glide.with(this).load(uriStr).into(avatarImage);
                }
            }
        }
    }

    // BIO TOKEN SUGGESTION ENGINE (type anywhere)
    public final void updateBioSuggestions(CharSequence editText) {
        if (editText == null || bioInput == null) {
            if (bioSuggestionsCard != null) bioSuggestionsCard.setVisibility(View.GONE);
            return;
        }

        // Always inspect text up to the cursor
        int cursor = bioInput.getSelectionEnd();
        // getSelectionEnd returns -1 when the field has no selection, in which case the whole text
        // counts as before the cursor.
        if (cursor < 0) cursor = editText.length();
        String textBeforeCursor = editText.subSequence(0, cursor).toString();

        // Find start of the last word (word boundary = space or newline)
        int wordStart = Math.max(
            textBeforeCursor.lastIndexOf(' '),
            textBeforeCursor.lastIndexOf('\n')
        );
        String currentWord = (wordStart >= 0)
            ? textBeforeCursor.substring(wordStart + 1)
            : textBeforeCursor;
        // offset of the current word's first character within editText
        int wordOffset = (wordStart >= 0) ? wordStart + 1 : 0;

        if (currentWord.startsWith("@")) {
            // ── MENTION MODE ──────────────────────────────────────────
            // mentionStart/End = character range of the full token (@...)
            this.mentionStart = wordOffset;
            this.mentionEnd   = cursor;
            String query = currentWord.substring(1).toLowerCase(Locale.ROOT).trim();

            FirebaseUser authUser = firebaseAuth.getCurrentUser();
            // With no signed-in user the uid is "", so no candidate is skipped as self unless its
            // uid is "". A candidate's uid falls back to getId when getUid is null.
            String currentUid = authUser != null
                    ? authUser.getUid() : "";
            ArrayList results = new ArrayList<>();
            for (User u : candidateUsers) {
                if (u == null) continue;
                String uid = u.getUid() != null ? u.getUid() : u.getId();
                if (currentUid.equals(uid)) continue;
                String nameLower = u.getName() != null ? u.getName().toLowerCase(Locale.ROOT) : "";
                String userLower = u.getUsername() != null
                        ? u.getUsername().toLowerCase(Locale.ROOT).replace("@", "") : "";
                // An empty query, as after typing just "@", lists candidates in order. Usernames
                // have @ stripped before matching, and the loop stops once 6 results exist.
                if (query.isEmpty() || nameLower.contains(query) || userLower.contains(query)) {
                    results.add(ShareContent.forUser(u));
                    if (results.size() >= 6) break;
                }
            }
            if (!results.isEmpty()) {
                if (bioSuggestionHeaderText != null) bioSuggestionHeaderText.setText("Suggested Users 👥");
                if (bioSuggestionsCard != null) bioSuggestionsCard.setVisibility(View.VISIBLE);
                if (bioSuggestionsAdapter != null) bioSuggestionsAdapter.replaceAllItems(results);
            } else {
                if (bioSuggestionsCard != null) bioSuggestionsCard.setVisibility(View.GONE);
            }

        } else if (currentWord.startsWith("#")) {
            // ── HASHTAG MODE ─────────────────────────────────────────
            this.mentionStart = wordOffset;
            this.mentionEnd   = cursor;
            String query = currentWord.substring(1).toLowerCase(Locale.ROOT).trim();

            ArrayList results = new ArrayList<>();
            // A non-empty query first offers itself as a new tag. Trending tags containing the
            // query follow, skipping an exact case-insensitive match so it is not listed twice.
            // With "#mu" and trending "music", "museum", "art", the result is mu, music and
            // museum, capped at 6.
            if (!query.isEmpty()) {
                results.add(ShareContent.forHashtag(query, "Add new hashtag"));
            }
            for (String tag : trendingHashtags) {
                if (tag == null || tag.isEmpty()) continue;
                if (query.isEmpty() || tag.toLowerCase(Locale.ROOT).contains(query)) {
                    if (!tag.equalsIgnoreCase(query))
                        results.add(ShareContent.forHashtag(tag, "Trending on Sangfy"));
                    if (results.size() >= 6) break;
                }
            }
            if (!results.isEmpty()) {
                if (bioSuggestionHeaderText != null) bioSuggestionHeaderText.setText("Suggested Hashtags 🏷️");
                if (bioSuggestionsCard != null) bioSuggestionsCard.setVisibility(View.VISIBLE);
                if (bioSuggestionsAdapter != null) bioSuggestionsAdapter.replaceAllItems(results);
            } else {
                if (bioSuggestionsCard != null) bioSuggestionsCard.setVisibility(View.GONE);
            }

        } else {
            // Current word is neither @ nor #, hide the panel
            if (bioSuggestionsCard != null) bioSuggestionsCard.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds every chip from the given names. A chip starts checked when registrationData
     * already lists that interest, so choices survive a reload of step 5, and the same list object
     * is handed to each chip's listener.
     */
    public final void renderInterestChips(ArrayList<String> interests) {
        interestsChipGroup.removeAllViews();
        List<String> selectedInterests = registrationData.getInterests();

        for (String interest : interests) {
            Chip chip = new Chip(this, null);
            chip.setId(R.id.chipInterest);
            chip.setText(interest);
            chip.setCheckable(true);
            chip.setTextColor(ContextCompat.getColor(this, R.color.text_white));

            boolean checked = selectedInterests.contains(interest);
            chip.setChecked(checked);
            applyChipStyle(chip, checked);

            chip.setOnCheckedChangeListener(new ChipCheckListener(this, selectedInterests, chip, interest));
            interestsChipGroup.addView(chip);
        }
        updateInterestsCount();
    }

    /**
     * Checked chips get the primary fill and no stroke; unchecked chips get the card fill and a 1
     * pixel dark stroke. A stroke colour is set only in the unchecked branch.
     */
    public static void applyChipStyle(Chip chip, boolean checked) {
        if (checked) {
            chip.setChipBackgroundColorResource(R.color.purple_primary);
            chip.setChipStrokeWidth(0);
        } else {
            chip.setChipBackgroundColorResource(R.color.bg_card_secondary);
            chip.setChipStrokeColorResource(R.color.border_dark);
            chip.setChipStrokeWidth(1f);
        }
    }

    /**
     * Inserts at the cursor, or at the end when the selection is out of range, and adds a leading
     * space when the previous character is not a space or newline. With "hi" and the cursor at 2,
     * "#fun" gives "hi #fun" with the cursor at 7.
     */
    public final void insertIntoBio(String token) {
        if (bioInput == null) return;
        Editable editable = bioInput.getText();
        if (editable == null) return;

        int pos = bioInput.getSelectionStart();
        int len = editable.length();
        if (pos < 0 || pos > len) pos = len;

        String insert = token;
        if (pos > 0) {
            char prev = editable.toString().charAt(pos - 1);
            if (prev != ' ' && prev != '\n') {
                insert = " " + token;
            }
        }

        editable.insert(pos, insert);
        int newPos = pos + insert.length();
        if (newPos > editable.length()) newPos = editable.length();
        bioInput.setSelection(newPos);
        bioInput.requestFocus();
        // Re-running the suggestion logic makes the card reflect the token now under the cursor.
        updateBioSuggestions(editable);
    }

    /**
     * Only "Female", in any case, picks the female drawable; null and every other value fall to
     * the male one. The resource URI string is stored as photoUrl, so saveProfile writes it like
     * any other URL.
     */
    public final void setDefaultAvatar(String gender) {
        if (avatarUserChosen) return; // preserve user's manual selection

        String photoStr;
        if (gender != null && gender.equalsIgnoreCase("Female")) {
            photoStr = "android.resource://com.belrotro.sangfy/drawable/avatar_female";
            registrationData.setPhotoUrl(photoStr);
            avatarImage.setImageResource(R.drawable.avatar_female);
        } else {
            photoStr = "android.resource://com.belrotro.sangfy/drawable/avatar_male";
            registrationData.setPhotoUrl(photoStr);
            avatarImage.setImageResource(R.drawable.avatar_male);
        }
    }

    /**
     * Reads the whole interests collection with no limit or ordering. Results go to
     * RegisterResultCallback code 0 and failures to RegisterFailureListener code 0.
     */
    public final void loadInterests() {
        firestore.collection("interests")
                .get()
                .addOnSuccessListener(new RegisterResultCallback(this, 0))
                .addOnFailureListener(new RegisterFailureListener(this, 0));
    }

    /**
     * The colour only signals the minimum: 2 selected shows the light purple, 3 or more shows
     * green. This method does not enforce the stated maximum of 10.
     */
    public final void updateInterestsCount() {
        int count = registrationData.getInterests().size();
        interestsCountText.setText(String.format(Locale.getDefault(), "Selected: %d (Min 3, Max 10)", count));
        if (count >= 3) {
            interestsCountText.setTextColor(ContextCompat.getColor(this, R.color.online_green));
        } else {
            interestsCountText.setTextColor(ContextCompat.getColor(this, R.color.purple_light));
        }
    }

    public ImageView backButton;

    /**
     * Requests the code first, then swaps step 1 for the verification layout without changing
     * currentStep, empties the six boxes and starts the 60 second resend lock. The request's
     * result goes to ContentInfoWrapper code 7.
     */
    public final void showEmailVerification(String identifier) {
        ContentInfoWrapper callback = new ContentInfoWrapper(this, 7);
        EmailOtpService.requestVerificationCode(identifier, callback);
        otpStepActive = true;
        clearOtpInputs();

        if (stepOneLayout != null) stepOneLayout.setVisibility(View.GONE);
        if (verifyEmailLayout != null) verifyEmailLayout.setVisibility(View.VISIBLE);
        if (stepIndicatorText != null) stepIndicatorText.setText("Email Verification 📩");

        if (verifyEmailTargetText != null) verifyEmailTargetText.setText(identifier);
        if (checkingEmailStatusText != null) {
            checkingEmailStatusText.setText("6-digit code sent from codes@mailer.example! Valid for 10 min.");
            checkingEmailStatusText.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
        }
        if (checkingEmailProgress != null) checkingEmailProgress.setVisibility(View.GONE);

        startResendCountdown();
    }

    /**
     * Joins the trimmed text of the six boxes and requires exactly 6 characters in total. The
     * email comes from registrationData when set, otherwise from the email input. The button is
     * disabled here; ContentInfoWrapper code 19 receives the outcome.
     */
    public final void verifyOtp() {
        StringBuilder codeBuilder = new StringBuilder();
        EditText[] inputs = {otpDigit1Input, otpDigit2Input, otpDigit3Input, otpDigit4Input, otpDigit5Input, otpDigit6Input};
        for (EditText input : inputs) {
            if (input != null && input.getText() != null) {
                codeBuilder.append(input.getText().toString().trim());
            }
        }
        String code = codeBuilder.toString();

        // A short code stops here with an inline message and a toast, and nothing is sent to the
        // server.
        if (code.length() != 6) {
            if (checkingEmailStatusText != null) {
                checkingEmailStatusText.setText("❌ Please enter all 6 digits of your OTP code.");
                checkingEmailStatusText.setTextColor(ContextCompat.getColor(this, R.color.badge_red));
            }
            Toast.makeText(this, "Please enter complete 6-digit OTP code", Toast.LENGTH_SHORT).show();
            return;
        }

        String identifier = registrationData.getEmail() != null ? registrationData.getEmail() :
                (emailInput != null ? FirestoreQueries.textOf(emailInput) : "");

        if (checkEmailVerifiedButton != null) {
            checkEmailVerifiedButton.setEnabled(false);
            checkEmailVerifiedButton.setText("Verifying Code...");
        }
        if (checkingEmailProgress != null) checkingEmailProgress.setVisibility(View.VISIBLE);
        if (checkingEmailStatusText != null) {
            checkingEmailStatusText.setText("Verifying OTP with server...");
            checkingEmailStatusText.setTextColor(ContextCompat.getColor(this, R.color.purple_light));
        }

        enteredOtpCode = code;
        ContentInfoWrapper callback = new ContentInfoWrapper(this, 19);
        EmailOtpService.verifyOtp(identifier, null, code, callback);
    }

    /**
     * Setting empty text fires each box's text watcher, and focus then returns to the first box.
     */
    public final void clearOtpInputs() {
        EditText[] inputs = {otpDigit1Input, otpDigit2Input, otpDigit3Input, otpDigit4Input, otpDigit5Input, otpDigit6Input};
        for (EditText input : inputs) {
            if (input != null) {
                input.setText("");
            }
        }
        if (otpDigit1Input != null) otpDigit1Input.requestFocus();
    }

    public TaskRunnable3 pendingTimerTask;

    /**
     * Cancels first so at most one tick is pending, shows "Resend in 60s" with the button
     * disabled, and posts the first tick one second later.
     */
    public final void startResendCountdown() {
        cancelResendCountdown();
        resendCountdownSeconds = 60;
        if (resendVerificationButton != null) {
            resendVerificationButton.setEnabled(false);
            resendVerificationButton.setTextColor(ContextCompat.getColor(this, R.color.text_muted));
            resendVerificationButton.setText(String.format(Locale.getDefault(), "Resend in %ds", resendCountdownSeconds));
        }

        pendingTimerTask = new TaskRunnable3(this, 0);
        resendHandler.postDelayed(pendingTimerTask, 1000);
    }

    /**
     * Does nothing when no tick is pending, so showStep, resetToStepOne and onDestroy can all call
     * it freely.
     */
    public final void cancelResendCountdown() {
        if (pendingTimerTask != null) {
            resendHandler.removeCallbacks(pendingTimerTask);
            pendingTimerTask = null;
        }
    }

    /**
     * Fetches the 20 hashtags with the highest postsCount and any 40 users, with no ordering,
     * through RegisterResultCallback codes 6 and 7. There is no failure listener, so a failed read
     * leaves the lists as they were.
     */
    public final void loadSuggestionData() {
        firestore.collection("hashtags")
                .orderBy("postsCount", Query.Direction.DESCENDING)
                .limit(20L)
                .get()
                .addOnSuccessListener(new RegisterResultCallback(this, 6));

        firestore.collection("users")
                .limit(40L)
                .get()
                .addOnSuccessListener(new RegisterResultCallback(this, 7));
    }

    /**
     * Both buttons are disabled first so the follow writes cannot be started twice. With no uid or
     * no followed users, registration completes at once.
     */
    public final void followSuggestedUsers() {
        finishRegistrationButton.setEnabled(false);
        if (skipFollowButton != null) skipFollowButton.setEnabled(false);
        finishRegistrationButton.setText("Finalizing...");

        FirebaseUser authUser = firebaseAuth.getCurrentUser();
        String myUid = authUser != null ? authUser.getUid() : registrationData.getUid();

        if (myUid == null || registrationData.getFollowedUids() == null || registrationData.getFollowedUids().isEmpty()) {
            completeRegistration();
            return;
        }

        WriteBatch batch = firestore.batch();

        for (String uidToFollow : registrationData.getFollowedUids()) {
            // Blank entries and the user's own uid are skipped, and others are trimmed, so " abc "
            // and "abc" address the same documents.
            if (uidToFollow == null || uidToFollow.trim().isEmpty() || uidToFollow.trim().equals(myUid)) continue;
            String targetUid = uidToFollow.trim();

            // Save follow to current user subcollection
            UserFollower follower = new UserFollower(targetUid);
            // Each followed user adds three writes: a following entry under the current user, a
            // follower entry under the target, and a notification under the target with a
            // generated document ID.
            batch.set(
                    StringFormatter.document(firestore, "users", myUid, "following", targetUid),
                    follower.toMap()
            );

            // Save follower to target user subcollection
            UserFollower followedByMe = new UserFollower(myUid);
            batch.set(
                    StringFormatter.document(firestore, "users", targetUid, "followers", myUid),
                    followedByMe.toMap()
            );

            // Notify the followed user
            NotificationItem notification = new NotificationItem(
                    "FOLLOW",
                    myUid,
                    targetUid,
                    "started following you"
            );
            batch.set(
                    firestore.collection("users").document(targetUid)
                            .collection("notifications")
                            .document(),
                    notification.toMap()
            );
        }

        // A batch commits all its writes or none; RegisterCompleteListener code 1 handles the
        // outcome.
        batch.commit().addOnCompleteListener(new RegisterCompleteListener(this, 1));
    }

    /**
     * Runs after saving and following. The referral code is trimmed and upper-cased with
     * Locale.ROOT, so "ab12" is looked up as referral_codes/AB12, and only when FirebaseHelper
     * reports a non-empty current uid.
     */
    public final void completeRegistration() {
        FirebaseUser user = (firebaseAuth != null) ? firebaseAuth.getCurrentUser() : null;
        if (referralCodeInput != null) {
            String refInput = FirestoreQueries.textOf(referralCodeInput);
            if (!TextUtils.isEmpty(refInput)) {
                FirebaseHelper helper = FirebaseHelper.getInstance();
                String currentUid = helper.getCurrentUid();
                if (!TextUtils.isEmpty(currentUid) && !TextUtils.isEmpty(refInput)) {
                    String normalizedCode = refInput.trim().toUpperCase(Locale.ROOT);
                    FirestoreQueries.getDocument(helper.firestore, "referral_codes", normalizedCode, 1)
                            .addOnSuccessListener(new TaskSuccessListener(helper, currentUid, normalizedCode, 19))
                            .addOnFailureListener(new FailureHandler((Object) helper, normalizedCode, (Object) currentUid, 4));
                }
            }
        }

        RegistrationData cachedData = this.registrationData;
        if (user != null) {
            // Passes the signed-in uid and chosen username to FirebaseHelper.loadUser before
            // leaving the screen.
            FirebaseHelper.getInstance().loadUser(user.getUid(), cachedData.getUsername(), null);
        }

        Toast.makeText(this, "Welcome to Sangfy, " + cachedData.getDisplayName() + "! 🎉", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so back from MainActivity cannot return
        // to registration.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public TextView finishRegistrationButton;

    /** The users/{uid} document of an account whose profile is being completed, when it has one. */
    public java.util.Map<String, Object> existingProfile;
    /**
     * Set only inside Firestore success callbacks; saveProfile reads it to decide whether to fetch
     * the document before writing.
     */
    public boolean existingProfileLoaded = false;

    /**
     * Writes the finished profile in one batch. For social or completion sessions whose users
     * document has not been read yet, it reads it first and calls itself again; the flag is set by
     * then, so that second pass goes on to write.
     */
    public final void saveProfile(FirebaseUser user, boolean isSocialSignup) {
        String uid = user.getUid();
        registrationData.setUid(uid);

        step6ContinueButton.setEnabled(false);
        step6ContinueButton.setText("Saving Profile...");

        // A profile being completed is read first so its stored fields can be kept.
        if (!existingProfileLoaded && (getIntent().getBooleanExtra("IS_SOCIAL_SIGNUP", false)
                || getIntent().getBooleanExtra("COMPLETE_PROFILE", false))) {
            FirebaseFirestore.getInstance().collection("users").document(uid).get()
                    .addOnSuccessListener(doc -> {
                        existingProfile = doc.exists() ? doc.getData() : null;
                        existingProfileLoaded = true;
                        saveProfile(user, isSocialSignup);
                    })
                    .addOnFailureListener(e -> new ProfileSaveCallback(this, uid, isSocialSignup, user).onFailure(e));
            return;
        }

        // Get or create the user's key pair and keep its public key
        String publicKeyStr = "";
        try {
            SecureMessenger messenger = SecureMessenger.getInstance();
            KeyPair kp = messenger.getOrCreateKeyPair(this, uid);
            if (kp != null && kp.getPublic() != null) {
                publicKeyStr = Base64.encodeToString(kp.getPublic().getEncoded(), Base64.NO_WRAP);
            }
        } catch (Exception ignored) {}

        // Create main profile
        User mainProfile = new User();
        mainProfile.setUid(uid);
        // Lowercased with Locale.ROOT, so "Alice_1" is stored as "alice_1". The username must
        // already be set, since it is dereferenced without a check.
        mainProfile.setUsername(registrationData.getUsername().toLowerCase(Locale.ROOT));
        mainProfile.setDisplayName(registrationData.getDisplayName());
        // Without a stored photo URL, the fallback is whatever getAvatarUrl returns on this newly
        // built User.
        mainProfile.setPhotoUrl(registrationData.getPhotoUrl() != null && !registrationData.getPhotoUrl().isEmpty() ? registrationData.getPhotoUrl() : mainProfile.getAvatarUrl());
        mainProfile.setBio(registrationData.getBio());
        mainProfile.setIsVerified(false);
        mainProfile.setIsPrivate(false);
        mainProfile.setAllowMessages(true);
        mainProfile.setFollowersCount(0);
        mainProfile.setFollowingCount(0);
        mainProfile.setPostsCount(0);
        mainProfile.setCreatedAt(Timestamp.now());
        mainProfile.setLastActiveAt(Timestamp.now());
        mainProfile.setIsOnline(true);
        mainProfile.setProfileComplete(true);

        // Private Profile
        UserPrivateProfile privateProfile = new UserPrivateProfile();
        privateProfile.setEmail(registrationData.getEmail());
        privateProfile.setDateOfBirth(registrationData.getDateOfBirth());
        privateProfile.setGender(registrationData.getGender());
        privateProfile.setOrientation(registrationData.getOrientation());
        privateProfile.setPronouns(registrationData.getPronouns());

        // Settings
        UserSettings settings = new UserSettings();
        settings.setAllowDiscovery(true);
        settings.setShowGender(true);
        settings.setShowOrientation(true);
        settings.setShowDistance(true);
        settings.setOnlineStatusVisible(true);
        settings.setReadReceiptVisible(true);

        // Interests list
        ArrayList<UserInterest> interestItems = new ArrayList<>();
        if (registrationData.getInterests() != null) {
            for (String interestName : registrationData.getInterests()) {
                if (interestName != null && !interestName.trim().isEmpty()) {
                    // Each non-blank interest name, trimmed, becomes an entry with the same fixed
                    // values, and the trimmed name later serves as its document ID.
                    interestItems.add(new UserInterest(interestName.trim(), 80L, true, "manual"));
                }
            }
        }

        // Device
        String androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Without an ANDROID_ID, the ID becomes "android_" followed by the current time in
        // milliseconds, so every such save writes a new device document.
        if (androidId == null || androidId.isEmpty()) {
            androidId = "android_" + System.currentTimeMillis();
        }
        UserDevice device = new UserDevice(androidId, Build.MODEL, "android", publicKeyStr, 1L);

        // Shared profile writer instance
        if (ActivityHolder.instance == null) {
            synchronized (ActivityHolder.class) {
                if (ActivityHolder.instance == null) {
                    ActivityHolder.instance = new ActivityHolder(0);
                }
            }
        }
        ActivityHolder profileWriter = ActivityHolder.instance;
        ProfileSaveCallback callback = new ProfileSaveCallback(this, uid, isSocialSignup, user);

        String profileUid = mainProfile.getUid();
        // Both keys are trimmed and lowercased, so the same name typed in a different case maps to
        // one reservation document.
        String emailKey = "";
        String usernameKey;
        if (mainProfile.getUsername() != null) {
            usernameKey = mainProfile.getUsername().trim().toLowerCase(Locale.ROOT);
        } else {
            usernameKey = "";
        }

        // An empty uid writes nothing and reports an IllegalArgumentException through the save
        // callback.
        if (profileUid != null && !profileUid.isEmpty()) {
            FirebaseFirestore db = (FirebaseFirestore) profileWriter.delegate;
            WriteBatch batch = db.batch();
            boolean noUsername = usernameKey.isEmpty();
            FieldValue serverTimestamp = FieldValue.serverTimestamp();

            // Reserve the username
            if (!noUsername) {
                DocumentReference usernameRef = db.collection("usernames").document(usernameKey);
                HashMap<String, Object> usernameData = new HashMap<>();
                usernameData.put("uid", profileUid);
                usernameData.put("createdAt", serverTimestamp);
                batch.set(usernameRef, usernameData);
            }

            // Reserve the email
            if (privateProfile.getEmail() != null) {
                emailKey = privateProfile.getEmail().trim().toLowerCase(Locale.ROOT);
            }
            if (!emailKey.isEmpty()) {
                DocumentReference emailRef = db.collection("emails").document(emailKey);
                HashMap<String, Object> emailData = new HashMap<>();
                emailData.put("uid", profileUid);
                emailData.put("createdAt", serverTimestamp);
                batch.set(emailRef, emailData);
            }

            DocumentReference userRef = db.collection("users").document(profileUid);
            java.util.Map<String, Object> profileMap = mainProfile.toMap();
            // A profile being completed keeps what the account already holds (privacy, counts,
            // points, dates); only the form's own fields are new.
            if (existingProfile != null) {
                for (java.util.Map.Entry<String, Object> field : existingProfile.entrySet()) {
                    if (!java.util.Arrays.asList("uid", "username", "displayName", "photoUrl", "bio", "isProfileComplete", "isOnline", "lastActiveAt").contains(field.getKey())) profileMap.put(field.getKey(), field.getValue());
                }
            }
            // set replaces the whole users document with the merged map. The private profile and
            // settings, each interest and the device follow in the same batch, so all of them land
            // together or none do.
            batch.set(userRef, profileMap);
            batch.set(userRef.collection("private").document("profile"), privateProfile.toMap());
            batch.set(userRef.collection("private").document("settings"), settings.toMap());
            if (!interestItems.isEmpty()) {
                for (UserInterest interest : interestItems) {
                    String interestId = interest.getInterestId();
                    if (interestId != null && !interestId.isEmpty()) {
                        batch.set(userRef.collection("interests").document(interestId), interest.toMap());
                    }
                }
            }
            if (device.getDeviceId() != null && !device.getDeviceId().isEmpty()) {
                batch.set(userRef.collection("devices").document(device.getDeviceId()), device.toMap());
            }
            // Success goes through ResultRouter code 11 to the callback; failure goes through
            // TaggedFailureListener with tag 16.
            batch.commit()
                    .addOnSuccessListener(new ResultRouter(callback, 11))
                    .addOnFailureListener(new TaggedFailureListener(16, callback, null));
        } else {
            callback.onFailure(new IllegalArgumentException("User UID cannot be empty"));
        }
    }

    /**
     * Prefers the photo URI stored in registrationData over the photoUri field. When one exists,
     * it is checked by NsfwContentGuard and PhotoCheckCallback receives the URI, uid, user and
     * flag it needs to continue; otherwise saveProfile runs directly.
     */
    public final void uploadPhotoAndSave(FirebaseUser user, boolean isSocialSignup) {
        String uid = user.getUid();
        registrationData.setUid(uid);

        step6ContinueButton.setEnabled(false);
        step6ContinueButton.setText("Completing Setup...");

        Uri selectedUri = registrationData.getProfilePhotoUri() != null ? registrationData.getProfilePhotoUri() : photoUri;
        if (selectedUri != null) {
            step6ContinueButton.setText("Checking photo...");
            NsfwContentGuard moderator = NsfwContentGuard.getInstance();
            List<Uri> mediaList = Collections.singletonList(selectedUri);
            PhotoCheckCallback listener = new PhotoCheckCallback(this, selectedUri, uid, user, isSocialSignup);
            moderator.checkMedia(this, null, mediaList, listener);
        } else {
            saveProfile(user, isSocialSignup);
        }
    }

    @Override
    public final void onDestroy() {
        // Removes the pending countdown tick and any stored callback so neither runs against a
        // destroyed activity.
        super.onDestroy();
        cancelResendCountdown();
        if (pendingCallback != null) {
            callbackHandler.removeCallbacks(pendingCallback);
        }
    }
}
