/*
 * Firestore success listener with two roles chosen by kind: loading a user's privacy settings into
 * six switches and four privacy strings, or reacting to a username lookup in the edit-profile
 * dialog. The eleven fields are shared slots whose type and meaning depend on kind; each
 * constructor fills them in a fixed layout and onSuccess casts them back. The settings path ends
 * by running a DeferredAction. The lookup path updates the status text, the shared availability
 * flag and the save button, and on a clash starts one follow-up lookup per suggested alternative
 * name.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import androidx.core.content.ContextCompat;

public final class ProfileDataListener
        implements OnSuccessListener {
    // 0: username availability check, 1: privacy settings load
    public final int kind;
    /**
     * Each slot name gives the kind-0 meaning before Or and the kind-1 meaning after it; reading a
     * slot as the other kind's type throws ClassCastException.
     */
    public final KeyEvent.Callback activityOrPrivateSwitch;
    public final KeyEvent.Callback dialogOrMessagesSwitch;
    public final View progressOrDistanceSwitch;
    public final Object usernameOrOnlineSwitch;
    public final Object currentUsernameOrReadReceiptSwitch;
    public final Object availableOrDiscoverySwitch;
    public final Object statusTextOrGenderPrivacy;
    public final Object saveButtonOrDobPrivacy;
    public final Object errorViewOrOrientationPrivacy;
    public final Object suggestionsOrGroupAddPrivacy;
    public final Object usernameInputOrOnLoaded;

    /**
     * Kind 1: each String[] is an out-parameter whose element 0 receives one privacy value, so
     * each needs a length of at least one; deferredAction runs only after all four are filled.
     */
    public ProfileDataListener(SwitchMaterial privateSwitch,
                               SwitchMaterial messagesSwitch,
                               SwitchMaterial distanceSwitch,
                               SwitchMaterial onlineStatusSwitch,
                               SwitchMaterial readReceiptSwitch,
                               SwitchMaterial discoverySwitch,
                               String[] genderPrivacy,
                               String[] dobPrivacy,
                               String[] orientationPrivacy,
                               String[] groupAddPrivacy,
                               DeferredAction deferredAction) {
        this.kind = 1;
        this.activityOrPrivateSwitch = privateSwitch;
        this.dialogOrMessagesSwitch = messagesSwitch;
        this.progressOrDistanceSwitch = distanceSwitch;
        this.usernameOrOnlineSwitch = onlineStatusSwitch;
        this.currentUsernameOrReadReceiptSwitch = readReceiptSwitch;
        this.availableOrDiscoverySwitch = discoverySwitch;
        this.statusTextOrGenderPrivacy = genderPrivacy;
        this.saveButtonOrDobPrivacy = dobPrivacy;
        this.errorViewOrOrientationPrivacy = orientationPrivacy;
        this.suggestionsOrGroupAddPrivacy = groupAddPrivacy;
        this.usernameInputOrOnLoaded = deferredAction;
    }

    /**
     * Kind 0: available is a one-element flag shared with the caller and written true or false by
     * each lookup. errorView and saveButton go into their matching slots even though their
     * parameter order differs.
     */
    public ProfileDataListener(EditProfileActivity editProfileActivity,
                               Dialog dialog,
                               ProgressBar progressBar,
                               String username,
                               String currentUsername,
                               boolean[] available,
                               TextView statusText,
                               View errorView,
                               TextView saveButton,
                               LinearLayout suggestionList,
                               EditText usernameInput) {
        this.kind = 0;
        this.activityOrPrivateSwitch = editProfileActivity;
        this.dialogOrMessagesSwitch = dialog;
        this.progressOrDistanceSwitch = progressBar;
        this.usernameOrOnlineSwitch = username;
        this.currentUsernameOrReadReceiptSwitch = currentUsername;
        this.availableOrDiscoverySwitch = available;
        this.statusTextOrGenderPrivacy = statusText;
        this.errorViewOrOrientationPrivacy = errorView;
        this.saveButtonOrDobPrivacy = saveButton;
        this.suggestionsOrGroupAddPrivacy = suggestionList;
        this.usernameInputOrOnLoaded = usernameInput;
    }

    @Override
    public final void onSuccess(final Object object) {
        switch (this.kind) {
            // Every kind other than 0 takes the settings path.
            default:
                DocumentSnapshot docSnap = (DocumentSnapshot) object;
                // A null or missing document leaves every switch and array untouched and does not
                // run the DeferredAction.
                if (docSnap != null && docSnap.exists()) {
                    Boolean private_acc = docSnap.getBoolean("isPrivate");
                    Boolean allow_msgs = docSnap.getBoolean("allowMessages");
                    Boolean show_dist = docSnap.getBoolean("showDistance");
                    Boolean online_vis = docSnap.getBoolean("onlineStatusVisible");
                    Boolean read_vis = docSnap.getBoolean("readReceiptVisible");
                    Boolean allow_disc = docSnap.getBoolean("allowDiscovery");
                    SwitchMaterial privateSwitch = (SwitchMaterial) this.activityOrPrivateSwitch;
                    // A switch changes only when it was supplied and the document holds its field;
                    // otherwise it keeps its current state. The five switches below follow the
                    // same rule.
                    if (privateSwitch != null && private_acc != null) {
                        privateSwitch.setChecked(private_acc.booleanValue());
                    }
                    SwitchMaterial messagesSwitch = (SwitchMaterial) this.dialogOrMessagesSwitch;
                    if (messagesSwitch != null && allow_msgs != null) {
                        messagesSwitch.setChecked(allow_msgs.booleanValue());
                    }
                    SwitchMaterial distanceSwitch = (SwitchMaterial) this.progressOrDistanceSwitch;
                    if (distanceSwitch != null && show_dist != null) {
                        distanceSwitch.setChecked(show_dist.booleanValue());
                    }
                    SwitchMaterial onlineStatusSwitch = (SwitchMaterial) this.usernameOrOnlineSwitch;
                    if (onlineStatusSwitch != null && online_vis != null) {
                        onlineStatusSwitch.setChecked(online_vis.booleanValue());
                    }
                    SwitchMaterial readReceiptSwitch = (SwitchMaterial) this.currentUsernameOrReadReceiptSwitch;
                    if (readReceiptSwitch != null && read_vis != null) {
                        readReceiptSwitch.setChecked(read_vis.booleanValue());
                    }
                    SwitchMaterial discoverySwitch = (SwitchMaterial) this.availableOrDiscoverySwitch;
                    if (discoverySwitch != null && allow_disc != null) {
                        discoverySwitch.setChecked(allow_disc.booleanValue());
                    }
                    String gp = docSnap.getString("genderPrivacy");
                    // An empty or absent genderPrivacy falls back to the boolean showGender: false
                    // gives only_me, while true or absent gives everyone.
                    if (TextUtils.isEmpty(gp)) {
                        Boolean sg = docSnap.getBoolean("showGender");
                        String genderValue = (sg != null && !sg) ? "only_me" : "everyone";
                        gp = genderValue;
                    }
                    ((String[]) this.statusTextOrGenderPrivacy)[0] = gp;
                    String dob = docSnap.getString("dobPrivacy");
                    // dobPrivacy uses the same fallback, reading showDob.
                    if (TextUtils.isEmpty(dob)) {
                        Boolean showDob = docSnap.getBoolean("showDob");
                        String dpVal = (showDob != null && !showDob) ? "only_me" : "everyone";
                        dob = dpVal;
                    }
                    ((String[]) this.saveButtonOrDobPrivacy)[0] = dob;
                    String op = docSnap.getString("orientationPrivacy");
                    if (TextUtils.isEmpty(op)) {
                        Boolean so = docSnap.getBoolean("showOrientation");
                        // Same mapping as above, written the other way round: null or true gives
                        // everyone, false gives only_me.
                        String resp = (so == null || so.booleanValue()) ? "everyone" : "only_me";
                        op = resp;
                    }
                    ((String[]) this.errorViewOrOrientationPrivacy)[0] = op;
                    // groupAddPrivacy has no boolean fallback; empty or absent becomes everyone.
                    String ga = docSnap.getString("groupAddPrivacy");
                    String grpDef = "everyone";
                    ((String[]) this.suggestionsOrGroupAddPrivacy)[0] = TextUtils.isEmpty(ga) ? grpDef : ga;
                    DeferredAction onDone = (DeferredAction) this.usernameInputOrOnLoaded;
                    // Runs last, so the callback sees all four privacy values and the switch
                    // states already set.
                    onDone.run();
                    break;
                }
                break;
            case 0:
                DocumentSnapshot docSnapshot = (DocumentSnapshot) object;
                final EditProfileActivity editProfileActivity = (EditProfileActivity) this.activityOrPrivateSwitch;
                final Dialog dialog = (Dialog) this.dialogOrMessagesSwitch;

                // Results that arrive after the activity finishes or the dialog closes are dropped
                // without touching any view or the available flag.
                if (!editProfileActivity.isFinishing() && !editProfileActivity.isDestroyed() && dialog.isShowing()) {
                    final ProgressBar progressBar = (ProgressBar) this.progressOrDistanceSwitch;
                    String username = (String) this.usernameOrOnlineSwitch;
                    String currentUsername = (String) this.currentUsernameOrReadReceiptSwitch;
                    final boolean[] available = (boolean[]) this.availableOrDiscoverySwitch;
                    TextView checkingText = (TextView) this.statusTextOrGenderPrivacy;
                    View errorView = (View) this.errorViewOrOrientationPrivacy;
                    TextView saveButton = (TextView) this.saveButtonOrDobPrivacy;
                    // The progress bar, status text, error view and suggestion list are
                    // null-checked; saveButton is used directly and must be supplied.
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    final FirebaseUser currentUser = editProfileActivity.auth.getCurrentUser();
                    final String currentUid = currentUser != null ? currentUser.getUid() : "";
                    // The name counts as the user's own when the found document's uid field equals
                    // the signed-in user's uid.
                    final boolean isOwnUsername = docSnapshot.exists() && currentUid.equals(docSnapshot.getString("uid"));
                    // The name is taken only when a document exists, it is not the user's own, and
                    // the name differs from currentUsername ignoring case. Re-entering one's
                    // current name in another case, such as Sam for sam, therefore reads as
                    // available.
                    if (docSnapshot.exists() && !isOwnUsername && !username.equalsIgnoreCase(currentUsername)) {
                        available[0] = false;
                        if (checkingText != null) {
                            FirestoreQueries.setStatusText("❌ @", username, " is already taken", checkingText);
                            checkingText.setTextColor(ContextCompat.getColor(editProfileActivity, R.color.badge_red));
                        }
                        // Save is disabled and dimmed to half opacity while the name is taken.
                        saveButton.setEnabled(false);
                        saveButton.setAlpha(0.5F);
                        // Suggestions are built only if the activity is still alive and the dialog
                        // is still showing.
                        if (!editProfileActivity.isFinishing() && !editProfileActivity.isDestroyed()) {
                            final boolean stillShowing = dialog.isShowing();
                            if (stillShowing) {
                                // Clears any views already in the list before new lookups start.
                                LinearLayout suggestionList = (LinearLayout) this.suggestionsOrGroupAddPrivacy;
                                if (suggestionList != null) {
                                    suggestionList.removeAllViews();
                                }

                                // Build alternative usernames of at most 20 characters
                                final Random random = new SecureRandom();
                                final ArrayList<String> suggestions = new ArrayList();
                                // Adds a random number from 10 to 99, since nextInt(90) returns 0
                                // to 89.
                                final String s = StringFormatter.appendWithSeparator(username, "_").append(random.nextInt(90) + 10).toString();
                                if (s.length() <= 20) {
                                    suggestions.add(s);
                                }

                                // Adds a random number from 100 to 999.
                                final String s2 = StringFormatter.startBuilder(username).append(random.nextInt(900) + 100).toString();
                                if (s2.length() <= 20) {
                                    suggestions.add(s2);
                                }

                                // The prefix and suffix lengths set the longest usable name: the_
                                // allows 16 characters, _real 15 and .official 11. For a
                                // 14-character username the the_ and _real versions (18 and 19
                                // characters) are kept, and the .official one (23) is dropped.
                                final String s3 = "the_" + username;
                                if (s3.length() <= 20) {
                                    suggestions.add(s3);
                                }

                                final String s4 = username + "_real";
                                if (s4.length() <= 20) {
                                    suggestions.add(s4);
                                }

                                final String s5 = username + ".official";
                                if (s5.length() <= 20) {
                                    suggestions.add(s5);
                                }

                                // A display-name candidate is added when name is not blank. The
                                // name is trimmed, lowercased with Locale.ROOT and stripped of
                                // every run of characters outside a-z, 0-9 and underscore, so Ana
                                // Lee yields analee as the base.
                                if (editProfileActivity.name != null && !editProfileActivity.name.trim().isEmpty()) {
                                    final String s6 = StringFormatter.appendWithSeparator(editProfileActivity.name.trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]+", ""), "_").append(random.nextInt(90) + 10).toString();
                                    // The candidate is dropped when it matches the taken name
                                    // ignoring case or runs past 20 characters.
                                    if (!s6.equalsIgnoreCase(username) && s6.length() <= 20) {
                                        suggestions.add(s6);
                                    }
                                }

                                // Each candidate is queried against usernames through
                                // queryFieldValue. Its result goes to its own
                                // MultiActionSuccessListener, which is given the same dialog,
                                // views, availability flag and input field.
                                for (final String s7 : suggestions) {
                                    FirestoreQueries.queryFieldValue(editProfileActivity.db, "usernames", s7, 1).addOnSuccessListener(new MultiActionSuccessListener(editProfileActivity, dialog, errorView, s7, suggestionList, available, checkingText, (EditText) this.usernameInputOrOnLoaded, saveButton, 1));
                                }
                            }
                        }
                    } else {
                        // With no document, the user's own document, or the current name in any
                        // case, the name is marked available.
                        available[0] = true;
                        if (checkingText != null) {
                            FirestoreQueries.setStatusText("✓ @", username, " is available!", checkingText);
                            checkingText.setTextColor(ContextCompat.getColor(editProfileActivity, R.color.online_green));
                        }

                        // Hides any earlier error and re-enables save at full opacity.
                        if (errorView != null) errorView.setVisibility(View.GONE);
                        saveButton.setEnabled(true);
                        saveButton.setAlpha(1.0F);
                    }
                }
        }
    }
}
