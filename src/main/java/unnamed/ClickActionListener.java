/*
 * Handles clicks for many screens with one OnClickListener class. Each constructor stores a host
 * screen and the views or values a click needs into five untyped fields plus caseId, and onClick
 * casts them back according to caseId. Cases 0 and 7 check a problem description and file a
 * support ticket or problem report, cases 1 and 5 switch a three-way message mode, case 2 applies
 * a discovery filter, case 3 toggles a profile interest, case 4 saves group details, case 6 saves
 * an edited message and case 8 saves discovery settings; any other caseId goes to yads.nw0.b.
 * One-element arrays in payload hold the current choice, so a value written here is seen by anyone
 * holding the same array. The stored types must match the caseId, or the casts in onClick throw
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Conversation;
import com.belrotro.sangfy.models.Message;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;
import com.belrotro.sangfy.ui.profile.SettingsActivity;
import com.belrotro.sangfy.ui.support.AiSupportChatActivity;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import androidx.core.content.ContextCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.SetOptions;

public final class ClickActionListener implements View.OnClickListener {

    // Selects which click action onClick performs.
    public final int caseId;
    /**
     * Screen or source each case casts back to: an activity or fragment in cases 0 to 8, a
     * yads.s52 in case 9.
     */
    public final Object owner;
    /**
     * First captured value; its type depends on caseId, for example the details EditText in cases
     * 0 and 7, the chosen filter string in case 2 or the selected-interests list in case 3.
     */
    public final Object first;
    /**
     * Second captured value, such as the submit button in cases 0 and 7, the distance slider in
     * case 8 or the edit dialog in case 6.
     */
    public final Object second;
    /**
     * Third captured value, such as the bottom sheet to dismiss in cases 0, 4, 7 and 8, or the
     * conversation in case 6.
     */
    public final Object third;
    /**
     * Usually a one-element array shared with the listener's creator (category, mode, interest or
     * privacy flag); holds the Message in case 6 and the controller in case 9.
     */
    public final Object payload;

    /**
     * General constructor for activity-hosted cases; third is typed KeyEvent.Callback, which every
     * View implements, so a button view fits there.
     */
    public ClickActionListener(SessionActivity activity, Object first, Object second, Object payload, KeyEvent.Callback third, int caseId) {
        this.caseId = caseId;
        owner = activity;
        this.first = first;
        this.second = second;
        this.payload = payload;
        this.third = third;
    }

    /**
     * Builds the message-edit action (case 6); the dialog goes in second and the edit field in
     * first, the reverse of the argument order.
     */
    public ClickActionListener(MessagesFragment host, androidx.appcompat.app.AlertDialog dialog, EditText editExisting, Message message, Conversation conversation) {
        caseId = 6;
        owner = host;
        second = dialog;
        first = editExisting;
        payload = message;
        third = conversation;
    }

    /**
     * Builds case 9, which no case label matches, so its clicks fall to the default branch; the
     * field layout here must match the casts in that branch.
     */
    public ClickActionListener(View contentView, yads.s52 source, yads.uv skeletonListener, yads.nw0 controller, List contentAdapters) {
        caseId = 9;
        owner = source;
        first = skeletonListener;
        payload = controller;
        second = contentView;
        third = contentAdapters;
    }

    /**
     * General constructor whose payload is a String array, one element of which holds the current
     * selection.
     */
    public ClickActionListener(Object owner, String[] values, Object first, Object second, Object third, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        payload = values;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Builds the discovery-settings action (case 8); the first element of the array is read as the
     * interest choice at click time.
     */
    public ClickActionListener(SettingsActivity activity, BottomSheetDialog dialog, SwitchMaterial switchDiscovery, Slider sliderDistance, String[] selectedInterest) {
        caseId = 8;
        owner = activity;
        third = dialog;
        first = switchDiscovery;
        second = sliderDistance;
        payload = selectedInterest;
    }

    @Override
    public final void onClick(View v) {
        // One server-timestamp placeholder per click, filled in by Firestore when the write
        // reaches the server; only cases 4 and 7 write it.
        FieldValue timestamp = FieldValue.serverTimestamp();

        switch (caseId) {
            case 0:
                // Case 0: support ticket from the support chat screen; checks the description,
                // files the ticket, appends two chat rows and shows a confirmation.
                AiSupportChatActivity host = (AiSupportChatActivity) owner;
                EditText editDetails = (EditText)first;
                View btnSubmit = (View)second;
                String[] selectedCategory = (String[]) payload;
                BottomSheetDialog dialog = (BottomSheetDialog) third;

                // Stays empty when the field or its text is null, so the check below rejects that
                // case the same way as empty input.
                String details = "";
                if (editDetails != null && editDetails.getText() != null) {
                    details = FirestoreQueries.textOf(editDetails);
                }

                // On empty details the method returns before disabling the button, so the sheet
                // stays open and the user can try again.
                if (details.isEmpty()) {
                    Toast.makeText(host, "Please describe the problem you encountered", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Disabled before the ticket is created so a second tap on the same sheet cannot
                // file another one.
                btnSubmit.setEnabled(false);
                // nextInt(900000) yields 0 to 899999, so the number always has six digits, from
                // 100000 to 999999; a draw of 42 gives 100042.
                String ticketId = "TCK-" + (100000 + new SecureRandom().nextInt(900000));

                AiSupportChatActivity.createSupportTicket(ticketId, selectedCategory[0], selectedCategory[0], details);

                dialog.dismiss();

                // Two rows are appended, the user's summary with false and the reply with true as
                // the second argument, so the list grows by exactly two.
                host.messages.add(new TimestampedFlag("🎫 Submitted Support Ticket for [" + selectedCategory[0] + "]: " + details, false));
                host.messages.add(new TimestampedFlag(FirestoreQueries.finish(FirestoreQueries.builder("Thank you! Aapka support ticket #", ticketId, " submit ho gaya hai.\n\nCategory: "), selectedCategory[0], "\nStatus: Open (Under Review)\nHamari team 24/7 review karti hai aur jald se jald resolve karegi. Aap humein support@northwind.example par bhi likh sakte hain."), true));

                // The insert range starts at size minus two because both rows were just added;
                // with 5 rows before, size becomes 7 and positions 5 and 6 are announced.
                host.adapter.notifyItemRangeInserted(host.messages.size() - 2, 2);
                host.chatRecycler.smoothScrollToPosition(host.messages.size() - 1);

                CompositeDelegate delegate = CompositeDelegate.getInstance();
                String feedbackMessage = "Support Ticket #" + ticketId + " has been successfully submitted to Northwind Support. Our team reviews all tickets 24/7.";
                // The same ticket id appears in the chat reply and in this dialog's message.
                CompositeDelegate.showReportSubmittedDialog(host, ticketId, feedbackMessage);
                break;

            case 1:
                // Case 1: three-way mode choice in the chat screen; the tapped button's id picks
                // the mode string written into the shared array.
                ChatActivity chatActivity = (ChatActivity) owner;
                String[] s = (String[]) payload;
                TextView btnKeep = (TextView)first;
                TextView bViewOnce = (TextView)second;
                TextView b24h = (TextView)third;

                // Each branch stores one mode, gives the tapped pill the active background and
                // text colour -1 (opaque white, 0xFFFFFFFF) and resets the other two to the
                // inactive look; an id matching no branch changes nothing, and the null checks let
                // any of the three buttons be absent.
                if (v.getId() == R.id.btnModeKeep) {
                    s[0] = "permanent";
                    if (btnKeep != null) { btnKeep.setBackgroundResource(R.drawable.bg_pill_active); btnKeep.setTextColor(-1); }
                    if (b24h != null) { b24h.setBackgroundResource(R.drawable.bg_pill_inactive); b24h.setTextColor(ContextCompat.getColor(chatActivity, R.color.text_secondary)); }
                    if (bViewOnce != null) { bViewOnce.setBackgroundResource(R.drawable.bg_pill_inactive); bViewOnce.setTextColor(ContextCompat.getColor(chatActivity, R.color.text_secondary)); }
                } else if (v.getId() == R.id.btnModeViewOnce) {
                    s[0] = "view_once";
                    if (bViewOnce != null) { bViewOnce.setBackgroundResource(R.drawable.bg_pill_active); bViewOnce.setTextColor(-1); }
                    if (btnKeep != null) { btnKeep.setBackgroundResource(R.drawable.bg_pill_inactive); btnKeep.setTextColor(ContextCompat.getColor(chatActivity, R.color.text_secondary)); }
                    if (b24h != null) { b24h.setBackgroundResource(R.drawable.bg_pill_inactive); b24h.setTextColor(ContextCompat.getColor(chatActivity, R.color.text_secondary)); }
                } else if (v.getId() == R.id.btnMode24h) {
                    s[0] = "24h";
                    if (b24h != null) { b24h.setBackgroundResource(R.drawable.bg_pill_active); b24h.setTextColor(-1); }
                    if (btnKeep != null) { btnKeep.setBackgroundResource(R.drawable.bg_pill_inactive); btnKeep.setTextColor(ContextCompat.getColor(chatActivity, R.color.text_secondary)); }
                    if (bViewOnce != null) { bViewOnce.setBackgroundResource(R.drawable.bg_pill_inactive); bViewOnce.setTextColor(ContextCompat.getColor(chatActivity, R.color.text_secondary)); }
                }
                break;

            case 2:
                // Case 2: applies one discovery filter value and restyles the row of filter pills.
                DiscoverFragment fragment = (DiscoverFragment) owner;
                String[] strArr = (String[]) payload;
                String filterVal = (String)first;
                LocationPermissionCallback locationPermissionCallback = (LocationPermissionCallback)second;
                ArrayList arrayList = (ArrayList) third;

                // The shared array receives the value first, then the callback's index picks which
                // host filter field takes it.
                strArr[0] = filterVal;
                // Index 1 sets the pronoun filter, 2 orientation and 3 distance; any other index,
                // including 0, sets the age filter.
                switch (locationPermissionCallback.index) {
                    case 1:
                        locationPermissionCallback.host.pronounFilter = filterVal;
                        break;
                    case 2:
                        locationPermissionCallback.host.orientationFilter = filterVal;
                        break;
                    case 3:
                        locationPermissionCallback.host.distanceFilter = filterVal;
                        break;
                    default:
                        locationPermissionCallback.host.ageFilter = filterVal;
                        break;
                }

                // Every pill is restyled: one whose label equals filterVal ignoring case becomes
                // active and the rest inactive, so if no label matches, all end up inactive; every
                // list entry must be a TextView or the cast throws.
                for (Object next : arrayList) {
                    TextView tv = (TextView) next;
                    boolean selected = tv.getText().toString().equalsIgnoreCase(filterVal);
                    if (selected) {
                        tv.setBackgroundResource(R.drawable.bg_pill_active);
                        tv.setTextColor(fragment.getResources().getColor(R.color.white));
                        continue;
                    } else {
                        tv.setBackgroundResource(R.drawable.bg_pill_inactive);
                        tv.setTextColor(fragment.getResources().getColor(R.color.text_secondary));
                    }
                }
                break;

            case 3:
                // Case 3: toggles one interest pill on the profile editor while keeping at most 10
                // selections.
                EditProfileActivity profileActivity = (EditProfileActivity) owner;
                ArrayList list = (ArrayList) first;
                String interest = (String)second;
                TextView tv = (TextView)payload;
                TextView countTv = (TextView)third;

                // When the interest is present, only the first entry that matches after trimming
                // and ignoring case is removed, so a stored " music " is removed by the interest
                // "Music".
                if (EditProfileActivity.containsIgnoreCase(interest, list)) {
                    if (interest != null) {
                        for (int i = 0; i < list.size(); i++) {
                            // Null entries are skipped so trim is never called on them.
                            if (list.get(i) != null && ((String) list.get(i)).trim().equalsIgnoreCase(interest.trim())) {
                                list.remove(i);
                                break;
                            }
                        }
                    }
                    tv.setBackgroundResource(R.drawable.bg_pill_inactive);
                    tv.setTextColor(ContextCompat.getColor(profileActivity, R.color.text_secondary));
                } else {
                    // At 10 entries an add is refused with a toast and nothing changes, not even
                    // the counter; removals are never blocked.
                    if (list.size() >= 10) {
                        Toast.makeText(profileActivity, "You can select up to 10 passions", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    list.add(interest);
                    tv.setBackgroundResource(R.drawable.bg_pill_active);
                    tv.setTextColor(ContextCompat.getColor(profileActivity, R.color.white));
                }
                // The counter shows the size after the change; adding a fourth interest shows
                // "4/10 selected".
                countTv.setText(list.size() + "/10 selected");
                break;

            case 4:
                // Case 4: saves edited group details to the conversation document.
                GroupInfoActivity groupActivity = (GroupInfoActivity) owner;
                EditText etName = (EditText)first;
                EditText etDescription = (EditText)second;
                BottomSheetDialog sheet = (BottomSheetDialog) third;
                boolean[] isPrivateArg = (boolean[]) payload;

                // Missing fields count as empty text; an empty name below stops the save.
                String newName = "";
                if (etName != null) {
                    newName = FirestoreQueries.textOf(etName);
                }
                String newDescription = "";
                if (etDescription != null) {
                    newDescription = FirestoreQueries.textOf(etDescription);
                }

                // With no name, an error is set on the name field when it exists and nothing is
                // written, so the sheet stays open.
                if (TextUtils.isEmpty(newName)) {
                    if (etName != null) {
                        etName.setError("Group name is required");
                    }
                } else {
                    // groupName and groupTitle both receive the same value.
                    HashMap updates = ConfigUtils.mapOf("groupName", newName, "groupTitle", newName);
                    updates.put("groupDescription", newDescription);
                    // The privacy flag is written twice: as a boolean and as the string "private"
                    // or "public".
                    updates.put("isPrivate", isPrivateArg[0]);
                    updates.put("groupType", isPrivateArg[0] ? "private" : "public");
                    updates.put("updatedAt", timestamp);

                    // update changes only the listed fields and fails if the document does not
                    // exist; the sheet is handed to the success listener, and failures go to a
                    // group failure listener.
                    groupActivity.firestore.collection("conversations").document(groupActivity.conversationId).update(updates)
                            .addOnSuccessListener(new SuccessDispatcher2(12, groupActivity, sheet))
                            .addOnFailureListener(new GroupFailureListener(groupActivity, 2));
                }
                break;

            case 5:
                // Case 5: the same three-way mode choice as case 1, but colours come from the
                // fragment's context.
                MessagesFragment messagesFragment = (MessagesFragment) owner;
                String[] selectedDuration = (String[]) payload;
                TextView btnKeepDuration = (TextView)first;
                TextView btnViewOnce = (TextView)second;
                TextView btn24h = (TextView)third;

                // Clicks must arrive while the fragment is attached, since requireContext throws
                // IllegalStateException otherwise.
                if (v.getId() == R.id.btnModeKeep) {
                    selectedDuration[0] = "permanent";
                    if (btnKeepDuration != null) { btnKeepDuration.setBackgroundResource(R.drawable.bg_pill_active); btnKeepDuration.setTextColor(-1); }
                    if (btn24h != null) { btn24h.setBackgroundResource(R.drawable.bg_pill_inactive); btn24h.setTextColor(ContextCompat.getColor(messagesFragment.requireContext(), R.color.text_secondary)); }
                    if (btnViewOnce != null) { btnViewOnce.setBackgroundResource(R.drawable.bg_pill_inactive); btnViewOnce.setTextColor(ContextCompat.getColor(messagesFragment.requireContext(), R.color.text_secondary)); }
                } else if (v.getId() == R.id.btnModeViewOnce) {
                    selectedDuration[0] = "view_once";
                    if (btnViewOnce != null) { btnViewOnce.setBackgroundResource(R.drawable.bg_pill_active); btnViewOnce.setTextColor(-1); }
                    if (btnKeepDuration != null) { btnKeepDuration.setBackgroundResource(R.drawable.bg_pill_inactive); btnKeepDuration.setTextColor(ContextCompat.getColor(messagesFragment.requireContext(), R.color.text_secondary)); }
                    if (btn24h != null) { btn24h.setBackgroundResource(R.drawable.bg_pill_inactive); btn24h.setTextColor(ContextCompat.getColor(messagesFragment.requireContext(), R.color.text_secondary)); }
                } else if (v.getId() == R.id.btnMode24h) {
                    selectedDuration[0] = "24h";
                    if (btn24h != null) { btn24h.setBackgroundResource(R.drawable.bg_pill_active); btn24h.setTextColor(-1); }
                    if (btnKeepDuration != null) { btnKeepDuration.setBackgroundResource(R.drawable.bg_pill_inactive); btnKeepDuration.setTextColor(ContextCompat.getColor(messagesFragment.requireContext(), R.color.text_secondary)); }
                    if (btnViewOnce != null) { btnViewOnce.setBackgroundResource(R.drawable.bg_pill_inactive); btnViewOnce.setTextColor(ContextCompat.getColor(messagesFragment.requireContext(), R.color.text_secondary)); }
                }
                break;

            case 6:
                // Case 6: saves an edited message from the edit dialog.
                MessagesFragment messagesHost = (MessagesFragment) owner;
                androidx.appcompat.app.AlertDialog dialog1 = (androidx.appcompat.app.AlertDialog)second;
                EditText editField = (EditText)first;
                Message msg = (Message)payload;
                Conversation conv = (Conversation)third;

                // The dialog closes on every click, even when nothing is saved.
                dialog1.dismiss();

                if (editField != null) {
                    String newText = FirestoreQueries.textOf(editField);
                    // Writes only when the new text is non-empty and differs from the stored text,
                    // so an unchanged edit makes no Firestore call.
                    if (!newText.isEmpty() && !newText.equals(msg.getText())) {
                        HashMap updates2 = FirestoreQueries.mapOf("text", newText);
                        updates2.put("isEdited", true);

                        // Only group conversations are encrypted, keyed by conversation id; on a
                        // non-null result the text field is overwritten with the primary value and
                        // the key and iv fields are added, while an exception leaves the
                        // plain-text map and the update still runs.
                        if (conv.isGroup()) {
                            try {
                                MediaDataManager e = SecureMessenger.getInstance().encryptMessage(newText, null, null, conv.getId());
                                if (e != null) {
                                    updates2.put("ciphertext", (String) e.primary);
                                    updates2.put("text", (String) e.primary);
                                    updates2.put("encryptedKeyForSender", (String) e.secondary);
                                    updates2.put("encryptedKeyForRecipient", (String) e.tertiary);
                                    updates2.put("iv", (String) e.quaternary);
                                    updates2.put("isEncrypted", true);
                                }
                            } catch (Exception ignored) {}
                        }

                        // Targets conversations/{conversation id}/messages/{message id}; the
                        // success listener receives the message and the new plain text.
                        messagesHost.firestore.collection("conversations").document(conv.getId())
                                .collection("messages").document(msg.getId()).update(updates2)
                                .addOnSuccessListener(new TaskSuccessListener(messagesHost, msg, newText, 18))
                                .addOnFailureListener(new DeleteErrorListener(messagesHost, 2));
                    }
                }
                break;
            case 7:
                // Case 7: files a problem report from settings, uploading a screenshot first when
                // one is chosen.
                SettingsActivity settingsActivity = (SettingsActivity) owner;
                EditText etDetails = (EditText)first;
                View btnSubmit2 = (View)second;
                String[] selectedCat = (String[]) payload;
                BottomSheetDialog dialog2 = (BottomSheetDialog) third;

                String details2 = "";
                if (etDetails != null && etDetails.getText() != null) {
                    details2 = FirestoreQueries.textOf(etDetails);
                }

                // Same empty check as case 0; on failure the button stays enabled.
                if (details2.isEmpty()) {
                    Toast.makeText(settingsActivity, "Please describe the problem you encountered", Toast.LENGTH_SHORT).show();
                    return;
                }

                btnSubmit2.setEnabled(false);
                FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                // Same six-digit range as case 0: 100000 plus a draw from 0 to 899999.
                String ticketId2 = "VNQ-" + (100000 + new SecureRandom().nextInt(900000));
                // Without a signed-in user the report is still filed, with reporter id "anonymous"
                // and email "none".
                String userId2 = firebaseUser != null ? firebaseUser.getUid() : "anonymous";

                FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                // document() on a collection makes a reference with a new random id without
                // writing anything, so the id can be stored inside the report before it is saved.
                String reportId = firestore.collection("reports").document().getId();

                // Fields with no value yet, such as screenshotUrl, assignedAdminId and reviewedAt,
                // are put as explicit nulls so the stored report carries every key.
                HashMap problemReport = ConfigUtils.mapOf("reportId", reportId, "ticketId", ticketId2);
                problemReport.put("reporterId", userId2);
                problemReport.put("reporterEmail", firebaseUser != null ? firebaseUser.getEmail() : "none");
                problemReport.put("reportedUserId", "");
                problemReport.put("targetId", "app");
                problemReport.put("targetType", "problem_report");
                problemReport.put("reason", selectedCat[0]);
                problemReport.put("category", selectedCat[0]);
                problemReport.put("description", details2);
                problemReport.put("screenshotUrl", null);
                problemReport.put("status", "pending");
                problemReport.put("actionTaken", "none");
                problemReport.put("assignedAdminId", null);
                // Device details are read from android.os.Build at click time.
                problemReport.put("deviceManufacturer", Build.MANUFACTURER);
                problemReport.put("deviceModel", Build.MODEL);
                problemReport.put("osVersion", "Android " + Build.VERSION.RELEASE);
                problemReport.put("sdkInt", Build.VERSION.SDK_INT);
                problemReport.put("appVersion", "1.0.22");
                // createdAt and updatedAt share the same server-timestamp placeholder.
                problemReport.put("createdAt", timestamp);
                problemReport.put("updatedAt", timestamp);
                problemReport.put("reviewedAt", null);

                // With a screenshot, submission waits for the upload callback, which is given
                // every value submitReport needs; without one the report goes straight to
                // submitReport.
                if (settingsActivity.screenshotUri != null) {
                    Toast.makeText(settingsActivity, "Uploading screenshot & submitting report...", Toast.LENGTH_SHORT).show();
                    MediaDataManager manager = MediaDataManager.getInstance();
                    // AppUpdateManager's upload-callback role: the screenshot URL goes into the report, then it is submitted.
                    AppUpdateManager callback = new AppUpdateManager();
                    callback.mediaPlayer = settingsActivity;
                    callback.handler = problemReport;
                    callback.vibrator = dialog2;
                    callback.sparseStore = btnSubmit2;
                    callback.ringtone = reportId;
                    callback.updateManagerCore = ticketId2;
                    manager.processUriAsync(settingsActivity, settingsActivity.screenshotUri, 7, userId2, callback);
                } else {
                    settingsActivity.submitReport(dialog2, btnSubmit2, reportId, problemReport, ticketId2);
                }
                break;
            case 8:
                // Case 8: saves discovery preferences locally and to the user's Firestore
                // document.
                SettingsActivity settings = (SettingsActivity) owner;
                SwitchMaterial switchDiscovery = (SwitchMaterial)first;
                Slider sliderDistance = (Slider)second;
                String[] selectedInterest = (String[]) payload;
                BottomSheetDialog dialog3 = (BottomSheetDialog) third;

                FirebaseUser firebaseUser2 = FirebaseAuth.getInstance().getCurrentUser();
                // Without a signed-in user nothing is saved and the sheet closes.
                if (firebaseUser2 == null) {
                    Toast.makeText(settings, "Authentication error. Please log in again.", Toast.LENGTH_SHORT).show();
                    dialog3.dismiss();
                    return;
                }
                String userId = firebaseUser2.getUid();

                // Defaults apply when a control is missing: discovery on and distance 50.0.
                boolean allowDiscovery = true;
                if (switchDiscovery != null) {
                    allowDiscovery = switchDiscovery.isChecked();
                }

                double distance = 50.0;
                if (sliderDistance != null) {
                    // Math.round on the slider's float returns an int, so the distance is whole;
                    // 37.6 becomes 38.0.
                    distance = (double) Math.round(sliderDistance.getValue());
                }

                HashMap updates3 = new HashMap<>();
                updates3.put("allowDiscovery", allowDiscovery);
                updates3.put("discoveryDistance", distance);
                updates3.put("interestedIn", selectedInterest[0]);

                // The local copy is written with apply, which updates memory at once and disk in
                // the background, before the Firestore write starts; distance is kept here as a
                // float and in Firestore as a double.
                settings.getSharedPreferences("SangfyPrefs", Context.MODE_PRIVATE).edit()
                        .putBoolean("discovery_allowed", allowDiscovery)
                        .putFloat("discovery_distance", (float) distance)
                        .putString("discovery_interested_in", selectedInterest[0])
                        .apply();

                FirebaseFirestore fb = FirebaseFirestore.getInstance();
                // set with SetOptions.merge touches only these three fields and creates the
                // document if it is missing.
                fb.collection("users").document(userId).set(updates3, SetOptions.merge())
                        .addOnSuccessListener(new MultiSuccessListener(settings, allowDiscovery, fb, userId, dialog3))
                        .addOnFailureListener(new SettingsFailureListener(settings, 0));
                break;
            default:
                // Any caseId without a label, such as 9, hands the stored objects and the clicked
                // view to yads.nw0.b, cast by the case 9 constructor's field layout.
                yads.nw0.b((yads.s52) owner, (yads.uv) first, (yads.nw0) payload, (View) second, (List) third, v);
        }
    }
}
