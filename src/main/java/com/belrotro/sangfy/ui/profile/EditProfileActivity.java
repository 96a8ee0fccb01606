/*
 * Edits the signed-in user's profile stored in Firestore. onCreate reads the user document, a
 * private profile document and an interests subcollection, and gives each profile row a click
 * listener that holds this activity and a distinct index. showEditDialog builds a fullscreen
 * dialog for one field and gives its Done button a listener that receives this activity.
 * saveProfileField writes one value with merge, sending some fields to both the public user
 * document and the private profile document. Avatar and cover images go through four
 * activity-result launchers that share one handler class, and updateAvatar sets a bundled drawable
 * as the avatar.
 */
package com.belrotro.sangfy.ui.profile;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.SetOptions;
import com.belrotro.sangfy.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ActionClickListener;
import unnamed.ActionClickListener4;
import unnamed.ItemClickListener;
import unnamed.ClickActionHandler;
import unnamed.CharCountWatcher;
import androidx.core.content.ContextCompat;
import unnamed.CoverLayoutRunnable;
import unnamed.CropResultHandler;
import unnamed.DeferredTask;
import unnamed.DialogDismissListener;
import unnamed.EditProfileClickListener;
import unnamed.FirestoreQueries;
import unnamed.MediaDismissListener;
import unnamed.MentionTextWatcher;
import unnamed.OptionClickListener;
import unnamed.ProfileLoadListener;
import unnamed.RunnableClickListener;
import unnamed.SaveClickListener;
import unnamed.SessionActivity;
import unnamed.StringFormatter;
import unnamed.SuccessDispatcher2;
import unnamed.TabStyleUpdater;
import unnamed.TaskSuccessHandler;
import unnamed.TaskSuccessListener;
import com.belrotro.sangfy.security.InputSanitizer;
import unnamed.TextSaveClickListener;
import unnamed.UsernameInputFilter;
import unnamed.UsernameWatcher;
import unnamed.DispatchRunnable4;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * onCreate starts three Firestore reads whose listeners receive this activity, and dialogs read
 * these public fields at the moment they open.
 */
public class EditProfileActivity extends SessionActivity {

    public ImageView coverView, avatarView;
    public TextView nameValueView, usernameValueView, pronounsValueView, bioValueView, websiteValueView;
    public TextView genderValueView, orientationValueView, birthdayValueView, locationValueView, interestsValueView;

    /**
     * Text fields start empty rather than null, so showEditDialog can call bio.length() and set
     * text without checks; username is still null-checked there.
     */
    public String name = "", username = "", pronouns = "", bio = "", website = "";
    /**
     * Raw list; containsIgnoreCase casts each element to String, so it must hold only Strings. The
     * interests dialog works on a copy, so choices made in the dialog don't change this list
     * directly.
     */
    public ArrayList interests = new ArrayList();
    /**
     * Defaults that the gender, orientation and date dialogs show until other values are assigned.
     * birthDate must match the "MMMM d, yyyy" pattern that formatAge and saveProfileField parse;
     * otherwise the age falls back to fixed text and the private copy is stored as a raw string.
     */
    public String gender = "Male", orientation = "Straight", birthDate = "September 15, 2007";
    public String location = "";

    /**
     * updateAvatar clears pendingAvatarUrl when it sets avatarUrl, so after that call only
     * avatarUrl holds a value.
     */
    public String pendingAvatarUrl = null, avatarUrl = null;
    public String pendingCoverUrl = null, coverUrl = null;

    public FirebaseFirestore db;
    public FirebaseAuth auth;
    public FirebaseUser currentUser;

    /**
     * Fixed-size list from Arrays.asList. The interests dialog copies it into two ArrayLists
     * before adding or filtering, because adding to this list directly would throw
     * UnsupportedOperationException.
     */
    public static final List INTERESTS = Arrays.asList("Gaming", "Music", "Movies", "TV Shows", "Coding", "Technology", "Android", "Programming", "Photography", "Travel", "Fitness", "Sports", "Football", "Cricket", "Books", "Reading", "Art", "Design", "Fashion", "Food", "Cooking", "Dance", "Writing", "Business", "Startups", "Education", "Science", "Nature", "Cars", "Anime", "Memes");

