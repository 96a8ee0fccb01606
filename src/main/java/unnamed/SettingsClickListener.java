/*
 * A click handler that serves many views on the settings screen, using the integer given at
 * construction to pick one action per instance. The actions open other screens, show confirmation
 * dialogs, open legal documents, start an update check, or build bottom sheets. Most sheets load
 * saved values from Firestore or from app preferences and then hand their views to helper
 * listeners that save the changes. Inside a sheet, the listeners share state through one-element
 * arrays and the same view references, so a value one listener writes is the value the others
 * read. The about sheet creates further instances of this class, so some options are reached
 * through other options.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.profile.AccountCenterActivity;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;
import com.belrotro.sangfy.ui.profile.SettingsActivity;
import com.belrotro.sangfy.ui.rewards.RewardsActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseUser;
import androidx.appcompat.app.AlertDialog;

/**
 * One class handles every settings action, so the value of option, not the view that was clicked,
 * decides what happens. Any number not matched by a case falls through to the about sheet in the
 * default branch.
 */
public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick. It is fixed at construction, so each view that needs a
     * different action gets its own instance.
     */
    public final int option;
    /**
     * The host screen. It is the context for dialogs, inflation, preferences and intents, and its
     * public fields are read and changed directly in the screenshot-clearing branch.
     */
    public final SettingsActivity activity;

    /**
     * The constructor accepts any int without checking it. Values 0 to 25 have their own cases,
     * and every other value, negative ones included, opens the about sheet.
     */
    public SettingsClickListener(SettingsActivity settingsActivity, int i) {
        this.option = i;
        this.activity = settingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingsActivity settingsActivity = this.activity;
        switch (this.option) {
            // Logout confirmation: a custom-layout dialog whose confirm button receives the button
            // row and the progress row, so its listener can switch between them while the logout
            // runs.
            case 0:
                int i = SettingsActivity.NO_ACTION;
                // Building and showing a dialog on an activity that is finishing or destroyed
                // risks a window token error, so in that state the click does nothing.
                if (!settingsActivity.isFinishing() && !settingsActivity.isDestroyed()) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(settingsActivity);
                    // Inflating with a null root ignores the layout's root layout parameters. The
                    // dialog then hosts the view through setView.
                    View inflate = settingsActivity.getLayoutInflater().inflate(R.layout.dialog_logout_confirmation, (ViewGroup) null);
                    alertDialogBuilder.setView(inflate);
                    AlertDialog create = alertDialogBuilder.create();
                    // getWindow can return null before the dialog is created, so the styling is
                    // guarded.
                    if (create.getWindow() != null) {
                        // A transparent window background lets the inflated layout's own shape
                        // show instead of the default dialog frame.
                        create.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        create.getWindow().setGravity(Gravity.CENTER);
                    }
                    // Each lookup can return null if the layout lacks that id. The two listener
                    // hookups below check for this, and the confirm listener receives the two
                    // container views even if they are null.
                    View findViewById = inflate.findViewById(R.id.layoutLogoutButtons);
                    View findViewById2 = inflate.findViewById(R.id.layoutLogoutProgress);
                    View findViewById3 = inflate.findViewById(R.id.btnLogoutCancel);
                    View findViewById4 = inflate.findViewById(R.id.btnLogoutConfirm);
                    if (findViewById3 != null) {
                        // Cancel only needs the dialog instance so it can dismiss it.
                        findViewById3.setOnClickListener(new DialogDismissListener2(create, 0));
                    }
                    if (findViewById4 != null) {
                        // The confirm listener receives the dialog, both containers and the
                        // activity, which gives it everything it needs to dismiss the dialog and
                        // update the screen after the logout.
                        findViewById4.setOnClickListener(new ActionClickListener(create, findViewById, findViewById2, settingsActivity, 1));
                    }
                    create.show();
                    // The helper is called after show(), so it receives a dialog that is already
                    // on screen.
                    BottomSheetFactory.showDialog(settingsActivity, create);
                    return;
                }
                return;
            // Closes the settings screen, and the system returns to whatever activity is beneath
            // it in the task.
            case 1:
                int i2 = SettingsActivity.NO_ACTION;
                settingsActivity.finish();
                return;
            // Account deletion confirmation built with the stock AlertDialog. The negative button
            // has no listener, so choosing Cancel only dismisses the dialog through the default
            // behavior.
            case 2:
                int i3 = SettingsActivity.NO_ACTION;
                settingsActivity.getClass();
                // show() returns the dialog it displays, so the helper receives the live instance.
                // The deletion itself runs only from the positive button's listener.
                BottomSheetFactory.showDialog(settingsActivity, new AlertDialog.Builder(settingsActivity).setTitle("⚠️ Delete Account & Data").setMessage(
                        "Are you sure you want to permanently delete your account and all associated personal data? This action cannot be undone.").setPositiveButton("Delete Permanently",
                        new DeleteAccountListener(settingsActivity, 3)).setNegativeButton("Cancel", null).show());
                return;
            // Options 3 and 7 both open the profile editor, and 4 and 5 both open the account
            // center, so views bound to either number of a pair behave the same.
            case 3:
                int i4 = SettingsActivity.NO_ACTION;
                settingsActivity.getClass();
                settingsActivity.startActivity(new Intent(settingsActivity, EditProfileActivity.class));
                return;
            case 4:
                int i5 = SettingsActivity.NO_ACTION;
                settingsActivity.getClass();
                settingsActivity.startActivity(new Intent(settingsActivity, AccountCenterActivity.class));
                return;
            case 5:
                int i6 = SettingsActivity.NO_ACTION;
                settingsActivity.getClass();
                settingsActivity.startActivity(new Intent(settingsActivity, AccountCenterActivity.class));
                return;
            case 6:
                int i7 = SettingsActivity.NO_ACTION;
                settingsActivity.getClass();
                // Opens the rewards screen with an explicit intent and no extras.
                settingsActivity.startActivity(new Intent(settingsActivity, RewardsActivity.class));
                return;
            case 7:
                int i8 = SettingsActivity.NO_ACTION;
                settingsActivity.getClass();
                settingsActivity.startActivity(new Intent(settingsActivity, EditProfileActivity.class));
                return;
            // Privacy sheet. Six switches and four three-chip rows are loaded from two Firestore
            // documents and saved together by one save listener.
            case 8:
                int i9 = SettingsActivity.NO_ACTION;
                settingsActivity.getClass();
                // The sheet comes from the shared factory, and the inflated layout is attached as
                // its content before any lookups. The lookups go through inflate2, so they work
                // before the sheet is shown.
                BottomSheetDialog createBottomSheet = BottomSheetFactory.createBottomSheet(settingsActivity);
                View inflate2 = settingsActivity.getLayoutInflater().inflate(R.layout.bottom_sheet_privacy_settings, (ViewGroup) null);
                createBottomSheet.setContentView(inflate2);
                View findViewById5 = inflate2.findViewById(R.id.btnClosePrivacySheet);
                if (findViewById5 != null) {
                    findViewById5.setOnClickListener(new DialogDismissListener3(createBottomSheet, 5));
                }
                // Any of these switches may be null if the layout lacks the id. They are passed on
                // as they are, so the loaders and the save listener receive the same possibly-null
                // references.
                SwitchMaterial switchMaterial = (SwitchMaterial) inflate2.findViewById(R.id.switchPrivateAccount);
                SwitchMaterial switchMaterial2 = (SwitchMaterial) inflate2.findViewById(R.id.switchAllowMessages);
                SwitchMaterial switchMaterial3 = (SwitchMaterial) inflate2.findViewById(R.id.switchShowDistance);
                SwitchMaterial switchMaterial4 = (SwitchMaterial) inflate2.findViewById(R.id.switchOnlineStatus);
                SwitchMaterial switchMaterial5 = (SwitchMaterial) inflate2.findViewById(R.id.switchReadReceipts);
                SwitchMaterial switchMaterial6 = (SwitchMaterial) inflate2.findViewById(R.id.switchAllowDiscovery);
                // The gender chips sit in an array while the other rows use separate variables.
                // Each element is still null-checked on its own below.
                TextView[] textViewArr = {(TextView) inflate2.findViewById(R.id.chipGenderEveryone), (TextView) inflate2.findViewById(R.id.chipGenderFollowers), (TextView) inflate2.findViewById(R.id.chipGenderOnlyMe)};
                TextView textView = (TextView) inflate2.findViewById(R.id.chipDobEveryone);
                TextView textView2 = (TextView) inflate2.findViewById(R.id.chipDobFollowers);
                TextView textView3 = (TextView) inflate2.findViewById(R.id.chipDobOnlyMe);
                TextView textView4 = (TextView) inflate2.findViewById(R.id.chipOrientationEveryone);
                TextView textView5 = (TextView) inflate2.findViewById(R.id.chipOrientationFollowers);
                TextView textView6 = (TextView) inflate2.findViewById(R.id.chipOrientationOnlyMe);
                TextView textView7 = (TextView) inflate2.findViewById(R.id.chipGroupAddEveryone);
                TextView textView8 = (TextView) inflate2.findViewById(R.id.chipGroupAddMyChats);
                TextView textView9 = (TextView) inflate2.findViewById(R.id.chipGroupAddOnlyMe);
                View findViewById6 = inflate2.findViewById(R.id.btnSavePrivacySettings);
                // Each row's current choice is held in a one-element array that starts at
                // "everyone". The same array object goes to that row's chip listeners, to the
                // loaders and to the save listener, so a value written into slot 0 by any of them
                // is what the others read.
                String[] strArr = {"everyone"};
                String[] strArr2 = {"everyone"};
                String[] strArr3 = {"everyone"};
                String[] strArr4 = {"everyone"};
                // Two listener instances of one class, told apart by 0 and 1, are handed to the
                // chip-state runnable along with every chip row and its holder.
                PrivacyOptionListener privacyOptionListener = new PrivacyOptionListener(settingsActivity, 0);
                PrivacyOptionListener privacyOptionListener2 = new PrivacyOptionListener(settingsActivity, 1);
                // One runnable receives all four rows and all four holders. Every chip listener
                // below and both loaders get this same instance, so any of them can ask it to
                // refresh the whole sheet.
                DeferredAction chipStateRunnable = new DeferredAction(privacyOptionListener, textViewArr, strArr, new TextView[]{textView, textView2, textView3}, strArr2, new TextView[]{textView4, textView5, textView6}, strArr3, privacyOptionListener2, new TextView[]{textView7, textView8, textView9}, strArr4, 1);
                if (textViewArr[0] != null) {
                    // The twelve chip listeners share one class. Each gets its own row's holder
                    // and a distinct index from 0 to 11, which the listener uses to tell the chips
                    // apart.
                    textViewArr[0].setOnClickListener(new PrivacyOptionClickListener(strArr, chipStateRunnable, 6));
                }
                if (textViewArr[1] != null) {
                    textViewArr[1].setOnClickListener(new PrivacyOptionClickListener(strArr, chipStateRunnable, 7));
                }
                if (textViewArr[2] != null) {
                    textViewArr[2].setOnClickListener(new PrivacyOptionClickListener(strArr, chipStateRunnable, 8));
                }
                if (textView != null) {
                    textView.setOnClickListener(new PrivacyOptionClickListener(strArr2, chipStateRunnable, 9));
                }
                if (textView2 != null) {
                    textView2.setOnClickListener(new PrivacyOptionClickListener(strArr2, chipStateRunnable, 10));
                }
                if (textView3 != null) {
                    textView3.setOnClickListener(new PrivacyOptionClickListener(strArr2, chipStateRunnable, 11));
                }
                if (textView4 != null) {
                    textView4.setOnClickListener(new PrivacyOptionClickListener(strArr3, chipStateRunnable, 0));
                }
                if (textView5 != null) {
                    textView5.setOnClickListener(new PrivacyOptionClickListener(strArr3, chipStateRunnable, 1));
                }
                if (textView6 != null) {
                    textView6.setOnClickListener(new PrivacyOptionClickListener(strArr3, chipStateRunnable, 2));
                }
                if (textView7 != null) {
                    textView7.setOnClickListener(new PrivacyOptionClickListener(strArr4, chipStateRunnable, 3));
                }
                if (textView8 != null) {
                    textView8.setOnClickListener(new PrivacyOptionClickListener(strArr4, chipStateRunnable, 4));
                }
                if (textView9 != null) {
                    textView9.setOnClickListener(new PrivacyOptionClickListener(strArr4, chipStateRunnable, 5));
                }
                // Called once now, before either Firestore read can answer, so its first pass sees
                // the "everyone" defaults held in the arrays.
                chipStateRunnable.run();
                // When no user is signed in, nothing is loaded and the defaults stay. The save
                // button is still wired below.
                FirebaseUser obj = FirebaseAuth.getInstance().getCurrentUser();
                if (obj != null) {
                    String uid = obj.getUid();
                    // The user document loader receives every switch, every holder and the refresh
                    // runnable, so it can overwrite the defaults and redraw once data arrives.
                    ConfigUtils.loadDocument(1, "users", uid).addOnSuccessListener(new ProfileDataListener(switchMaterial, switchMaterial2, switchMaterial3, switchMaterial4, switchMaterial5, switchMaterial6, strArr, strArr2, strArr3, strArr4, chipStateRunnable));
                    // A second read of the private settings document writes into some of the same
                    // switches and into the gender and orientation holders. Where both reads set
                    // the same field, the one that finishes last leaves its value.
                    FirebaseFirestore.getInstance().collection("users").document(uid).collection("private").document("settings").get().addOnSuccessListener(new FirestoreSuccessListener(switchMaterial6, switchMaterial3, switchMaterial4, switchMaterial5, strArr, strArr3, chipStateRunnable, 3));
                }
                if (findViewById6 != null) {
                    // The save listener reads the switches and holders when it is clicked, not
                    // now, so it saves whatever the loaders and chip clicks have left in them. It
                    // also receives the sheet so it can close it.
                    findViewById6.setOnClickListener(new PrivacySaveListener(settingsActivity, createBottomSheet, switchMaterial, switchMaterial2, switchMaterial3, switchMaterial4, switchMaterial5, switchMaterial6, strArr, strArr2, strArr3, strArr4));
                }
                createBottomSheet.show();
                return;
            // Saved posts sheet: a list filled from the user's bookmarks collection, an
            // empty-state view and a count badge.
            case 9:
                int i10 = SettingsActivity.NO_ACTION;
                // This branch reads the host through an Activity-typed reference, which is enough
                // for inflation and for the sheet factory.
                Activity activity = this.activity;
                activity.getClass();
                BottomSheetDialog createBottomSheet2 = BottomSheetFactory.createBottomSheet(activity);
                View inflate3 = activity.getLayoutInflater().inflate(R.layout.bottom_sheet_saved_posts, (ViewGroup) null);
                createBottomSheet2.setContentView(inflate3);
                View findViewById7 = inflate3.findViewById(R.id.btnCloseSavedSheet);
                if (findViewById7 != null) {
                    findViewById7.setOnClickListener(new DialogDismissListener3(createBottomSheet2, 6));
                }
                RecyclerView recyclerView = (RecyclerView) inflate3.findViewById(R.id.rvSavedPostsList);
                View findViewById8 = inflate3.findViewById(R.id.layoutEmptySaved);
                TextView textView10 = (TextView) inflate3.findViewById(R.id.txtSavedCountBadge);
                ArrayList arrayList = new ArrayList();
                // The adapter is built with a listener that needs the adapter itself. A
                // one-element array is created first and filled afterwards, so the listener can
                // reach the adapter through slot 0 once it is set.
                MultiTypeAdapter[] multiTypeAdapterArr = new MultiTypeAdapter[1];
                multiTypeAdapterArr[0] = new MultiTypeAdapter(arrayList, new NativeAdLoadedListener(activity, multiTypeAdapterArr, textView10, arrayList, findViewById8, recyclerView, 2), 5);
                // If the list view is missing, the adapter is still created and filled, but
                // nothing is shown.
                if (recyclerView != null) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    recyclerView.setAdapter(multiTypeAdapterArr[0]);
                }
                FirebaseUser obj2 = FirebaseAuth.getInstance().getCurrentUser();
                FirebaseFirestore e = FirebaseFirestore.getInstance();
                if (obj2 != null) {
                    // The success handler receives the backing list, the adapter holder, the badge
                    // and both visibility targets, so it can fill the list and switch between the
                    // list and the empty state. On failure, the tagged listener receives only the
                    // empty view and the list.
                    e.collection("users").document(obj2.getUid()).collection("bookmarks").get().addOnSuccessListener(new FirestoreSuccessListener(activity, textView10, findViewById8, recyclerView, e, arrayList, multiTypeAdapterArr, 4)).addOnFailureListener(new TaggedFailureListener(13, findViewById8, recyclerView));
                } else {
                    // Without a signed-in user no query runs, and the sheet opens straight to the
                    // empty state.
                    if (findViewById8 != null) {
                        findViewById8.setVisibility(View.VISIBLE);
                    }
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                createBottomSheet2.show();
                return;
            // Notification sheet: a master switch and four category switches, restored from local
            // preferences first and then from the user's Firestore document.
            case 10:
                int i11 = SettingsActivity.NO_ACTION;
                settingsActivity.getClass();
                BottomSheetDialog createBottomSheet3 = BottomSheetFactory.createBottomSheet(settingsActivity);
                View inflate4 = settingsActivity.getLayoutInflater().inflate(R.layout.bottom_sheet_notifications_settings, (ViewGroup) null);
                createBottomSheet3.setContentView(inflate4);
                View findViewById9 = inflate4.findViewById(R.id.btnCloseNotifSheet);
                if (findViewById9 != null) {
                    findViewById9.setOnClickListener(new DialogDismissListener3(createBottomSheet3, 2));
                }
                SwitchMaterial switchMaterial7 = (SwitchMaterial) inflate4.findViewById(R.id.switchPushMaster);
                SwitchMaterial notificationSwitch = (SwitchMaterial) inflate4.findViewById(R.id.switchNotifMessages);
                SwitchMaterial notificationSwitch2 = (SwitchMaterial) inflate4.findViewById(R.id.switchNotifLikes);
                SwitchMaterial notificationSwitch3 = (SwitchMaterial) inflate4.findViewById(R.id.switchNotifFollowers);
                SwitchMaterial notificationSwitch4 = (SwitchMaterial) inflate4.findViewById(R.id.switchNotifSound);
                // The runnable holds all five switches. It runs when the master switch changes and
                // once after the local values are applied.
                DeferredTask deferredTask = new DeferredTask(switchMaterial7, notificationSwitch, notificationSwitch2, notificationSwitch3, notificationSwitch4, 4);
                if (switchMaterial7 != null) {
                    // The listener is attached before the switches are restored. If the stored
                    // master value differs from the layout's initial state, setChecked below
                    // triggers it.
                    switchMaterial7.setOnCheckedChangeListener(new CheckedChangeListener(deferredTask, 1));
                }
                // Mode 0 is MODE_PRIVATE. Every key defaults to true, so a first launch shows all
                // notifications as on.
                SharedPreferences sharedPreferences = settingsActivity.getSharedPreferences("SangfyPrefs", 0);
                if (switchMaterial7 != null) {
                    switchMaterial7.setChecked(sharedPreferences.getBoolean("notif_master", true));
                }
                if (notificationSwitch != null) {
                    notificationSwitch.setChecked(sharedPreferences.getBoolean("notif_messages", true));
                }
                if (notificationSwitch2 != null) {
                    notificationSwitch2.setChecked(sharedPreferences.getBoolean("notif_likes", true));
                }
                if (notificationSwitch3 != null) {
                    notificationSwitch3.setChecked(sharedPreferences.getBoolean("notif_followers", true));
                }
                if (notificationSwitch4 != null) {
                    notificationSwitch4.setChecked(sharedPreferences.getBoolean("notif_sound", true));
                }
                // Called explicitly so the runnable's pass happens even when restoring the master
                // switch did not change its state and therefore did not fire the listener.
                deferredTask.run();
                FirebaseUser obj3 = FirebaseAuth.getInstance().getCurrentUser();
                if (obj3 != null) {
                    // The remote read receives the same switches and runnable, so values from the
                    // user document replace the local ones when it succeeds. With no user, the
                    // local values stay.
                    FirebaseFirestore.getInstance().collection("users").document(obj3.getUid()).get().addOnSuccessListener(
                            new StoryShareTask(switchMaterial7, notificationSwitch, notificationSwitch2, notificationSwitch3, notificationSwitch4, deferredTask, 9));
                }
                View findViewById10 = inflate4.findViewById(R.id.btnSaveNotifSettings);
                if (findViewById10 != null) {
                    // obj3 may be null here, since it is passed whether or not a user is signed
                    // in. The listener also receives the preferences object, so it can write
                    // locally as well as remotely.
                    findViewById10.setOnClickListener(new NotificationSaveListener(settingsActivity, switchMaterial7, notificationSwitch, notificationSwitch2, notificationSwitch3, notificationSwitch4, sharedPreferences, obj3, createBottomSheet3, 1));
                }
                createBottomSheet3.show();
                return;
            case 11:
                // Starts the host's registered picker, limited to image MIME types. The result is
                // handled wherever the host registered the launcher.
                settingsActivity.imagePickerLauncher.launch("image/*");
                return;
            case 12:
                // Clears the chosen report screenshot. The stored URI, the thumbnail, the preview
                // and the add-screenshot prompt are each reset, and each view is skipped if it is
                // null.
                settingsActivity.screenshotUri = null;
                ImageView imageView = settingsActivity.reportScreenshotThumb;
                if (imageView != null) {
                    // Setting a null URI clears the image that was shown before.
                    imageView.setImageURI((Uri) null);
                }
                View view2 = settingsActivity.reportScreenshotPreview;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                }
                View view3 = settingsActivity.addScreenshotLayout;
                if (view3 != null) {
                    view3.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            // Discovery sheet: an on/off switch, a distance slider with a live label, and a
            // single-choice interest row stored in a one-element array that starts at "Everyone".
            case 13:
                int i12 = SettingsActivity.NO_ACTION;
                settingsActivity.getClass();
                BottomSheetDialog createBottomSheet4 = BottomSheetFactory.createBottomSheet(settingsActivity);
                View inflate5 = settingsActivity.getLayoutInflater().inflate(R.layout.bottom_sheet_discovery_settings, (ViewGroup) null);
                createBottomSheet4.setContentView(inflate5);
                View findViewById11 = inflate5.findViewById(R.id.btnCloseDiscoverySheet);
                if (findViewById11 != null) {
                    findViewById11.setOnClickListener(new DialogDismissListener3(createBottomSheet4, 7));
                }
                SwitchMaterial switchMaterial8 = (SwitchMaterial) inflate5.findViewById(R.id.switchAllowDiscovery);
                Slider slider = (Slider) inflate5.findViewById(R.id.sliderDistance);
                TextView textView11 = (TextView) inflate5.findViewById(R.id.txtDiscoveryDistanceVal);
                TextView textView12 = (TextView) inflate5.findViewById(R.id.chipInterestedMen);
                TextView textView13 = (TextView) inflate5.findViewById(R.id.chipInterestedWomen);
                TextView textView14 = (TextView) inflate5.findViewById(R.id.chipInterestedEveryone);
                View findViewById12 = inflate5.findViewById(R.id.btnSaveDiscoverySettings);
                String[] strArr5 = {"Everyone"};
                // The runnable holds the switch, the slider and the three chips. It runs when the
                // switch changes and once after the remote read is started.
                DeferredTask deferredTask2 = new DeferredTask(switchMaterial8, slider, textView12, textView13, textView14, 5);
                if (switchMaterial8 != null) {
                    switchMaterial8.setOnCheckedChangeListener(new CheckedChangeListener(deferredTask2, 2));
                }
                if (slider != null && textView11 != null) {
                    // The label follows the slider only when both views exist. Otherwise the
                    // slider still works without a label.
                    slider.addOnChangeListener(new DistanceLabel(textView11));
                }
                // One listener instance serves all three chips and writes the chosen value into
                // strArr5, which the loader and the save listener also hold.
                ActionClickListener actionClickListener = new ActionClickListener(textView12, textView13, textView14, strArr5);
                if (textView12 != null) {
                    textView12.setOnClickListener(actionClickListener);
                }
                if (textView13 != null) {
                    textView13.setOnClickListener(actionClickListener);
                }
                if (textView14 != null) {
                    textView14.setOnClickListener(actionClickListener);
                }
                FirebaseUser obj4 = FirebaseAuth.getInstance().getCurrentUser();
                if (obj4 != null) {
                    // The document handler receives every control, the holder and the runnable, so
                    // it can apply the stored values and refresh once the read succeeds.
                    FirebaseFirestore.getInstance().collection("users").document(obj4.getUid()).get().addOnSuccessListener(new DocumentResultHandler(switchMaterial8, slider, textView11, strArr5, textView12, textView13, textView14, deferredTask2, 4));
                }
                // Firestore success callbacks are delivered later on the main thread, so this run
                // happens before the loaded values arrive even though the read was started first.
                deferredTask2.run();
                if (findViewById12 != null) {
                    // The save listener reads the switch, the slider and strArr5 when it is
                    // clicked, so it saves the latest state.
                    findViewById12.setOnClickListener(new ClickActionListener(settingsActivity, createBottomSheet4, switchMaterial8, slider, strArr5));
                }
                createBottomSheet4.show();
                return;
            // Update check, also reached from the about sheet's update button. It shows a toast
            // and asks the update manager to fetch its version config, with a callback that holds
            // the manager and the activity.
            case 14:
                int i13 = SettingsActivity.NO_ACTION;
                settingsActivity.getClass();
                AppUpdateManager updateManager = AppUpdateManager.getInstance();
                updateManager.getClass();
                // A finishing activity skips both the toast and the fetch, so the callback never
                // gets a screen that is closing.
                if (!settingsActivity.isFinishing()) {
                    Toast.makeText(settingsActivity, "Checking for latest updates... 🔍", Toast.LENGTH_SHORT).show();
                    updateManager.fetchVersionConfig(new AgoraConfig(5, updateManager, settingsActivity));
                    return;
                }
                return;
            // Opens the site in whatever app handles VIEW intents.
            case 15:
                int i14 = SettingsActivity.NO_ACTION;
                settingsActivity.getClass();
                try {
                    settingsActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://website.example")));
                    return;
                } catch (Exception unused) {
                    Toast.makeText(settingsActivity, "Website: https://website.example", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 16:
                int i15 = SettingsActivity.NO_ACTION;
                // Options 16, 17, 22 and 25 differ only in the asset file name passed to the
                // host's document viewer. 16 and 25 pass the same file.
                settingsActivity.showLegalDocument("privacy_policy.html");
                return;
            case 17:
                int i16 = SettingsActivity.NO_ACTION;
                settingsActivity.showLegalDocument("community_guidelines.html");
                return;
            // Licenses sheet has only two dismiss buttons. Each gets its own listener instance
            // with a different index, and both only need the sheet.
            case 18:
                int i17 = SettingsActivity.NO_ACTION;
                settingsActivity.getClass();
                BottomSheetDialog createBottomSheet5 = BottomSheetFactory.createBottomSheet(settingsActivity);
                View inflate6 = settingsActivity.getLayoutInflater().inflate(R.layout.bottom_sheet_open_source_licenses, (ViewGroup) null);
                createBottomSheet5.setContentView(inflate6);
                View findViewById13 = inflate6.findViewById(R.id.btnCloseLicensesSheet);
                if (findViewById13 != null) {
                    findViewById13.setOnClickListener(new DialogDismissListener3(createBottomSheet5, 0));
                }
                View findViewById14 = inflate6.findViewById(R.id.btnDoneLicenses);
                if (findViewById14 != null) {
                    findViewById14.setOnClickListener(new DialogDismissListener3(createBottomSheet5, 1));
                }
                createBottomSheet5.show();
                return;
            // Language sheet: five options, each with a check mark. The chosen code is held in a
            // one-element array that starts from the saved "app_language" preference, or "en" when
            // none is stored.
            case 19:
                int i18 = SettingsActivity.NO_ACTION;
                settingsActivity.getClass();
                BottomSheetDialog createBottomSheet6 = BottomSheetFactory.createBottomSheet(settingsActivity);
                View inflate7 = settingsActivity.getLayoutInflater().inflate(R.layout.bottom_sheet_language, (ViewGroup) null);
                createBottomSheet6.setContentView(inflate7);
                View findViewById15 = inflate7.findViewById(R.id.btnCloseLanguageSheet);
                if (findViewById15 != null) {
                    findViewById15.setOnClickListener(new DialogDismissListener3(createBottomSheet6, 8));
                }
                String[] strArr6 = {settingsActivity.getSharedPreferences("SangfyPrefs", 0).getString("app_language", "en")};
                View findViewById16 = inflate7.findViewById(R.id.langOptionEnglish);
                View findViewById17 = inflate7.findViewById(R.id.langOptionSpanish);
                View findViewById18 = inflate7.findViewById(R.id.langOptionFrench);
                View findViewById19 = inflate7.findViewById(R.id.langOptionHindi);
                View findViewById20 = inflate7.findViewById(R.id.langOptionGerman);
                ImageView imageView2 = (ImageView) inflate7.findViewById(R.id.imgCheckEnglish);
                ImageView imageView3 = (ImageView) inflate7.findViewById(R.id.imgCheckSpanish);
                ImageView imageView4 = (ImageView) inflate7.findViewById(R.id.imgCheckFrench);
                ImageView imageView5 = (ImageView) inflate7.findViewById(R.id.imgCheckHindi);
                ImageView imageView6 = (ImageView) inflate7.findViewById(R.id.imgCheckGerman);
                // The runnable holds all five check images and the holder, so one call updates
                // them from slot 0.
                TaskRunnable taskRunnable = new TaskRunnable(imageView2, strArr6, imageView3, imageView4, imageView5, imageView6, 3);
                // Called right away so the check marks match the locally saved language before the
                // remote read answers.
                taskRunnable.run();
                FirebaseUser obj5 = FirebaseAuth.getInstance().getCurrentUser();
                if (obj5 != null) {
                    // The remote success handler receives the same holder and runnable, so the
                    // user document can replace the local choice and redraw the checks.
                    FirebaseFirestore.getInstance().collection("users").document(obj5.getUid()).get().addOnSuccessListener(new SuccessDispatcher2(20, strArr6, taskRunnable));
                }
                if (findViewById16 != null) {
                    // Each option passes an index from 0 to 4 in the same order as the views found
                    // above, together with the shared holder and runnable.
                    findViewById16.setOnClickListener(new LanguageOptionListener(strArr6, taskRunnable, 0));
                }
                if (findViewById17 != null) {
                    findViewById17.setOnClickListener(new LanguageOptionListener(strArr6, taskRunnable, 1));
                }
                if (findViewById18 != null) {
                    findViewById18.setOnClickListener(new LanguageOptionListener(strArr6, taskRunnable, 2));
                }
                if (findViewById19 != null) {
                    findViewById19.setOnClickListener(new LanguageOptionListener(strArr6, taskRunnable, 3));
                }
                if (findViewById20 != null) {
                    findViewById20.setOnClickListener(new LanguageOptionListener(strArr6, taskRunnable, 4));
                }
                View findViewById21 = inflate7.findViewById(R.id.btnSaveLanguage);
                if (findViewById21 != null) {
                    // Save reads strArr6 at click time. It also receives the possibly null user,
                    // so it runs whether or not anyone is signed in.
                    findViewById21.setOnClickListener(new ActionClickListener(settingsActivity, strArr6, obj5, createBottomSheet6, 18));
                }
                createBottomSheet6.show();
                return;
            // Blocked users sheet: one Firestore read per blocked uid, each result collected into
            // a shared list.
            case 20:
                int i19 = SettingsActivity.NO_ACTION;
                Activity activity2 = this.activity;
                activity2.getClass();
                BottomSheetDialog createBottomSheet7 = BottomSheetFactory.createBottomSheet(activity2);
                View inflate8 = activity2.getLayoutInflater().inflate(R.layout.bottom_sheet_blocked_users, (ViewGroup) null);
                createBottomSheet7.setContentView(inflate8);
                View findViewById22 = inflate8.findViewById(R.id.btnCloseBlockedSheet);
                if (findViewById22 != null) {
                    findViewById22.setOnClickListener(new DialogDismissListener3(createBottomSheet7, 9));
                }
                RecyclerView recyclerView2 = (RecyclerView) inflate8.findViewById(R.id.rvBlockedUsersList);
                View findViewById23 = inflate8.findViewById(R.id.layoutEmptyBlocked);
                ArrayList arrayList2 = new ArrayList();
                MultiTypeAdapter[] multiTypeAdapterArr2 = new MultiTypeAdapter[1];
                // As with saved posts, the adapter holder is filled after the listener that needs
                // it is built.
                multiTypeAdapterArr2[0] = new MultiTypeAdapter(arrayList2, new BlockedUsersAdapterListener(activity2, multiTypeAdapterArr2, arrayList2, findViewById23, recyclerView2, 1), 0);
                if (recyclerView2 != null) {
                    recyclerView2.setLayoutManager(new LinearLayoutManager(activity2));
                    recyclerView2.setAdapter(multiTypeAdapterArr2[0]);
                }
                BlockManager companion = BlockManager.getInstance();
                companion.getClass();
                // The manager's set is copied, so the loop below works on a snapshot that later
                // block or unblock calls cannot change mid-iteration.
                HashSet hashSet = new HashSet((Set) companion.blockedUids);
                // With nothing blocked, no reads run and the empty state shows at once.
                if (hashSet.isEmpty()) {
                    if (findViewById23 != null) {
                        findViewById23.setVisibility(View.VISIBLE);
                    }
                    if (recyclerView2 != null) {
                        recyclerView2.setVisibility(View.GONE);
                    }
                } else {
                    FirebaseFirestore e2 = FirebaseFirestore.getInstance();
                    ArrayList arrayList3 = new ArrayList(hashSet);
                    // One counter and the full uid list are shared by every success and failure
                    // listener, so each callback can compare the count of answered reads with the
                    // total.
                    int[] iArr = {0};
                    java.util.Iterator it = arrayList3.iterator();
                    while (it.hasNext()) {
                        String str = (String) it.next();
                        // Reads are started one per uid with no ordering between them, so entries
                        // reach arrayList2 in whatever order the reads complete. Both outcomes go
                        // to listeners that hold the same visibility targets and adapter holder.
                        FirestoreQueries.getDocument(e2, "users", str, 1).addOnSuccessListener(new FirestoreSuccessListener(iArr, arrayList2, str, arrayList3, findViewById23, recyclerView2, multiTypeAdapterArr2)).addOnFailureListener(
                                new UiFailureListener(iArr, arrayList3, arrayList2, findViewById23, recyclerView2, multiTypeAdapterArr2, 1));
                    }
                }
                createBottomSheet7.show();
                return;
            case 21:
                int i20 = SettingsActivity.NO_ACTION;
                // Report and legal document handling is done entirely by the host's own methods.
                settingsActivity.showReportSheet();
                return;
            case 22:
                int i21 = SettingsActivity.NO_ACTION;
                settingsActivity.showLegalDocument("child_safety.html");
                return;
            // Help sheet: six cards. Each card's listener gets the activity, the sheet and a
            // distinct index from 1 to 6, so one listener class can handle all of them and close
            // the sheet.
            case 23:
                int i22 = SettingsActivity.NO_ACTION;
                settingsActivity.getClass();
                BottomSheetDialog createBottomSheet8 = BottomSheetFactory.createBottomSheet(settingsActivity);
                View inflate9 = settingsActivity.getLayoutInflater().inflate(R.layout.bottom_sheet_help_support, (ViewGroup) null);
                createBottomSheet8.setContentView(inflate9);
                View findViewById24 = inflate9.findViewById(R.id.btnCloseHelpSheet);
                if (findViewById24 != null) {
                    findViewById24.setOnClickListener(new DialogDismissListener3(createBottomSheet8, 10));
                }
                View findViewById25 = inflate9.findViewById(R.id.cardHelpAiChat);
                if (findViewById25 != null) {
                    findViewById25.setOnClickListener(new HelpCardClickListener(settingsActivity, createBottomSheet8, 1));
                }
                View findViewById26 = inflate9.findViewById(R.id.cardHelpEmail);
                if (findViewById26 != null) {
                    findViewById26.setOnClickListener(new HelpCardClickListener(settingsActivity, createBottomSheet8, 2));
                }
                View findViewById27 = inflate9.findViewById(R.id.cardHelpChildSafety);
                if (findViewById27 != null) {
                    findViewById27.setOnClickListener(new HelpCardClickListener(settingsActivity, createBottomSheet8, 3));
                }
                View findViewById28 = inflate9.findViewById(R.id.cardHelpGuidelines);
                if (findViewById28 != null) {
                    findViewById28.setOnClickListener(new HelpCardClickListener(settingsActivity, createBottomSheet8, 4));
                }
                View findViewById29 = inflate9.findViewById(R.id.cardHelpSafety);
                if (findViewById29 != null) {
                    findViewById29.setOnClickListener(new HelpCardClickListener(settingsActivity, createBottomSheet8, 5));
                }
                View findViewById30 = inflate9.findViewById(R.id.cardHelpTerms);
                if (findViewById30 != null) {
                    findViewById30.setOnClickListener(new HelpCardClickListener(settingsActivity, createBottomSheet8, 6));
                }
                createBottomSheet8.show();
                return;
            // The same update check as option 14, with the same finishing guard.
            case 24:
                int i23 = SettingsActivity.NO_ACTION;
                settingsActivity.getClass();
                AppUpdateManager companion2 = AppUpdateManager.getInstance();
                companion2.getClass();
                if (!settingsActivity.isFinishing()) {
                    Toast.makeText(settingsActivity, "Checking for latest updates... 🔍", Toast.LENGTH_SHORT).show();
                    companion2.fetchVersionConfig(new AgoraConfig(5, companion2, settingsActivity));
                    return;
                }
                return;
            case 25:
                int i24 = SettingsActivity.NO_ACTION;
                settingsActivity.showLegalDocument("privacy_policy.html");
                return;
            // About sheet, used for every option without a case. Several of its buttons reuse this
            // class with options 14 to 18, so those actions run through the branches above.
            default:
                int i25 = SettingsActivity.NO_ACTION;
                settingsActivity.getClass();
                BottomSheetDialog createBottomSheet9 = BottomSheetFactory.createBottomSheet(settingsActivity);
                View inflate10 = settingsActivity.getLayoutInflater().inflate(R.layout.bottom_sheet_about, (ViewGroup) null);
                createBottomSheet9.setContentView(inflate10);
                TextView textView15 = (TextView) inflate10.findViewById(R.id.txtAboutVersion);
                if (textView15 != null) {
                    // The version text is a fixed literal in this code, not read from package
                    // info, so it does not change on its own between builds.
                    textView15.setText("Version 1.0.22 (Build 23)");
                }
                View findViewById31 = inflate10.findViewById(R.id.btnCheckForUpdateAbout);
                if (findViewById31 != null) {
                    // Nested instances share the same host, so clicking these buttons runs the
                    // matching case above on the same settings screen.
                    findViewById31.setOnClickListener(new SettingsClickListener(settingsActivity, 14));
                }
                View findViewById32 = inflate10.findViewById(R.id.btnCloseAboutSheet);
                if (findViewById32 != null) {
                    findViewById32.setOnClickListener(new DialogDismissListener3(createBottomSheet9, 4));
                }
                View findViewById33 = inflate10.findViewById(R.id.cardAboutWebsite);
                if (findViewById33 != null) {
                    findViewById33.setOnClickListener(new SettingsClickListener(settingsActivity, 15));
                }
                View findViewById34 = inflate10.findViewById(R.id.cardAboutPrivacy);
                if (findViewById34 != null) {
                    findViewById34.setOnClickListener(new SettingsClickListener(settingsActivity, 16));
                }
                View findViewById35 = inflate10.findViewById(R.id.cardAboutGuidelines);
                if (findViewById35 != null) {
                    findViewById35.setOnClickListener(new SettingsClickListener(settingsActivity, 17));
                }
                View findViewById36 = inflate10.findViewById(R.id.cardAboutLicenses);
                if (findViewById36 != null) {
                    findViewById36.setOnClickListener(new SettingsClickListener(settingsActivity, 18));
                }
                View findViewById37 = inflate10.findViewById(R.id.cardAboutSupport);
                if (findViewById37 != null) {
                    // The support card uses help-card index 0, which is not used by the help
                    // sheet's own cards. It receives the about sheet, so that listener can close
                    // the about sheet.
                    findViewById37.setOnClickListener(new HelpCardClickListener(settingsActivity, createBottomSheet9, 0));
                }
                createBottomSheet9.show();
                return;
        }
    }
}
