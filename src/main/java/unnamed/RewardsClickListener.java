/*
 * Routes each click on the rewards screen to one behaviour chosen by an integer action fixed at
 * construction, so one listener class serves many buttons. Most branches read fields of the
 * RewardsActivity and then call one of its methods, show a toast or dialog, or start a Firebase
 * callable function. Those calls deliver success and failure through dispatcher objects to a
 * callback bound to the same activity. Branches that build windows first check isFinishing and
 * isDestroyed, since attaching a dialog to an activity that is going away can throw.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.rewards.RewardsActivity;

import java.util.Locale;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.functions.FirebaseFunctions;
import androidx.appcompat.app.AlertDialog;

/**
 * Each instance holds one action code and the activity it acts on. Codes 0 to 23 have their own
 * branch, and every other value, including negatives, falls to the default branch, which handles
 * the daily-post task.
 */
public final class RewardsClickListener implements View.OnClickListener {

    public final int                 action;
    public final RewardsActivity     activity;

    public RewardsClickListener(RewardsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RewardsActivity a = this.activity;
        switch (action) {

            case 0:
                // likeClaimable gates the claim: when it is false no request is made, and the
                // toast explains what the user must do first.
                if (a.likeClaimable) {
                    a.claimTask("DAILY_LIKE");
                } else {
                    Toast.makeText(a, "🤍 Like at least 1 post on your feed today to claim +10 Coins!", Toast.LENGTH_LONG).show();
                }
                return;

            case 1:
                int i = RewardsActivity.DEFAULT_INDEX;
                // The minute count and the task key travel together. Actions 1, 2 and 4 differ
                // only in these two arguments: 10, 20 and 30 minutes.
                a.checkUsageTask(10, "USE_APP_10_MIN");
                return;

            case 2:
                i = RewardsActivity.DEFAULT_INDEX;
                a.checkUsageTask(20, "USE_APP_20_MIN");
                return;

            case 3:
                i = RewardsActivity.DEFAULT_INDEX;
                if (a.isFinishing() || a.isDestroyed()) return;
                // Values are copied into locals once, so the sheet shows the state at the moment
                // of the click and does not refresh if the activity's fields change while it is
                // open.
                long curCoins = a.balanceCoins;
                int curStreak = a.streakDay;
                String curReferralCode = a.getReferralCode();
                long chatPts = a.lastClaimTime;
                boolean vb = a.claimInProgress;
                boolean bb = a.historyLoading;
                // Both runnables are bound to the activity here and handed to the sheet's withdraw
                // and history buttons below.
                RewardsSheetAction withdrawRunnable = new RewardsSheetAction(a, 0);
                RewardsSheetAction historyRunnable = new RewardsSheetAction(a, 1);
                if (a.isFinishing() || a.isDestroyed()) return;
                BottomSheetDialog sheet = new BottomSheetDialog(a, R.style.Theme_Sangfy_BottomSheetDialog);
                // Inflated with a null parent because the sheet supplies its own container through
                // setContentView.
                View view = LayoutInflater.from(a).inflate(R.layout.bottom_sheet_my_rewards, null);
                sheet.setContentView(view);
                ImageView btnClose = view.findViewById(R.id.btnCloseMyRewardsSheet);
                TextView txtCoins = view.findViewById(R.id.txtMyRewardsCoins);
                TextView txtInr = view.findViewById(R.id.txtMyRewardsInr);
                MaterialButton btnWithdraw = (MaterialButton) view.findViewById(R.id.btnMyRewardsCashout);
                TextView txtSRT = view.findViewById(R.id.txtMyRewardsStreakTitle);
                TextView txtSDP = view.findViewById(R.id.txtMyRewardsStreakDayPill);
                TextView txtSRS = view.findViewById(R.id.txtMyRewardsStreakSubtitle);
                TextView txtVS = view.findViewById(R.id.txtMyRewardsVerifiedStatus);
                TextView txtBS = view.findViewById(R.id.txtMyRewardsBoostStatus);
                TextView txtReferralCode = view.findViewById(R.id.txtMyRewardsReferralCode);
                MaterialButton btnCopyCode = (MaterialButton) view.findViewById(R.id.btnMyRewardsCopyCode);
                TextView txtRfInv = view.findViewById(R.id.txtMyRewardsReferralSummary);
                MaterialButton btnHistory = (MaterialButton) view.findViewById(R.id.btnMyRewardsViewHistory);
                // Example: 1234 coins show as "1,234 Coins" and "≈ ₹12.34 INR" at 100 coins per
                // rupee. The grouping separator and decimal mark follow the default locale.
                txtCoins.setText(String.format(Locale.getDefault(), "%,d Coins", curCoins));
                txtInr.setText(String.format(Locale.getDefault(), "≈ ₹%.2f INR", (double) curCoins / 100.0d));
                // Clamped so a streak of 0 or below still reads "Day 1 / 7". Values above 7 are
                // not capped, so a streak of 9 shows "Day 9 / 7" and takes the cycle-complete
                // branch.
                int dayNum = Math.max(1, curStreak);
                txtSDP.setText(String.format(Locale.getDefault(), "Day %d / 7", dayNum));
                if (dayNum >= 7) {
                    txtSRT.setText("🎁 7-Day Cycle Complete!");
                    txtSRS.setText("Full 7-Day streak achieved! Weekly Gift Box (+20 Coins) claimed 🎉");
                } else {
                    txtSRT.setText(String.format(Locale.getDefault(), "🔥 %d Day Streak Active", dayNum));
                    txtSRS.setText("Claim daily for +10 Coins. Day 7 unlocks +20 Coins Gift Box 🎁");
                }
                // The verified line is driven by claimInProgress and the boost line by
                // historyLoading, the same flags that actions 7 and 5 test before offering those
                // purchases.
                if (vb) {
                    txtVS.setText("Active (Blue Badge ✓)");
                    txtVS.setTextColor(0xFF38BDF8);
                } else {
                    txtVS.setText("Standard Tier • 500 Coins to unlock");
                    txtVS.setTextColor(0xFF94A3B8);
                }
                if (bb) {
                    txtBS.setText("Active ⚡ (Glowing Ring)");
                    txtBS.setTextColor(0xFFFDE047);
                } else {
                    txtBS.setText("Inactive • 150 Coins to boost");
                    txtBS.setTextColor(0xFF94A3B8);
                }
                // An empty or null code is replaced with the placeholder, and the copy button
                // below receives that placeholder as well.
                if (android.text.TextUtils.isEmpty(curReferralCode)) {
                    curReferralCode = "CODE";
                }
                txtReferralCode.setText(curReferralCode);
                // The invite count shown here comes from lastClaimTime and is formatted with %d as
                // a long.
                txtRfInv.setText(String.format(Locale.getDefault(), "%d Friends invited • Earn +100 Coins per friend", chatPts));
                // Listeners are wired after all text is set and before show(). The withdraw and
                // history listeners receive both the sheet and their runnable.
                btnClose.setOnClickListener(new DismissClickListener(sheet, 24));
                btnCopyCode.setOnClickListener(new CopyCodeClickListener(a, curReferralCode, 1));
                btnWithdraw.setOnClickListener(new DialogActionClickListener(16, sheet, withdrawRunnable));
                btnHistory.setOnClickListener(new DialogActionClickListener(17, sheet, historyRunnable));
                sheet.show();
                return;

            case 4:
                i = RewardsActivity.DEFAULT_INDEX;
                a.checkUsageTask(30, "USE_APP_30_MIN");
                return;

            case 5:
                // The checks run in order: the already-boosted flag first, then the 150-coin
                // balance, and only then the confirmation dialog. Its positive button hands mode 1
                // to RewardsConfirmListener, and Cancel passes a null listener, which just closes
                // the dialog.
                if (a.historyLoading) {
                    Toast.makeText(a, "Your profile is already boosted!", Toast.LENGTH_SHORT).show();
                } else if (a.balanceCoins < 150) {
                    Toast.makeText(a, "You need 150 coins to boost your profile.", Toast.LENGTH_SHORT).show();
                } else {
                    new AlertDialog.Builder(a, R.style.Theme_Sangfy_Dialog)
                            .setTitle("Boost Profile for 24h?")
                            .setMessage("Feature your profile with a glowing neon ring at " +
                                    "the top of Discover and Search for 24 hours.\n\nCost: 150 Coins.")
                            .setPositiveButton("Boost (150 Coins)", new RewardsConfirmListener(a, 1))
                            .setNegativeButton("Cancel", null).show();
                }
                return;

            case 6:
                i = RewardsActivity.DEFAULT_INDEX;
                if (a.isFinishing() || a.isDestroyed()) return;
                ActivityLauncher.launch(a, null);
                return;

            case 7:
                // Follows the same pattern as action 5, with claimInProgress as the already-owned
                // flag, a 500-coin threshold and confirm mode 2.
                if (a.claimInProgress) {
                    Toast.makeText(a, "You already have the Verified Badge! ✓", Toast.LENGTH_SHORT).show();
                } else if (a.balanceCoins < 500) {
                    Toast.makeText(a, "You need 500 coins to unlock the Verified Badge.", Toast.LENGTH_SHORT).show();
                } else {
                    new AlertDialog.Builder(a, R.style.Theme_Sangfy_Dialog)
                            .setTitle("Unlock Official Verified Badge?")
                            .setMessage("Get the permanent blue verified checkmark across" +
                                    " your profile, posts, comments, and chats.\n\nCost: 500 Coins.")
                            .setPositiveButton("Unlock (500 Coins)", new RewardsConfirmListener(a, 2))
                            .setNegativeButton("Cancel", null).show();
                }
                return;

            case 8:
                // Asks the list's parent to give the list focus, which lets a scrolling parent
                // bring the points history into view. The list must be attached to a parent, or
                // getParent returns null.
                a.pointsHistoryList.getParent().requestChildFocus(
                        a.pointsHistoryList, a.pointsHistoryList);
                return;

            case 9:
                i = RewardsActivity.DEFAULT_INDEX;
                if (a.isFinishing() || a.isDestroyed()) return;
                // The dialog only informs. Its dismiss listener passes mode 0 to
                // RewardsConfirmListener, so that listener runs whether the user taps Got It or
                // closes the dialog another way.
                new AlertDialog.Builder(a, R.style.Theme_Sangfy_Dialog)
                        .setTitle("🪙 Nimbo Coins & Economy")
                        .setMessage("• 100 Coins = ₹1.00 INR (Instant UPI Cashout)\n" +
                                "• Refer a friend: You get +100 Coins, friend gets +50 Coins\n" +
                                "• Daily Streak: Earn 10 Coins daily + 20 Coins Weekly Gift on Day 7\n" +
                                "• Profile Visitors: Unlock secret list of visitors for 7 days (₹10 / 1,000 Coins)\n" +
                                "• Anti-Fraud Protection: Devices and accounts are verified on our secure Cloud Functions servers\n" +
                                "• Minimum Withdrawal: 10,000 Coins (₹100.00 INR)")
                        .setPositiveButton("Got It", null).setOnDismissListener(new RewardsConfirmListener(a, 0)).show();
                return;

            case 10:
                i = RewardsActivity.DEFAULT_INDEX;
                a.showWithdrawSheet();
                return;

            case 11:
                // The button is disabled and relabelled before the request, so it cannot be tapped
                // again while the call is pending.
                a.claimDailyButton.setEnabled(false);
                a.claimDailyButton.setText("Claiming...");
                FirebaseHelper streakHelper = FirebaseHelper.getInstance();
                RewardsCallbackHandler streakCallback = new RewardsCallbackHandler(a, 19);
                String uid1 = streakHelper.getCurrentUid();
                // Without a signed-in user no request is made. The error goes straight to the same
                // callback that receives failures of the call.
                if (android.text.TextUtils.isEmpty(uid1)) {
                    streakCallback.onError("Not signed in");
                } else {
                    // The request body is only the app version info map from getAppVersionInfo.
                    java.util.HashMap params1 = FirebaseHelper.getAppVersionInfo();
                    // Success is dispatched with mode 22 and failure with mode 19, and both reach
                    // streakCallback.
                    FirebaseFunctions.getInstance()
                            .getCallable("claimDailyStreakReward")
                            .call(params1)
                            .addOnSuccessListener(new SuccessDispatcher(streakCallback, 22))
                            .addOnFailureListener(new FailureDispatcher(streakHelper, streakCallback, 19));
                }
                return;

            case 12:
                i = RewardsActivity.DEFAULT_INDEX;
                a.showStreakRules();
                return;

            case 13:
                i = RewardsActivity.DEFAULT_INDEX;
                a.showStreakRules();
                return;

            case 14:
                i = RewardsActivity.DEFAULT_INDEX;
                a.showStreakRules();
                return;

            case 15:
                i = RewardsActivity.DEFAULT_INDEX;
                String referralCode = a.getReferralCode();
                // An empty code stops here with a toast, and the clipboard is left untouched.
                if (android.text.TextUtils.isEmpty(referralCode)) {
                    Toast.makeText(a, "Referral code not available yet", Toast.LENGTH_SHORT).show();
                } else {
                    android.content.ClipboardManager clipboard =
                            (android.content.ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText(
                            "Nimbo Referral Code", referralCode);
                    // If the clipboard service is unavailable, nothing is copied and no toast
                    // appears.
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                        // Android 13+ shows its own clipboard confirmation
                        if (android.os.Build.VERSION.SDK_INT < 33) {
                            Toast.makeText(a, "Referral Code copied: " + referralCode + " 📋", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                return;

            case 16:
                i = RewardsActivity.DEFAULT_INDEX;
                String refCode = a.getReferralCode();
                // With a code, the copied store link gets a referrer parameter holding that code.
                // Without one, the plain link is copied.
                String msg = android.text.TextUtils.isEmpty(refCode)
                        ? "https://play.google.com/store/apps/details?id=com.example.nimbo"
                        : PathBuilder.concat("https://play.google.com/store/apps/details?id=com.example.nimbo&referrer=", refCode);
                // The code is read again for the toast text, so the toast names the code only when
                // one exists.
                String refCode2 = a.getReferralCode();
                android.content.ClipboardManager clip1 =
                        (android.content.ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData cl1 = android.content.ClipData.newPlainText("Nimbo Referral Link", msg);
                if (clip1 != null) {
                    clip1.setPrimaryClip(cl1);
                    if (android.os.Build.VERSION.SDK_INT < 33) {
                        Toast.makeText(a, android.text.TextUtils.isEmpty(refCode2) ? "Copied! 📋" : "Copied! Code: " + refCode2 + " 📋", Toast.LENGTH_SHORT).show();
                    }
                }
                return;

            case 17:
                i = RewardsActivity.DEFAULT_INDEX;
                a.finish();
                return;

            case 18:
                i = RewardsActivity.DEFAULT_INDEX;
                // The message and code are read on the main thread. The card is then built on
                // InviteCardRenderer's shared executor with the application context, and its
                // result goes to the callback created with mode 1.
                String msgWa = a.buildInviteMessage();
                String refCodeWa = a.getReferralCode();
                RewardsResultCallback callbackWa = new RewardsResultCallback(a, msgWa, 1);
                java.util.concurrent.ExecutorService exec2 = InviteCardRenderer.executor;
                Context appCtx2 = a.getApplicationContext();
                CoverLayoutRunnable captureTaskWa = new CoverLayoutRunnable(appCtx2, refCodeWa, callbackWa, 22);
                InviteCardRenderer.executor.execute(captureTaskWa);
                return;

            case 19:
                i = RewardsActivity.DEFAULT_INDEX;
                String msgTg = a.buildInviteMessage();
                String refCodeTg = a.getReferralCode();
                // Identical to action 18 except that the callback is created with mode 0.
                RewardsResultCallback callbackTg = new RewardsResultCallback(a, msgTg, 0);
                java.util.concurrent.ExecutorService exec = InviteCardRenderer.executor;
                Context appCtx = a.getApplicationContext();
                CoverLayoutRunnable captureTaskTg = new CoverLayoutRunnable(appCtx, refCodeTg, callbackTg, 22);
                InviteCardRenderer.executor.execute(captureTaskTg);
                return;

            case 20:
                i = RewardsActivity.DEFAULT_INDEX;
                // Action 20 only shares, while action 22 shares and then claims the share task.
                a.shareInvite();
                return;

            case 21:
                // The field is checked for emptiness before parsing, so a blank entry gets its own
                // error message.
                String rawCode = FirestoreQueries.textOf(a.applyReferralInput);
                if (android.text.TextUtils.isEmpty(rawCode)) {
                    a.applyReferralInput.setError("Enter a referral code");
                } else {
                    // Accepts a bare code, a link with a "referrer=" parameter or a "/r/<code>" link
                    String code;
                    if (android.text.TextUtils.isEmpty(rawCode)) {
                        code = "";
                    } else {
                        String trimmed = rawCode.trim();
                        // Example: "?referrer=ab12&src=x" keeps the text after "referrer=" up to
                        // the first &, giving "ab12". With no &, the whole remainder is kept.
                        if (trimmed.contains("referrer=")) {
                            String part = trimmed.substring(trimmed.indexOf("referrer=") + 9);
                            int amp = part.indexOf('&');
                            if (amp != -1) {
                                part = part.substring(0, amp);
                            }
                            trimmed = part;
                        } else if (trimmed.contains("/r/")) {
                            // Example: "site/r/ab12/extra?x=1" leaves "ab12/extra?x=1". The cut
                            // falls at the earlier of the first / (index 4) and the first ? (index
                            // 10), giving "ab12".
                            String part2 = trimmed.substring(trimmed.indexOf("/r/") + 3);
                            int slash = part2.indexOf('/');
                            int query = part2.indexOf('?');
                            int len = part2.length();
                            if (slash != -1) len = Math.min(len, slash);
                            if (query != -1) len = Math.min(len, query);
                            trimmed = part2.substring(0, len);
                        }
                        // Strips runs of @, *, #, quotes or whitespace from both ends only, then
                        // uppercases with the root locale so the result does not depend on the
                        // device language. For example, " @ab12' " becomes "AB12".
                        String clean = trimmed.replaceAll("^[@*#\"'\\s]+|[@*#\"'\\s]+$", "");
                        code = clean.trim().toUpperCase(java.util.Locale.ROOT);
                    }
                    // Input made only of stripped characters, such as "@@", ends up empty and is
                    // rejected here.
                    if (android.text.TextUtils.isEmpty(code)) {
                        a.applyReferralInput.setError("Enter a valid referral code");
                    } else {
                        String refCode3 = a.getReferralCode();
                        // The comparison ignores case, since the parsed code is uppercase while
                        // the stored code may not be.
                        if (!android.text.TextUtils.isEmpty(refCode3) && refCode3.equalsIgnoreCase(code)) {
                            a.applyReferralInput.setError("You cannot use your own referral code!");
                            Toast.makeText(a, "You cannot use your own referral code! Share it with friends to earn coins.", Toast.LENGTH_SHORT).show();
                        } else {
                            // The button is disabled before the request, so the same code cannot
                            // be submitted twice while the call is pending.
                            a.applyReferralButton.setEnabled(false);
                            String androidId = Settings.Secure.getString(a.getContentResolver(), Settings.Secure.ANDROID_ID);
                            // When no ANDROID_ID is available, a device id is formed from
                            // "device_" plus the letters and digits of Build.FINGERPRINT, or
                            // "device_unknown" if that is null. A non-empty deviceId is therefore
                            // sent.
                            if (androidId == null || androidId.trim().isEmpty()) {
                                StringBuilder sb = new StringBuilder("device_");
                                String fp = Build.FINGERPRINT;
                                sb.append(fp != null ? fp.replaceAll("[^a-zA-Z0-9]", "") : "unknown");
                                androidId = sb.toString();
                            }
                            FirebaseHelper referralHelper = FirebaseHelper.getInstance();
                            CompositeDelegate referralCallback = new CompositeDelegate(a, 21);
                            String uid2 = referralHelper.getCurrentUid();
                            if (android.text.TextUtils.isEmpty(uid2)) {
                                referralCallback.onError("Not signed in");
                            } else {
                                java.util.HashMap params2 = FirebaseHelper.getAppVersionInfo();
                                // The parsed code and the device id are added on top of the
                                // version info fields.
                                params2.put("referralCode", code);
                                if (!android.text.TextUtils.isEmpty(androidId)) {
                                    params2.put("deviceId", androidId);
                                }
                                // Success goes through ResultRouter with mode 0 and failure
                                // through FailureDispatcher with mode 26, and both reach
                                // referralCallback.
                                FirebaseFunctions.getInstance()
                                        .getCallable("claimReferralCode")
                                        .call(params2)
                                        .addOnSuccessListener(new ResultRouter(referralCallback, 0))
                                        .addOnFailureListener(new FailureDispatcher(referralHelper, referralCallback, 26));
                            }
                        }
                    }
                }
                return;

            case 22:
                i = RewardsActivity.DEFAULT_INDEX;
                a.shareInvite();
                // The task claim is sent right after shareInvite returns, without waiting for
                // any result from the share.
                a.claimTask("SHARE_REFERRAL");
                return;

            case 23:
                // Uses the same gate as action 0, keyed on followClaimable and the FOLLOW_PEOPLE
                // task.
                if (a.followClaimable) {
                    a.claimTask("FOLLOW_PEOPLE");
                } else {
                    Toast.makeText(a, "👥 Follow at least 1 person on Nimbo today to claim +10 Coins!", Toast.LENGTH_LONG).show();
                }
                return;

            default:
                // Without a new post today, the dialog only explains the requirement and sends no
                // claim.
                if (a.postClaimable) {
                    a.claimTask("DAILY_POST");
                } else {
                    new AlertDialog.Builder(a, R.style.Theme_Sangfy_Dialog)
                            .setTitle("📸 Share a Post or Story")
                            .setMessage("You haven't uploaded anything new today yet.\n\nShare a new post or story with your followers today to claim +15 Coins!")
                            .setPositiveButton("Got It", null).show();
                }
        }
    }
}
