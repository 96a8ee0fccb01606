/*
 * Checks the signed-in user's account document in Firestore for enforcement flags and lets users
 * report content. checkAccountEnforcement reads the "users" document and chooses one outcome in a
 * fixed order: ban, then active suspension, then feature restriction, then clear. The ban and
 * suspension outcomes show a blocking dialog and also notify the callback. On the reporting side,
 * showReportSheet collects a reason and passes it to submitReport, which writes a "reports"
 * document and opens showReportSuccessDialog once the write succeeds. One lazily created instance
 * holds the Firestore handle that submitReport uses.
 */
package com.belrotro.sangfy.security;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.R;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import androidx.appcompat.app.AlertDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import unnamed.FirestoreQueries;
import unnamed.TextJoiner;

/**
 * Community Guidelines and account enforcement manager.
 * Checks user enforcement status and handles content reporting workflows.
 */
public class CommunityGuidelinesManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile CommunityGuidelinesManager instance;
    private final FirebaseFirestore db;

    /**
     * onRestricted receives a human-readable reason and a tier label, so callers can tell the
     * outcomes apart without reading Firestore themselves.
     */
    public interface EnforcementCallback {
        void onClear();
        void onRestricted(String reason, String tierLabel);
    }

    private CommunityGuidelinesManager() {
        this.db = FirebaseFirestore.getInstance();
    }

    public static CommunityGuidelinesManager getInstance() {
        // The first null check skips locking once the instance exists, and the second check inside
        // the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (CommunityGuidelinesManager.class) {
                if (instance == null) {
                    instance = new CommunityGuidelinesManager();
                }
            }
        }
        return instance;
    }

    public void checkAccountEnforcement(@NonNull Activity activity, @Nullable EnforcementCallback callback) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // A missing user or a closing activity counts as clear, so callers always continue along
        // the unrestricted path in these cases.
        if (user == null || activity == null || activity.isFinishing()) {
            if (callback != null) callback.onClear();
            return;
        }

        FirebaseFirestore.getInstance().collection("users").document(user.getUid()).get()
                .addOnSuccessListener(snapshot -> {
                    // The read is asynchronous. If the activity finished meanwhile, this returns
                    // without calling the callback at all, not even onClear.
                    if (activity.isFinishing()) return;
                    if (snapshot != null && snapshot.exists()) {
                        Boolean isBanned = snapshot.getBoolean("isBanned");
                        Boolean isSuspended = snapshot.getBoolean("isSuspended");
                        Long suspendedUntil = snapshot.getLong("suspendedUntil");
                        String banReason = snapshot.getString("banReason");
                        // The default reason is set before the tier checks, so both the ban and
                        // the suspension dialogs always get non-empty text.
                        if (banReason == null || banReason.isEmpty()) banReason = "Violation of Sangfy Community Guidelines";

                        // A ban takes priority, so a banned user who also has suspension or
                        // restriction flags only ever sees the ban outcome.
                        if (Boolean.TRUE.equals(isBanned)) {
                            showPermanentBanDialog(activity, banReason);
                            if (callback != null) callback.onRestricted(banReason, "Tier 4: Permanent Ban");
                            return;
                        }

                        // suspendedUntil is compared against the device clock in epoch
                        // milliseconds. For example, a value one second in the past fails this
                        // check and falls through to the feature-restriction check.
                        if (Boolean.TRUE.equals(isSuspended) && suspendedUntil != null && suspendedUntil > System.currentTimeMillis()) {
                            showSuspensionDialog(activity, banReason, suspendedUntil);
                            if (callback != null) callback.onRestricted(banReason, "Tier 3: Temporary Suspension");
                            return;
                        }

                        Boolean isFeatureRestricted = snapshot.getBoolean("featureRestricted");
                        if (Boolean.TRUE.equals(isFeatureRestricted)) {
                            String featureName = snapshot.getString("restrictedFeature");
                            // For this tier the first callback argument carries the restricted
                            // feature's name instead of banReason, and no dialog is shown.
                            if (callback != null) callback.onRestricted(featureName != null ? featureName : "Features Limited", "Tier 2: Restriction");
                            return;
                        }
                    }
                    if (callback != null) callback.onClear();
                })
                .addOnFailureListener(e -> {
                    // Fail open: a failed lookup is treated as unrestricted
                    if (callback != null) callback.onClear();
                });
    }

    // 🚨 Action reporting sheet
    public void showReportSheet(@NonNull Context context, @NonNull String targetType, @NonNull String targetId, @Nullable String reportedUserId, @Nullable String targetName) {
        if (context == null) return;
        // The reason selection is collected from the inflated sheet.
        BottomSheetDialog bottomSheet = new BottomSheetDialog(context, R.style.Theme_Sangfy);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_report_user_sheet, null);
        bottomSheet.setContentView(view);

        TextView txtTitle = view.findViewById(R.id.txtReportSheetTitle);
        ImageView btnClose = view.findViewById(R.id.btnCloseReportSheet);
        RadioGroup rgReasons = view.findViewById(R.id.rgReportReasons);
        View btnSubmit = view.findViewById(R.id.btnSubmitReport);

        if (txtTitle != null) {
            txtTitle.setText((targetName != null && !targetName.isEmpty()) ? TextJoiner.join("Report ", targetName, " ⚠️") : "Report Content ⚠️");
        }

        if (btnClose != null) btnClose.setOnClickListener(v -> bottomSheet.dismiss());

        if (btnSubmit != null) {
            btnSubmit.setOnClickListener(v -> {
                // RadioGroup reports -1 when no button is checked, and the preset spam reason is
                // submitted in that case.
                int selectedId = rgReasons != null ? rgReasons.getCheckedRadioButtonId() : -1;
                String reason = "Spam, scams or bot activity";
                if (selectedId != -1) {
                    // The radio button is looked up inside the sheet's own view, and its visible
                    // label becomes the stored reason text.
                    RadioButton selectedRadio = view.findViewById(selectedId);
                    if (selectedRadio != null) reason = selectedRadio.getText().toString();
                }
                // The sheet is dismissed before the asynchronous write starts, so its result
                // reaches the user through the success dialog or a toast instead.
                bottomSheet.dismiss();
                submitReport(context, targetType, targetId, reportedUserId, reason);
            });
        }

        bottomSheet.show();
    }

    // 🎉 Report success dialog with a copyable ticket ID
    public void showReportSuccessDialog(@NonNull Context context, @Nullable String ticketId, @Nullable String message) {
        // Returning early for a finishing Activity keeps the dialog from being shown on a window
        // that is being torn down.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) return;
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_report_submitted_success, null);
        
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(v)
                .setCancelable(true)
                .create();

        if (dialog.getWindow() != null) {
            // A transparent window lets the inflated layout's own background shape show instead of
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        TextView txtMessage = v.findViewById(R.id.txtReportSuccessMessage);
        TextView txtTicketId = v.findViewById(R.id.txtReportTicketId);
        View tvCardTicket = v.findViewById(R.id.cardTicketReference);
        View btnDone = v.findViewById(R.id.btnReportSuccessDone);

        if (txtTicketId != null) {
            // Shown with a "#" prefix. An empty or null id shows a fixed label instead.
            txtTicketId.setText((ticketId != null && !ticketId.isEmpty()) ? "#" + ticketId : "#VNQ-SUBMITTED");
        }

        // If no message is given, the layout's default text stays in place.
        if (message != null && !message.isEmpty() && txtMessage != null) {
            txtMessage.setText(message);
        }

        if (tvCardTicket != null) {
            tvCardTicket.setOnClickListener(view -> {
                try {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copied text is the raw ticketId, without the "#" prefix used in the
                    // displayed label.
                    ClipData clip = ClipData.newPlainText("Ticket ID", ticketId);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Ticket ID copied to clipboard 📋", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ignored) {}
            });
        }

        if (btnDone != null) {
            btnDone.setOnClickListener(view -> dialog.dismiss());
        }

        dialog.show();
    }

    public void submitReport(@NonNull Context context, @NonNull String targetType, @NonNull String targetId, @Nullable String reportedUserId, @NonNull String reason) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Reports can still be written with no signed-in user, using placeholder reporter values.
        String reporterId = user != null ? user.getUid() : "anonymous";
        String reporterEmail = user != null ? user.getEmail() : "none";
        // nextInt(900000) gives 0 to 899999, so the number always has six digits from 100000 to
        // 999999. For example, a draw of 42 gives "REP-100042". It is generated independently of
        // the document id.
        String ticketId = "REP-" + (100000 + new SecureRandom().nextInt(900000));

        // document() creates an id locally without writing anything. The same id is stored as
        // "reportId" and used as the document path below, so the two always match.
        String docId = db.collection("reports").document().getId();
        HashMap<String, Object> reportData = FirestoreQueries.mapOf(
                "reportId", docId,
                "ticketId", ticketId
        );
        // These fallbacks guard the fields even though the parameters are annotated as non-null.
        reportData.put("targetType", targetType != null ? targetType : "user");
        reportData.put("targetId", targetId != null ? targetId : "");
        reportData.put("reportedUserId", reportedUserId != null ? reportedUserId : "");
        reportData.put("reporterId", reporterId);
        reportData.put("reporterEmail", reporterEmail);
        reportData.put("reason", reason != null ? reason : "other");
        reportData.put("description", "");
        // The null review fields are written explicitly, so every new report carries the full set
        // of keys from the start.
        reportData.put("screenshotUrl", null);
        reportData.put("status", "pending");
        reportData.put("actionTaken", "none");
        reportData.put("assignedAdminId", null);
        // Server timestamps are filled in by Firestore at write time, not taken from the device
        // clock.
        reportData.put("createdAt", FieldValue.serverTimestamp());
        reportData.put("updatedAt", FieldValue.serverTimestamp());
        reportData.put("reviewedAt", null);

        // The ticket id travels only through this closure into the success dialog, which is the
        // only place the user sees it.
        db.collection("reports").document(docId).set(reportData, SetOptions.merge())
                .addOnSuccessListener(aVoid -> showReportSuccessDialog(context, ticketId, "Thank you for keeping our community safe. Our Trust & Safety team will review this report against our Community Guidelines."))
                .addOnFailureListener(e -> {
                    if (context != null) {
                        Toast.makeText(context, "Couldn't submit your report. Please check your connection and try again.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void showPermanentBanDialog(Activity activity, String reason) {
        // The dialog cannot be cancelled, so the user must pick one of the two buttons, and both
        // sign out and close every activity in the task.
        new AlertDialog.Builder(activity)
                .setTitle("Account Terminated ⛔")
                .setMessage("Your Sangfy account has been permanently terminated due to a severe violation of our Community Guidelines.\n\nReason: " + reason + "\n\nIf you believe this action was taken in error, you may submit a formal appeal.")
                .setCancelable(false)
                .setPositiveButton("Appeal via Email", (dialog, which) -> {
                    Intent appealIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:appeals@support.example"));
                    appealIntent.putExtra(Intent.EXTRA_SUBJECT, "Ban Appeal: " + FirebaseAuth.getInstance().getUid());
                    appealIntent.putExtra(Intent.EXTRA_TEXT, "Hello Trust & Safety Team,\n\nI would like to appeal my account termination.\n\nAccount ID: " + FirebaseAuth.getInstance().getUid());
                    // The chooser is launched inside a try block, so sign-out and finishAffinity
                    // still run if no app can handle the mail intent.
                    try { activity.startActivity(Intent.createChooser(appealIntent, "Send Appeal")); } catch (Exception ignored) {}
                    FirebaseAuth.getInstance().signOut();
                    activity.finishAffinity();
                })
                .setNegativeButton("Log Out", (dialog, which) -> {
                    FirebaseAuth.getInstance().signOut();
                    activity.finishAffinity();
                })
                .show();
    }

    private void showSuspensionDialog(Activity activity, String reason, long suspendedUntil) {
        // The format follows the device's locale and default time zone and uses a 12-hour clock
        // with an AM/PM marker.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault());
        String expiresText = sdf.format(new Date(suspendedUntil));
        new AlertDialog.Builder(activity)
                .setTitle("Account Temporarily Suspended ⚠️")
                .setMessage(TextJoiner.join("Your account has been temporarily locked for violating Sangfy Community Guidelines.\n\nReason: ", reason, "\n\nSuspension lifts on: ", expiresText, "\n\nPlease review our Community Guidelines to avoid permanent termination."))
                .setCancelable(false)
                .setPositiveButton("Appeal", (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:appeals@support.example"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Suspension Appeal: " + FirebaseAuth.getInstance().getUid());
                    // Unlike the ban dialog, appealing here neither signs out nor finishes the
                    // app. "Close App" finishes the activities but keeps the user signed in.
                    try { activity.startActivity(Intent.createChooser(intent, "Send Appeal")); } catch (Exception ignored) {}
                })
                .setNegativeButton("Close App", (dialog, which) -> activity.finishAffinity())
                .show();
    }
}
