/*
 * Reads a user's Firestore document to decide whether the account is banned, suspended or
 * unrestricted, and shows a bottom sheet explaining any restriction. checkUserSuspension fetches
 * the document and hands it to parseSuspensionInfo, which fills a SuspensionInfo and, when a timed
 * suspension has already ended, writes a merge update clearing it. The resulting SuspensionInfo is
 * passed to showSuspensionBottomSheet. In that sheet, the appeal button opens a mail chooser, and
 * the dismiss button closes the sheet and runs the caller's logged-out callback. A failed lookup,
 * an empty uid and a missing document all yield an unrestricted SuspensionInfo.
 */
package com.belrotro.sangfy.security;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.belrotro.sangfy.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.FirestoreQueries;
import com.google.firebase.firestore.SetOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;

public class AccountSuspensionManager {

    /**
     * Result of one lookup. The defaults describe an unrestricted account with a fallback reason,
     * which parseSuspensionInfo replaces only when the document holds a non-empty banReason.
     */
    public static class SuspensionInfo {
        public boolean isSuspended = false;
        public boolean isBanned = false;
        public String reason = "Violation of Sangfy Community Guidelines";
        /**
         * Epoch milliseconds when the suspension ends; 0 means no end time is set (treated as
         * indefinite) or the account is not suspended.
         */
        public long suspendedUntil = 0L;
        /**
         * Computed once at parse time and never counted down, so a sheet shown later still
         * displays the parse-time figure.
         */
        public long remainingMillis = 0L;
        public String remainingTimeFormatted = "";
        public String liftsDateFormatted = "";

        /**
         * Gate checked by showSuspensionBottomSheet; an unrestricted result shows nothing.
         */
        public boolean isRestricted() {
            return isBanned || isSuspended;
        }
    }

    public interface SuspensionCallback {
        void onResult(SuspensionInfo info);
    }

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * manager to other threads.
     */
    private static volatile AccountSuspensionManager instance;
    private final FirebaseFirestore db;

    private AccountSuspensionManager() {
        db = FirebaseFirestore.getInstance();
    }