    /**
     * Launchers are registered in field initializers, which run during construction, before the
     * activity is started, as the Activity Result API requires. All four share CropResultHandler
     * and are told apart by the index 0 to 3: the first two pick content, and the last two start
     * an activity for a result.
     */
    public final ActivityResultLauncher avatarPickLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), new CropResultHandler(this, 0));
    public final ActivityResultLauncher coverPickLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), new CropResultHandler(this, 1));
    public final ActivityResultLauncher avatarCropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CropResultHandler(this, 2));
    public final ActivityResultLauncher coverCropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CropResultHandler(this, 3));

    /**
     * Parses dob with the same pattern and US month names as saveProfileField. It subtracts the
     * birth year from the current year and takes one off when today's month and day are still
     * before the birth month and day. Empty or unparseable input returns "18 years old".
     */
    public static String formatAge(String dob) {
        if (TextUtils.isEmpty(dob)) return "18 years old";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM d, yyyy", Locale.US);
            java.util.Date d = sdf.parse(dob);
            if (d != null) {
                Calendar birthCal = Calendar.getInstance();
                birthCal.setTime(d);
                Calendar today = Calendar.getInstance();
                int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
                // Example: a year difference of 20 with the birthday later this month gives 19;
                // the same difference with the birthday already passed stays 20.
                if (today.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                        || (today.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                        && today.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
                    age--;
                }
                // Clamped from below, so a computed 10, or a negative age from a future date,
                // becomes "13 years old".
                age = Math.max(13, age);
                return age + " years old";
            }
        } catch (Exception ignored) {}
        return "18 years old";
    }

    /**
     * Both sides are trimmed before a case-insensitive compare, so " gaming" matches "Gaming".
     * Null text returns false and null entries are skipped. A non-String element throws
     * ClassCastException at the cast.
     */
    public static boolean containsIgnoreCase(String text, ArrayList list) {
        if (text == null) return false;
        for (Object o : list) {
            String t = (String) o;
            if (t != null && t.trim().equalsIgnoreCase(text.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one option row with white 14 sp text, a rounded card background, 30 px padding on
     * each side and a 16 px bottom margin that spaces stacked rows. setPadding and setMargins take
     * raw pixels, not dp. The click listener is built from the given action.
     */
    public final TextView createOptionView(String title, Runnable action) {
        TextView tv = new TextView(this);
        tv.setText(title);
        tv.setTextColor(ContextCompat.getColor(this, R.color.text_white));
        tv.setTextSize(14f);
        tv.setBackgroundResource(R.drawable.bg_card_rounded);
        tv.setPadding(30, 30, 30, 30);
        // Full width, so the whole row takes taps across its parent; the params are
        // LinearLayout.LayoutParams, which a LinearLayout parent uses directly.
        LinearLayout.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 16);
        tv.setLayoutParams(params);
        tv.setOnClickListener(new RunnableClickListener(action, 0));
        return tv;
    }

    /**
     * Focus is requested at once. The follow-up runnable, which receives this activity and the
     * field, is posted to the field's queue with a 150 ms delay instead of running inline.
     */
    public final void focusAndShowKeyboard(EditText editText) {
        editText.requestFocus();
        editText.postDelayed(new DispatchRunnable4(24, this, editText), 150);
    }

    /**
     * Does nothing without a signed-in user. Every write uses merge, so fields not named in the
     * map are kept. Writes are started and not awaited; the try catches only exceptions thrown
     * while building them, such as a failed cast when val isn't the type its field expects, and
     * then the rest of that branch is skipped.
     */
    public final void saveProfileField(Object val, String field) {
        if (currentUser == null) return;
        try {
            String uid = currentUser.getUid();
            SetOptions mergeOptions = SetOptions.merge();

            if ("username".equals(field)) {
                // The sanitized name is the one stored, and it is also the document id in
                // usernames, so both writes use u and not the raw value.
                String u = InputSanitizer.sanitizeUsername((String) val);
                Map main = new HashMap();
                main.put("username", u);
                db.collection("users").document(uid).set(main, mergeOptions);

                Map publicUser = new HashMap();
                publicUser.put("uid", uid);
                // createdAt is filled in by the server when the write lands, not taken from the
                // device clock.
                publicUser.put("createdAt", FieldValue.serverTimestamp());
                db.collection("usernames").document(u).set(publicUser, mergeOptions);
            } else if ("interests".equals(field)) {
                List interests = (List) val;
                Map main = new HashMap();
                main.put("interests", interests);
                // The same list is stored under both interests and tags, so readers of either key
                // see the same selection.
                main.put("tags", interests);
                db.collection("users").document(uid).set(main, mergeOptions);
                // The interests subcollection is read after the main write is started, and the
                // snapshot goes to a listener along with the new list and uid. Nothing orders this
                // read after the write completes.
                db.collection("users").document(uid).collection("interests").get().addOnSuccessListener(new TaskSuccessListener(this, interests, uid, 8));
            } else if ("dateOfBirth".equals(field)) {
                String dob = (String) val;
                Timestamp ts = null;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("MMMM d, yyyy", Locale.US);
                    java.util.Date d = sdf.parse(dob);
                    // ts stays null if the text doesn't match the pattern or parsing throws, which
                    // selects the raw-string branch below.
                    if (d != null) ts = new Timestamp(d);
                } catch (Exception ignored) {}

                // Parsed dates are stored as timestamps privately, the raw text publicly
                Map privateData = new HashMap();
                if (ts != null) {
                    privateData.put("dateOfBirth", ts);
                } else {
                    privateData.put("dateOfBirth", dob);
                }
                db.collection("users").document(uid).collection("private").document("profile").set(privateData, mergeOptions);

                Map publicData = new HashMap();
                publicData.put("dateOfBirth", dob);
                db.collection("users").document(uid).set(publicData, mergeOptions);
            } else if ("gender".equals(field) || "orientation".equals(field) || "pronouns".equals(field)) {
                Map privateData = new HashMap();
                privateData.put(field, val);
                db.collection("users").document(uid).collection("private").document("profile").set(privateData, mergeOptions);

                Map main = new HashMap();
                main.put(field, val);
                db.collection("users").document(uid).set(main, mergeOptions);
            } else {
                Map main = new HashMap();
                main.put(field, val);
                db.collection("users").document(uid).set(main, mergeOptions);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Builds a new fullscreen dialog on each call. Every section is hidden first, then one is
     * shown by ordinal: 0 name, 1 username, 2 pronouns, 3 bio, 4 links, 5 interests, 6 gender, 7
     * orientation, 8 date of birth, 9 location. Name, username, links and location share the
     * single-line field, whose hint, filters and input type are set per case. An ordinal outside 0
     * to 9 opens the dialog with every section hidden and no Done listener set here.
     */
    public final void showEditDialog(int fieldType) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_field_fullscreen);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Transparent window background, so the layout's own background shows instead of the
            // theme's.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        ImageView btnDialogBack = dialog.findViewById(R.id.btnDialogBack);
        TextView txtDialogTitle = dialog.findViewById(R.id.txtDialogTitle);
        TextView btnDialogDone = dialog.findViewById(R.id.btnDialogDone);
        TextView txtDialogDescription = dialog.findViewById(R.id.txtDialogDescription);

        LinearLayout layoutDialogSingleLine = dialog.findViewById(R.id.layoutDialogSingleLine);
        TextView txtSingleLineLabel = dialog.findViewById(R.id.txtSingleLineLabel);
        EditText etDialogSingleLine = dialog.findViewById(R.id.etDialogSingleLine);

        LinearLayout layoutDialogMultiLine = dialog.findViewById(R.id.layoutDialogMultiLine);
        EditText etDialogMultiLine = dialog.findViewById(R.id.etDialogMultiLine);
        TextView txtDialogCharCount = dialog.findViewById(R.id.txtDialogCharCount);

        LinearLayout layoutDialogGender = dialog.findViewById(R.id.layoutDialogGender);
        TextView optGenderMale = dialog.findViewById(R.id.optGenderMale);
        TextView optGenderFemale = dialog.findViewById(R.id.optGenderFemale);
        TextView optGenderNonBinary = dialog.findViewById(R.id.optGenderNonBinary);
        TextView optGenderOther = dialog.findViewById(R.id.optGenderOther);
        TextView optGenderSecret = dialog.findViewById(R.id.optGenderSecret);

        LinearLayout layoutDialogOrientation = dialog.findViewById(R.id.layoutDialogOrientation);
        TextView optOrientationStraight = dialog.findViewById(R.id.optOrientationStraight);
        TextView optOrientationGay = dialog.findViewById(R.id.optOrientationGay);
        TextView optOrientationLesbian = dialog.findViewById(R.id.optOrientationLesbian);
        TextView optOrientationBisexual = dialog.findViewById(R.id.optOrientationBisexual);
        TextView optOrientationAsexual = dialog.findViewById(R.id.optOrientationAsexual);
        TextView optOrientationQueer = dialog.findViewById(R.id.optOrientationQueer);
        TextView optOrientationPansexual = dialog.findViewById(R.id.optOrientationPansexual);
        TextView optOrientationSecret = dialog.findViewById(R.id.optOrientationSecret);

        LinearLayout layoutDialogInterests = dialog.findViewById(R.id.layoutDialogInterests);
        TextView txtInterestsSelectedCount = dialog.findViewById(R.id.txtInterestsSelectedCount);
        ChipGroup chipGroupInterests = dialog.findViewById(R.id.chipGroupInterests);

        LinearLayout layoutDialogPronouns = dialog.findViewById(R.id.layoutDialogPronouns);
        TextView chipPronounHeHim = dialog.findViewById(R.id.chipPronounHeHim);
        TextView chipPronounSheHer = dialog.findViewById(R.id.chipPronounSheHer);
        TextView chipPronounTheyThem = dialog.findViewById(R.id.chipPronounTheyThem);
        EditText etDialogCustomPronouns = dialog.findViewById(R.id.etDialogCustomPronouns);

        LinearLayout layoutDialogDate = dialog.findViewById(R.id.layoutDialogDate);
        TextView txtDialogDateDisplay = dialog.findViewById(R.id.txtDialogDateDisplay);
        TextView txtDialogAgeCalculated = dialog.findViewById(R.id.txtDialogAgeCalculated);
        View btnDialogSelectDate = dialog.findViewById(R.id.btnDialogSelectDate);

        // Back is wired before the switch, so every case, including an unmatched ordinal, can be
        // closed.
        btnDialogBack.setOnClickListener(new DialogDismissListener(dialog, 1));

        layoutDialogSingleLine.setVisibility(View.GONE);
        layoutDialogMultiLine.setVisibility(View.GONE);
        layoutDialogGender.setVisibility(View.GONE);
        layoutDialogOrientation.setVisibility(View.GONE);
        layoutDialogInterests.setVisibility(View.GONE);
        layoutDialogPronouns.setVisibility(View.GONE);
        layoutDialogDate.setVisibility(View.GONE);

        // Each of these username views is null-checked before use, unlike the section views above.
        View layoutUsernameStatus = dialog.findViewById(R.id.layoutUsernameStatus);
        ProgressBar progressUsernameCheck = dialog.findViewById(R.id.progressUsernameCheck);
        TextView txtUsernameStatus = dialog.findViewById(R.id.txtUsernameStatus);
        View layoutUsernameSuggestions = dialog.findViewById(R.id.layoutUsernameSuggestions);
        LinearLayout containerUsernameSuggestions = dialog.findViewById(R.id.containerUsernameSuggestions);

        if (layoutUsernameStatus != null) layoutUsernameStatus.setVisibility(View.GONE);
        if (layoutUsernameSuggestions != null) layoutUsernameSuggestions.setVisibility(View.GONE);

        // Done starts enabled and fully opaque on each open; the username watcher and its Done
        // handler also receive this button.
        btnDialogDone.setEnabled(true);
        btnDialogDone.setAlpha(1.0f);

        // The field type is mapped to its ordinal before choosing the section
        switch (FirestoreQueries.toOrdinal(fieldType)) {
            case 0:
                txtDialogTitle.setText("Name");
                txtDialogDescription.setText("Help people discover your account by using the name you're known by: either your full name, nickname, or business name.");
                layoutDialogSingleLine.setVisibility(View.VISIBLE);
                txtSingleLineLabel.setText("Name");
                etDialogSingleLine.setHint("Your name");
                // Names are capped at 50 characters as they are typed.
                etDialogSingleLine.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                etDialogSingleLine.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                etDialogSingleLine.setText(name);
                focusAndShowKeyboard(etDialogSingleLine);

                // The last argument is the TextSaveClickListener mode, not the case number: name
                // 0, location 1, pronouns 2, bio 3, links 4.
                btnDialogDone.setOnClickListener(new TextSaveClickListener(this, etDialogSingleLine, dialog, 0));
                break;
            case 1:
                txtDialogTitle.setText("Username");
                txtDialogDescription.setText("Your username is your unique identifier across Sangfy (@handle). You can use letters, numbers, underscores, and periods.");
                layoutDialogSingleLine.setVisibility(View.VISIBLE);
                txtSingleLineLabel.setText("Username");
                etDialogSingleLine.setHint("username");
                etDialogSingleLine.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                // Filters run in array order: UsernameInputFilter first, then the 20-character
                // cap.
                etDialogSingleLine.setFilters(new InputFilter[]{new UsernameInputFilter(), new InputFilter.LengthFilter(20)});
                // The current handle is shown without "@", trimmed and lower-cased with
                // Locale.ROOT, so device language can't change the letters; for example "@Alice "
                // becomes "alice". A null username becomes empty.
                String cleanCurrent = username != null ? username.replace("@", "").trim().toLowerCase(Locale.ROOT) : "";
                // One-element array, so the watcher and the Done handler share one mutable flag.
                // It starts true, matching the status text that marks the prefilled name as the
                // current one.
                final boolean[] isAvailable = {true};

                if (layoutUsernameStatus != null) layoutUsernameStatus.setVisibility(View.VISIBLE);
                if (layoutUsernameSuggestions != null) layoutUsernameSuggestions.setVisibility(View.GONE);
                if (containerUsernameSuggestions != null) containerUsernameSuggestions.removeAllViews();
                if (progressUsernameCheck != null) progressUsernameCheck.setVisibility(View.GONE);

                if (txtUsernameStatus != null) {
                    FirestoreQueries.setJoinedText("✓ @", cleanCurrent, " is your current username", txtUsernameStatus);
                    txtUsernameStatus.setTextColor(ContextCompat.getColor(this, R.color.online_green));
                }

                etDialogSingleLine.setText(cleanCurrent);
                if (!cleanCurrent.isEmpty()) etDialogSingleLine.setSelection(cleanCurrent.length());
                focusAndShowKeyboard(etDialogSingleLine);

                // A main-looper handler and a one-slot holder for a pending search runnable. Both
                // are shared by the watcher and the dismiss listener, so dismissal can reach
                // whatever runnable the watcher last stored.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable[] searchRunnable = new Runnable[1];

                UsernameWatcher watcher = new UsernameWatcher(this, searchRunnable, mainHandler, isAvailable,
                        progressUsernameCheck, txtUsernameStatus, layoutUsernameSuggestions, btnDialogDone,
                        cleanCurrent, dialog, containerUsernameSuggestions, etDialogSingleLine);

                etDialogSingleLine.addTextChangedListener(watcher);
                // Receives the same holder, handler, field and watcher. A dismiss listener fires
                // however the dialog closes, Back included.
                dialog.setOnDismissListener(new MediaDismissListener(searchRunnable, mainHandler, etDialogSingleLine, watcher, 1));

                // Done receives the shared availability flag and the cleaned current name, along
                // with the field and the button.
                btnDialogDone.setOnClickListener(new ClickActionHandler(this, etDialogSingleLine, isAvailable, cleanCurrent, btnDialogDone, dialog, 3));
                break;
            case 2:
                txtDialogTitle.setText("Pronouns");
                txtDialogDescription.setText("Add up to 2 sets of pronouns to your profile to let people know how to refer to you.");
                layoutDialogPronouns.setVisibility(View.VISIBLE);
                etDialogCustomPronouns.setText(pronouns);

                // Each preset chip gets a listener that holds the chip itself and the custom
                // pronouns field.
                TextView[] prButtons = {chipPronounHeHim, chipPronounSheHer, chipPronounTheyThem};
                for (TextView pb : prButtons) {
                    pb.setOnClickListener(new ActionClickListener4(7, pb, etDialogCustomPronouns));
                }

                focusAndShowKeyboard(etDialogCustomPronouns);

                btnDialogDone.setOnClickListener(new TextSaveClickListener(this, etDialogCustomPronouns, dialog, 2));
                break;
            case 3:
                txtDialogTitle.setText("Bio");
                txtDialogDescription.setText("Provide a short bio to let others know who you are and what you care about.");
                layoutDialogMultiLine.setVisibility(View.VISIBLE);
                etDialogMultiLine.setText(bio);
                // The counter reads "length/150" from the start; for example, a 42-character bio
                // shows "42/150". The watcher receives the counter view for later updates.
                txtDialogCharCount.setText(bio.length() + "/150");
                etDialogMultiLine.addTextChangedListener(new CharCountWatcher(txtDialogCharCount, 0));

                focusAndShowKeyboard(etDialogMultiLine);

                btnDialogDone.setOnClickListener(new TextSaveClickListener(this, etDialogMultiLine, dialog, 3));
                break;
            case 4:
                txtDialogTitle.setText("Links");
                txtDialogDescription.setText("Add your website, YouTube, portfolio, or social media links to share with your profile visitors.");
                layoutDialogSingleLine.setVisibility(View.VISIBLE);
                txtSingleLineLabel.setText("Link URL");
                etDialogSingleLine.setHint("https://...");
                etDialogSingleLine.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
                etDialogSingleLine.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_URI);
                etDialogSingleLine.setText(website);

                focusAndShowKeyboard(etDialogSingleLine);

                btnDialogDone.setOnClickListener(new TextSaveClickListener(this, etDialogSingleLine, dialog, 4));
                break;
            case 5:
                txtDialogTitle.setText("Passions & Interests");
                txtDialogDescription.setText("Select up to 10 interests that describe your passions, hobbies, and topics you love.");
                layoutDialogInterests.setVisibility(View.VISIBLE);
                EditText etDialogSearchInterests = dialog.findViewById(R.id.etDialogSearchInterests);

                // sessionSelected is a copy of interests, so dialog choices stay out of the field
                // unless the Done listener applies them. filterHolder holds what the chips show
                // and allInterests the full set searched against; both start from INTERESTS.
                ArrayList sessionSelected = new ArrayList(interests);
                ArrayList filterHolder = new ArrayList(INTERESTS);
                ArrayList allInterests = new ArrayList(INTERESTS);

                // Holder so the loader and search watcher can re-run the chip refresh
                Runnable[] interestsTabUpdater = new Runnable[1];
                interestsTabUpdater[0] = new DeferredTask(this, chipGroupInterests, txtInterestsSelectedCount, sessionSelected, filterHolder, 0);

                // Active interests are fetched from Firestore, and the handler receives both lists
                // and the updater holder. The updater then runs right away, so the built-in list
                // shows before the query returns.
                db.collection("interests").whereEqualTo("isActive", true).get().addOnSuccessListener(new TaskSuccessHandler(this, allInterests, filterHolder, interestsTabUpdater, 7));
                interestsTabUpdater[0].run();

                if (etDialogSearchInterests != null) {
                    // The text is cleared before the watcher is added, so that clear doesn't start
                    // a filter pass.
                    etDialogSearchInterests.setText("");
                    etDialogSearchInterests.addTextChangedListener(new MentionTextWatcher(filterHolder, allInterests, interestsTabUpdater));
                }

                btnDialogDone.setOnClickListener(new ItemClickListener(this, sessionSelected, dialog, 8));
                break;
            case 6:
                txtDialogTitle.setText("Gender");
                txtDialogDescription.setText("This won't be part of your public profile unless you choose to display it in your account settings.");
                layoutDialogGender.setVisibility(View.VISIBLE);
                // One-slot holder for the chosen value, starting from the current gender. The
                // updater styles the options against it, and each option listener receives it
                // along with its own index.
                final String[] selGender = {gender};
                TextView[] genAll = {optGenderMale, optGenderFemale, optGenderNonBinary, optGenderOther, optGenderSecret};
                // genVals is index-aligned with genAll, so option i stands for genVals[i]; the
                // loop bound 5 equals both lengths.
                String[] genVals = {"Male", "Female", "Non-binary", "Other", "Prefer not to say"};

                TabStyleUpdater currentGenderUpdater = new TabStyleUpdater(this, genAll, genVals, selGender, 0);
                // Run once, so the initially chosen option is styled before any tap.
                currentGenderUpdater.run();

                for (int i = 0; i < 5; i++) {
                    final int idx = i;
                    genAll[i].setOnClickListener(new OptionClickListener(selGender, genVals, idx, currentGenderUpdater, 0));
                }

                btnDialogDone.setOnClickListener(new SaveClickListener(this, selGender, dialog, 0));
                break;
            case 7:
                txtDialogTitle.setText("Sexual orientation");
                txtDialogDescription.setText("Choose your orientation. You can decide whether this is visible on your profile in your privacy settings.");
                layoutDialogOrientation.setVisibility(View.VISIBLE);
                final String[] selOrient = {orientation};
                TextView[] oriAll = {optOrientationStraight, optOrientationGay, optOrientationLesbian, optOrientationBisexual, optOrientationAsexual, optOrientationQueer, optOrientationPansexual, optOrientationSecret};
                String[] oriVals = {"Straight", "Gay", "Lesbian", "Bisexual", "Asexual", "Queer", "Pansexual", "Prefer not to say"};

                TabStyleUpdater currentOrientationUpdater = new TabStyleUpdater(this, oriAll, oriVals, selOrient, 1);
                currentOrientationUpdater.run();

                // The bound 8 equals the lengths of oriAll and oriVals. Unlike the gender loop, a
                // missing option view is skipped instead of throwing.
                for (int i = 0; i < 8; i++) {
                    final int idx = i;
                    View v = oriAll[i];
                    if (v != null) {
                        v.setOnClickListener(new OptionClickListener(selOrient, oriVals, idx, currentOrientationUpdater, 1));
                    }
                }

                btnDialogDone.setOnClickListener(new SaveClickListener(this, selOrient, dialog, 1));
                break;
            case 8:
                txtDialogTitle.setText("Date of birth");
                txtDialogDescription.setText("Providing your birthday helps make sure you get the right age-appropriate Sangfy experience. This won't be shared publicly.");
                layoutDialogDate.setVisibility(View.VISIBLE);

                // The holder starts from birthDate. The picker listener receives it along with
                // both text views, and Done reads the same holder.
                final String[] sessionDate = {birthDate};
                // An empty birthDate shows the fixed default text, and formatAge returns "18 years
                // old" for it.
                txtDialogDateDisplay.setText(!birthDate.isEmpty() ? birthDate : "September 15, 2007");
                txtDialogAgeCalculated.setText(formatAge(birthDate));

                btnDialogSelectDate.setOnClickListener(new ActionClickListener(this, sessionDate, txtDialogDateDisplay, txtDialogAgeCalculated));
                btnDialogDone.setOnClickListener(new SaveClickListener(this, sessionDate, dialog, 2));
                break;
            case 9:
                txtDialogTitle.setText("Location");
                txtDialogDescription.setText("Your city or region helps connect you with nearby friends, stories, and local communities.");
                layoutDialogSingleLine.setVisibility(View.VISIBLE);
                txtSingleLineLabel.setText("City / Region");
                etDialogSingleLine.setHint("City, Country");
                etDialogSingleLine.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
                etDialogSingleLine.setText(location);

                focusAndShowKeyboard(etDialogSingleLine);

                // Mode 1 here, not 9; see the mode list on the name case.
                btnDialogDone.setOnClickListener(new TextSaveClickListener(this, etDialogSingleLine, dialog, 1));
                break;
        }
        // Shown only after the chosen section and its listeners are set.
        dialog.show();
    }

    public final void updateAvatar(int drawableResId) {
        pendingAvatarUrl = null;
        avatarUrl = "android.resource://" + getPackageName() + "/" + drawableResId;
        if (avatarView != null) {
            Glide.with(this).load(drawableResId).into(avatarView);
        }
        if (currentUser != null) {
            // Only photoUrl is merged into the user document; other fields stay as they are.
            Map updates = FirestoreQueries.mapOf("photoUrl", avatarUrl);
            db.collection("users").document(currentUser.getUid()).set(updates, SetOptions.merge());
            Toast.makeText(this, "Avatar updated ✨", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        db = FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();
        // currentUser is read once here. When it is null, the three loads below are skipped and
        // saveProfileField does nothing.
        currentUser = auth.getCurrentUser();

        avatarView = findViewById(R.id.imgEditAvatar);
        coverView = findViewById(R.id.imgEditCover);

        nameValueView = findViewById(R.id.txtEditNameValue);
        usernameValueView = findViewById(R.id.txtEditUsernameValue);
        pronounsValueView = findViewById(R.id.txtEditPronounsValue);
        bioValueView = findViewById(R.id.txtEditBioValue);
        websiteValueView = findViewById(R.id.txtEditWebsiteValue);
        interestsValueView = findViewById(R.id.txtEditInterestsValue);
        genderValueView = findViewById(R.id.txtEditGenderValue);
        orientationValueView = findViewById(R.id.txtEditOrientationValue);
        birthdayValueView = findViewById(R.id.txtEditBirthdayValue);
        locationValueView = findViewById(R.id.txtEditLocationValue);

        // cardEditCover is looked up twice: here for the layout runnable, and below for the cover
        // click listener.
        View cardCover = findViewById(R.id.cardEditCover);
        View avatarCont = findViewById(R.id.avatarContainer);
        if (cardCover != null) {
            // Posted to the view's queue instead of run inline, so it runs after onCreate returns;
            // it receives the cover card and the avatar container.
            cardCover.post(new CoverLayoutRunnable(this, cardCover, avatarCont, 9));
        }

        // Each EditProfileClickListener gets this activity and a distinct index: 0 avatar, 1
        // cover, 2 to 7 name through interests, 8 back, 9 to 12 gender through location, 13 save.
        findViewById(R.id.btnBackEditProfile).setOnClickListener(new EditProfileClickListener(this, 8));
        findViewById(R.id.btnSaveProfile).setOnClickListener(new EditProfileClickListener(this, 13));

        // One listener instance is shared by the avatar image and both avatar buttons, and the
        // cover listener below is shared the same way; the optional views are null-checked.
        EditProfileClickListener avatarClickListener = new EditProfileClickListener(this, 0);
        if (avatarView != null) avatarView.setOnClickListener(avatarClickListener);
        View changeAvatarBtn = findViewById(R.id.btnChangeAvatarPhoto);
        if (changeAvatarBtn != null) changeAvatarBtn.setOnClickListener(avatarClickListener);
        View editPictureText = findViewById(R.id.btnEditPictureText);
        if (editPictureText != null) editPictureText.setOnClickListener(avatarClickListener);

        EditProfileClickListener coverClickListener = new EditProfileClickListener(this, 1);
        View cardEditCover = findViewById(R.id.cardEditCover);
        if (cardEditCover != null) cardEditCover.setOnClickListener(coverClickListener);
        View changeCoverBtn = findViewById(R.id.btnChangeCoverPhoto);
        if (changeCoverBtn != null) changeCoverBtn.setOnClickListener(coverClickListener);

        // The name, username, pronouns, bio, website, gender, birthday and location rows must
        // exist, because a null from findViewById throws here. The interests and orientation rows
        // are optional.
        findViewById(R.id.rowEditName).setOnClickListener(new EditProfileClickListener(this, 2));
        findViewById(R.id.rowEditUsername).setOnClickListener(new EditProfileClickListener(this, 3));
        findViewById(R.id.rowEditPronouns).setOnClickListener(new EditProfileClickListener(this, 4));
        findViewById(R.id.rowEditBio).setOnClickListener(new EditProfileClickListener(this, 5));
        findViewById(R.id.rowEditWebsite).setOnClickListener(new EditProfileClickListener(this, 6));
        View intRow = findViewById(R.id.rowEditInterests);
        if (intRow != null) {
            intRow.setOnClickListener(new EditProfileClickListener(this, 7));
        }
        findViewById(R.id.rowEditGender).setOnClickListener(new EditProfileClickListener(this, 9));
        View oriRow = findViewById(R.id.rowEditOrientation);
        if (oriRow != null) oriRow.setOnClickListener(new EditProfileClickListener(this, 10));
        findViewById(R.id.rowEditBirthday).setOnClickListener(new EditProfileClickListener(this, 11));
        findViewById(R.id.rowEditLocation).setOnClickListener(new EditProfileClickListener(this, 12));

        // Three independent reads: the main user document, the private profile document and the
        // interests subcollection. Their listeners run in whatever order results arrive, and
        // nothing here orders one callback before another.
        if (currentUser != null) {
            String uid = currentUser.getUid();
            FirestoreQueries.getDocument(db, "users", uid, 1)
                    .addOnSuccessListener(new SuccessDispatcher2(8, this, uid));
            StringFormatter.document(db, "users", uid, "private", "profile")
                    .get().addOnSuccessListener(new ProfileLoadListener(this, 0));
            db.collection("users").document(uid).collection("interests").get()
                    .addOnSuccessListener(new ProfileLoadListener(this, 1));
        }
    }
}