    /**
     * The unlocked first check skips locking once the instance exists; the second check inside the
     * lock stops two threads that both saw null from creating two managers.
     */
    public static AccountSuspensionManager getInstance() {
        if (instance == null) {
            synchronized (AccountSuspensionManager.class) {
                if (instance == null) {
                    instance = new AccountSuspensionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Asynchronously checks if a given user account is suspended or banned.
     */
    public void checkUserSuspension(String uid, SuspensionCallback callback) {
        // Skips the network call and reports an unrestricted result at once, on the caller's
        // thread rather than from a Task listener.
        if (TextUtils.isEmpty(uid)) {
            if (callback != null) callback.onResult(new SuspensionInfo());
            return;
        }

        // The callback runs from the Task listeners, so results arrive asynchronously; uid is
        // passed on so an expired suspension can be cleared in the same pass.
        FirestoreQueries.fetchDocument(db, "users", uid, 1).addOnSuccessListener((DocumentSnapshot doc) -> {
            SuspensionInfo info = parseSuspensionInfo(doc, uid);
            if (callback != null) {
                callback.onResult(info);
            }
        }).addOnFailureListener((Exception e) -> {
            // A failed read reports no restriction rather than leaving the callback uncalled.
            if (callback != null) {
                callback.onResult(new SuspensionInfo());
            }
        });
    }

    /**
     * Parses user document snapshot Data and handles active vs expired statuses.
     */
    public SuspensionInfo parseSuspensionInfo(DocumentSnapshot doc, String uid) {
        SuspensionInfo info = new SuspensionInfo();
        if (doc == null || !doc.exists()) {
            return info;
        }

        // Wrapper types are read because absent fields come back as null; Boolean.TRUE.equals
        // treats null as false.
        Boolean isBannedObj = doc.getBoolean("isBanned");
        Boolean isSuspendedObj = doc.getBoolean("isSuspended");
        Long suspendedUntilObj = doc.getLong("suspendedUntil");
        String reasonStr = doc.getString("banReason");

        if (!TextUtils.isEmpty(reasonStr)) {
            info.reason = reasonStr;
        }

        // A ban returns before the suspension fields are looked at, so suspendedUntil is ignored
        // for banned users.
        if (Boolean.TRUE.equals(isBannedObj)) {
            info.isBanned = true;
            info.remainingTimeFormatted = "Permanent / Indefinite";
            info.liftsDateFormatted = "Permanent Termination";
            return info;
        }

        if (Boolean.TRUE.equals(isSuspendedObj)) {
            long suspendedUntil = (suspendedUntilObj != null) ? suspendedUntilObj : 0L;
            long now = System.currentTimeMillis();

            // A stored end time in the past means the suspension has expired: the result stays
            // unrestricted and the document is cleared. A 0 or missing end time skips this branch
            // and is treated as indefinite.
            if (suspendedUntil != 0L && suspendedUntil <= now) {
                info.isSuspended = false;
                if (!TextUtils.isEmpty(uid)) {
                    liftSuspensionInBackground(uid);
                }
            } else {
                info.isSuspended = true;
                info.suspendedUntil = suspendedUntil;
                // Example: suspendedUntil = now + 90,000,000 gives remainingMillis 90,000,000 (25
                // hours), formatted as "1 Day, 1 Hour, 0 Mins".
                info.remainingMillis = (suspendedUntil > 0L) ? (suspendedUntil - now) : 0L;
                info.remainingTimeFormatted = (suspendedUntil > 0L)
                        ? formatRemainingDuration(info.remainingMillis)
                        : "Indefinite";
                info.liftsDateFormatted = (suspendedUntil > 0L)
                        ? "Lifts on: " + formatDateTime(suspendedUntil)
                        : "Until Review Completed";
            }
        }

        return info;
    }

    /**
     * Merge write with no listener. A failed write goes unreported, but the stale flag is seen as
     * expired and cleared again on the next parse; merge leaves the user's other fields untouched.
     */
    private void liftSuspensionInBackground(String uid) {
        HashMap<String, Object> updates = new HashMap<>();
        updates.put("isSuspended", false);
        updates.put("suspendedUntil", null);
        // Placeholder that Firestore replaces with the server's time when the write is applied.
        updates.put("suspensionLiftedAt", FieldValue.serverTimestamp());

        db.collection("users").document(uid).set(updates, SetOptions.merge());
    }

    /**
     * A new formatter is made per call, so no SimpleDateFormat instance (not thread-safe) is
     * shared. Output uses a 12-hour clock with an AM/PM marker in the device locale. Any
     * formatting exception yields an empty string.
     */
    public static String formatDateTime(long millis) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault());
            return sdf.format(new Date(millis));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Example: 3,720,000 ms (62 minutes) gives days 0, hours 1, mins 2, so "1 Hour, 2 Mins". Hours
     * are printed whenever days are, so 86,400,000 gives "1 Day, 0 Hours, 0 Mins". Anything under
     * a minute, or non-positive, ends as "0 Mins".
     */
    public static String formatRemainingDuration(long millis) {
        if (millis <= 0L) return "0 Mins";

        long days = TimeUnit.MILLISECONDS.toDays(millis);
        long hours = TimeUnit.MILLISECONDS.toHours(millis) % 24L;
        long mins = TimeUnit.MILLISECONDS.toMinutes(millis) % 60L;

        StringBuilder builder = new StringBuilder();
        if (days > 0L) {
            builder.append(days).append(days == 1L ? " Day, " : " Days, ");
        }
        if (hours > 0L || days > 0L) {
            builder.append(hours).append(hours == 1L ? " Hour, " : " Hours, ");
        }
        builder.append(mins).append(mins == 1L ? " Min" : " Mins");
        return builder.toString();
    }

    /**
     * Shows the suspension details dialog.
     */
    public void showSuspensionBottomSheet(Activity activity, SuspensionInfo info, final Runnable onLoggedOutCallback) {
        // These checks run on the caller's thread before anything is posted to the UI thread.
        if (activity == null || activity.isFinishing() || info == null || !info.isRestricted()) {
            return;
        }

        // Posting to the UI thread lets this be called straight from a Firestore listener or any
        // other thread. Any exception while building the sheet is swallowed, so the sheet is
        // simply not shown.
        activity.runOnUiThread(() -> {
            try {
                final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.Theme_Sangfy);
                View view = LayoutInflater.from(activity).inflate(R.layout.dialog_account_suspended, null);
                dialog.setContentView(view);
                // Back presses and outside taps cannot close the sheet, so it only closes through
                // the dismiss button, which also runs the logged-out callback.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                // Each view is null-checked before use, so a layout lacking one of these ids still
                // fills the rest.
                TextView tvIcon = view.findViewById(R.id.txtSuspendedIcon);
                TextView tvTitle = view.findViewById(R.id.txtSuspendedTitle);
                TextView tvSubtitle = view.findViewById(R.id.txtSuspendedSubtitle);
                TextView tvReason = view.findViewById(R.id.txtSuspendedReason);
                TextView tvTime = view.findViewById(R.id.txtSuspendedRemainingTime);
                TextView tvDate = view.findViewById(R.id.txtSuspendedLiftsDate);
                View btnAppeal = view.findViewById(R.id.btnSuspensionAppeal);
                View btnDismiss = view.findViewById(R.id.btnSuspensionDismiss);

                // A ban shows fixed text with a red time label and hides the lift date; a
                // suspension shows the strings precomputed by parseSuspensionInfo.
                if (info.isBanned) {
                    if (tvIcon != null) tvIcon.setText("\uD83D\uDEAB");
                    if (tvTitle != null) tvTitle.setText("Account Terminated");
                    if (tvSubtitle != null) tvSubtitle.setText("Your account has been permanently disabled.");
                    if (tvTime != null) {
                        tvTime.setText("Permanent Action");
                        tvTime.setTextColor(0xFFEF4444); // Red
                    }
                    if (tvDate != null) tvDate.setVisibility(View.GONE);
                } else {
                    if (tvIcon != null) tvIcon.setText("\u23F3");
                    if (tvTitle != null) tvTitle.setText("Account Temporarily Suspended");
                    if (tvSubtitle != null) tvSubtitle.setText("Your account is suspended due to a policy violation.");
                    if (tvTime != null) tvTime.setText(info.remainingTimeFormatted);
                    if (tvDate != null) tvDate.setText(info.liftsDateFormatted);
                }

                // Only a non-empty reason overwrites the layout's own text.
                if (tvReason != null && !TextUtils.isEmpty(info.reason)) {
                    tvReason.setText(info.reason);
                }

                if (btnAppeal != null) {
                    btnAppeal.setOnClickListener((View v) -> {
                        sendAppealEmail(info, activity, v);
                    });
                }

                if (btnDismiss != null) {
                    btnDismiss.setOnClickListener((View v) -> {
                        dismissSheetAndRun(dialog, onLoggedOutCallback, v);
                    });
                }

                dialog.show();
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Dismisses first, so the sheet is gone before the callback acts.
     */
    private static void dismissSheetAndRun(BottomSheetDialog dialog, Runnable onLoggedOutCallback, View v) {
        dialog.dismiss();
        if (onLoggedOutCallback != null) {
            onLoggedOutCallback.run();
        }
    }

    /**
     * The subject and body carry the signed-in FirebaseAuth uid (empty when signed out) and the
     * cited reason. The body ends on an Explanation heading for the user to fill in. The appeal
     * button does not close the sheet, and any failure to start the chooser is ignored.
     */
    private static void sendAppealEmail(SuspensionInfo info, Activity activity, View v) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        String uid = auth.getUid();

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:appeals@support.example"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Account Suspension Appeal: " + (uid != null ? uid : ""));
        emailIntent.putExtra(Intent.EXTRA_TEXT,
                "Hello Sangfy Trust & Safety Team,\n\n" +
                        "I would like to appeal the suspension of my account.\n\n" +
                        "Account ID: " + (uid != null ? uid : "") + "\n" +
                        "Reason Cited: " + info.reason + "\n\n" +
                        "Explanation:\n");

        try {
            activity.startActivity(Intent.createChooser(emailIntent, "Send Appeal"));
        } catch (Exception ignored) {
        }
    }
}
