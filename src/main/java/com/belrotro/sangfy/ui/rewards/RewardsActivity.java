/*
 * Runs the rewards screen: it shows the coin balance, a seven-day claim streak, referral sharing,
 * daily tasks, redeem buttons, a points history list and a UPI withdrawal sheet. onCreate binds
 * every view and gives each one a RewardsClickListener carrying an integer. It paints a default
 * streak state and closes the screen for signed-out users. Otherwise it shows a uid-derived
 * referral code, starts loading the user and attaches a live listener on the user's document,
 * which onDestroy removes. Fields such as referralCode, balanceCoins, activeMinutesToday and the
 * claimable flags are filled by the update methods and later read by the share, claim, usage and
 * withdraw paths. Task claims go to the "claimTaskReward" callable, and history is read from the
 * user's point_transactions subcollection.
 */
package com.belrotro.sangfy.ui.rewards;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.belrotro.sangfy.R;

import java.util.HashMap;
import java.util.Locale;

import unnamed.CompositeCallback;
import unnamed.SuccessDispatcher;
import unnamed.FailureDispatcher;
import unnamed.SessionActivity;
import unnamed.PresetClickListener;
import unnamed.MixedFeedAdapter;
import unnamed.StringFormatter;
import unnamed.PathBuilder;
import unnamed.UserDataCallback;
import unnamed.FirestoreQueries;
import unnamed.MultiDispatchAdapter;
import unnamed.FirebaseHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.functions.FirebaseFunctions;
import unnamed.RewardsClickListener;
import unnamed.CoverLayoutRunnable;
import unnamed.SecureMessenger;
import unnamed.CharCountWatcher;
import androidx.appcompat.app.AlertDialog;
import unnamed.Task2;
import unnamed.ErrorListener;
import unnamed.RewardsResultCallback;
import androidx.core.view.ViewCompat;
import unnamed.InsetsListener;
import unnamed.InviteCardRenderer;
import unnamed.DailyUsageTracker;
import unnamed.EdgeToEdgeHelper;
import unnamed.DismissClickListener;
import unnamed.TaggedAdapter;
import unnamed.ClickActionHandler;

public class RewardsActivity extends SessionActivity {
    public static final int REQUEST_CODE = 0;
    public static final int DEFAULT_INDEX = 0;

    public ImageView backRewardsButton;
    public View myRewardsButton;
    public NestedScrollView contentScrollView;

    public TextView heroPointsText, inrApproxText;
    public ImageView coinsInfoButton;
    public MaterialButton withdrawUpiButton;

    public TextView claimTitleText, claimBonusText;
    public MaterialButton claimDailyButton;

    public LinearLayout streakProgressLayout;
    public TextView streakResetTimerText;
    public ImageView streakNodeDay1, streakNodeDay2, streakNodeDay3, streakNodeDay4, streakNodeDay5, streakNodeDay6, streakNodeDay7;

    /**
     * These three hold the last postReady, likeReady and followReady values given to
     * updateTaskButtons, so the screen keeps the readiness state from the most recent refresh.
     */
    public boolean postClaimable = false;
    public boolean likeClaimable = false;
    public boolean followClaimable = false;
    /**
     * This is the minute count from the last updateTaskButtons call. checkUsageTask uses the
     * larger of this value and the local usage tracker's figure, so a higher count that has
     * already been synced still unlocks a task.
     */
    public int activeMinutesToday = 0;

    public TextView referralCodeText, referralLinkText, referralCountText, referralPointsText;
    public MaterialButton copyReferralButton;
    public LinearLayout shareWhatsAppButton, shareTelegramButton, shareMoreButton;
    public LinearLayout applyReferralLayout;
    public EditText applyReferralInput;
    public MaterialButton applyReferralButton;

    public MaterialButton taskShareReferralButton, taskFollowButton, taskDailyPostButton, taskDailyLikeButton;
    public MaterialButton taskUse10MinButton, taskUse20MinButton, taskUse30MinButton;
    public TextView taskUse10Subtitle, taskUse20Subtitle, taskUse30Subtitle;

    public MaterialButton redeemBoostProfileButton, redeemVisitorsButton, redeemVerifiedBadgeButton;

    public TextView historySeeAllButton, noHistoryText;
    public ProgressBar historyLoadingBar;
    public RecyclerView pointsHistoryList;
    public MixedFeedAdapter pointsHistoryAdapter;

    /**
     * The snapshot registration is created at the end of onCreate and removed in onDestroy. It
     * stays null when onCreate returns early for a signed-out user.
     */
    public ListenerRegistration userListener;
    /**
     * showWithdrawSheet reads this balance and displays it both as coins and as coins divided by
     * 100 in rupees.
     */
    public long balanceCoins = 0;
    /**
     * The code starts empty. getReferralCode treats empty, or "Loading..." in any letter case, as
     * not yet loaded and substitutes the uid-derived fallback code.
     */
    public String referralCode = "";

    public boolean claimInProgress = false;
    public boolean historyLoading = false;

    /**
     * The day starts at 0, so the first updateStreakNodes call in onCreate draws the state for a
     * user with no streak.
     */
    public int streakDay = 0;
    public long lastClaimTime = 0;
    public boolean rewardsLoaded = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge is applied before setContentView, and the insets listener is attached to
        // the root layout right after inflation.
        EdgeToEdgeHelper.applyEdgeToEdge(this);
        setContentView(R.layout.activity_rewards);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.rootRewardsLayout), new InsetsListener(5));

        backRewardsButton   = findViewById(R.id.btnBackRewards);
        myRewardsButton     = findViewById(R.id.btnMyRewards);
        contentScrollView   = findViewById(R.id.scrollRewardsContent);

        heroPointsText      = findViewById(R.id.txtHeroPoints);
        inrApproxText       = findViewById(R.id.txtInrApprox);
        coinsInfoButton     = findViewById(R.id.btnCoinsInfo);
        withdrawUpiButton   = findViewById(R.id.btnWithdrawUpi);

        claimTitleText      = findViewById(R.id.txtClaimTitle);
        claimBonusText      = findViewById(R.id.txtClaimBonusValue);
        TextView claimIntervalText = findViewById(R.id.txtClaimInterval);
        claimDailyButton    = findViewById(R.id.btnClaimDaily);

        streakProgressLayout = findViewById(R.id.layoutStreakProgress);
        streakResetTimerText = findViewById(R.id.txtStreakResetTimer);
        streakNodeDay1      = findViewById(R.id.nodeDay1);
        streakNodeDay2      = findViewById(R.id.nodeDay2);
        streakNodeDay3      = findViewById(R.id.nodeDay3);
        streakNodeDay4      = findViewById(R.id.nodeDay4);
        streakNodeDay5      = findViewById(R.id.nodeDay5);
        streakNodeDay6      = findViewById(R.id.nodeDay6);
        streakNodeDay7      = findViewById(R.id.nodeDay7);

        referralCodeText    = findViewById(R.id.txtReferralCodeDisplay);
        referralLinkText    = findViewById(R.id.txtReferralLink);
        referralCountText   = findViewById(R.id.txtReferralCount);
        referralPointsText  = findViewById(R.id.txtReferralPointsEarned);
        copyReferralButton  = findViewById(R.id.btnCopyReferral);
        shareWhatsAppButton = findViewById(R.id.btnShareWhatsApp);
        shareTelegramButton = findViewById(R.id.btnShareTelegram);
        shareMoreButton     = findViewById(R.id.btnShareMore);
        applyReferralLayout = findViewById(R.id.layoutApplyReferral);
        applyReferralInput  = findViewById(R.id.etApplyReferralCode);
        applyReferralButton = findViewById(R.id.btnApplyReferralCode);

        taskShareReferralButton = findViewById(R.id.btnTaskShareReferral);
        taskFollowButton        = findViewById(R.id.btnTaskFollow);
        taskDailyPostButton     = findViewById(R.id.btnTaskDailyPost);
        taskDailyLikeButton     = findViewById(R.id.btnTaskDailyLike);

        taskUse10MinButton      = findViewById(R.id.btnTaskUse10Min);
        taskUse20MinButton      = findViewById(R.id.btnTaskUse20Min);
        taskUse30MinButton      = findViewById(R.id.btnTaskUse30Min);
        taskUse10Subtitle       = findViewById(R.id.txtTaskUse10Subtitle);
        taskUse20Subtitle       = findViewById(R.id.txtTaskUse20Subtitle);
        taskUse30Subtitle       = findViewById(R.id.txtTaskUse30Subtitle);

        redeemBoostProfileButton    = findViewById(R.id.btnRedeemBoostProfile);
        redeemVisitorsButton        = findViewById(R.id.btnRedeemVisitors);
        redeemVerifiedBadgeButton   = findViewById(R.id.btnRedeemVerifiedBadge);

        historySeeAllButton     = findViewById(R.id.btnHistorySeeAll);
        historyLoadingBar       = findViewById(R.id.progressHistoryLoading);
        noHistoryText           = findViewById(R.id.txtNoHistory);
        pointsHistoryList       = findViewById(R.id.rvPointsHistory);

        // Every view gets the same listener class with this activity and a different integer. The
        // integers do not follow the view order: the like task uses 0 and the back button uses 17.
        // Keep each value paired with its view when rewiring.
        backRewardsButton.setOnClickListener(new RewardsClickListener(this, 17));
        myRewardsButton.setOnClickListener(new RewardsClickListener(this, 3));
        coinsInfoButton.setOnClickListener(new RewardsClickListener(this, 9));
        withdrawUpiButton.setOnClickListener(new RewardsClickListener(this, 10));
        claimDailyButton.setOnClickListener(new RewardsClickListener(this, 11));

        // The null-guarded views may be absent from the layout. The unguarded setOnClickListener
        // calls throw NullPointerException if their ids are missing.
        if (streakProgressLayout != null) {
            streakProgressLayout.setOnClickListener(new RewardsClickListener(this, 12));
        }
        if (streakNodeDay7 != null) {
            streakNodeDay7.setOnClickListener(new RewardsClickListener(this, 13));
        }
        if (streakResetTimerText != null) {
            streakResetTimerText.setOnClickListener(new RewardsClickListener(this, 14));
        }
        if (referralCodeText != null) {
            referralCodeText.setOnClickListener(new RewardsClickListener(this, 15));
        }

        copyReferralButton.setOnClickListener(new RewardsClickListener(this, 16));
        shareWhatsAppButton.setOnClickListener(new RewardsClickListener(this, 18));
        shareTelegramButton.setOnClickListener(new RewardsClickListener(this, 19));
        shareMoreButton.setOnClickListener(new RewardsClickListener(this, 20));
        applyReferralButton.setOnClickListener(new RewardsClickListener(this, 21));

        if (taskShareReferralButton != null) taskShareReferralButton.setOnClickListener(new RewardsClickListener(this, 22));
        if (taskFollowButton != null)        taskFollowButton.setOnClickListener(new RewardsClickListener(this, 23));
        if (taskDailyPostButton != null)     taskDailyPostButton.setOnClickListener(new RewardsClickListener(this, 24));
        if (taskDailyLikeButton != null)     taskDailyLikeButton.setOnClickListener(new RewardsClickListener(this, 0));

        if (taskUse10MinButton != null)      taskUse10MinButton.setOnClickListener(new RewardsClickListener(this, 1));
        if (taskUse20MinButton != null)      taskUse20MinButton.setOnClickListener(new RewardsClickListener(this, 2));
        if (taskUse30MinButton != null)      taskUse30MinButton.setOnClickListener(new RewardsClickListener(this, 4));

        redeemBoostProfileButton.setOnClickListener(new RewardsClickListener(this, 5));
        redeemVisitorsButton.setOnClickListener(new RewardsClickListener(this, 6));
        redeemVerifiedBadgeButton.setOnClickListener(new RewardsClickListener(this, 7));

        historySeeAllButton.setOnClickListener(new RewardsClickListener(this, 8));

        // The history adapter starts empty. The list gets a vertical LinearLayoutManager before
        // the adapter is set, so rows can be laid out once data arrives.
        pointsHistoryAdapter = new MixedFeedAdapter();
        pointsHistoryList.setLayoutManager(new LinearLayoutManager(this));
        pointsHistoryList.setAdapter(pointsHistoryAdapter);

        // The streak is painted before any data arrives. With streakDay 0 and canClaim true,
        // completedNodes is 1: node 1 shows the active gift, nodes 2 to 7 are locked, the title
        // reads "Daily Claim (Day 1)" and the timer reads the streak-reset prompt.
        updateStreakNodes(streakDay, true);

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Without a signed-in user the screen shows a toast and finishes. The return skips all
        // Firebase setup, so no listener is registered and userListener stays null.
        if (user == null) {
            Toast.makeText(this, "Please log in to view rewards", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // FirebaseUser implements UserInfo, so this assignment is only a widening reference to the
        // same object.
        UserInfo userInfo = user;
        String uid = userInfo.getUid();
        // A code derived from the uid is shown at once, so the referral views and share actions
        // have a code before the user document loads.
        setReferralCode(FirebaseHelper.getInstance().makeFallbackCode(uid));

        // The uid and email are passed to loadUser. Its outcome is handled by an ErrorListener
        // that holds this activity and the uid.
        FirebaseHelper.getInstance().loadUser(uid, userInfo.getEmail(),
                new ErrorListener(2, this, uid));

        // Live updates of the user's document
        userListener = FirebaseHelper.getInstance().firestore.collection("users").document(uid)
                .addSnapshotListener(new UserDataCallback(new TaggedAdapter(this, 20), 2));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers the signed-out path where onCreate returned before registering the
        // listener.
        if (userListener != null) userListener.remove();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Usage is synced on every resume with no completion callback, so nothing on screen waits
        // for this call.
        DailyUsageTracker.getInstance(this).syncUsage(true, null);
    }

    public final void setReferralCode(String code) {
        // Null or empty input is ignored, so a blank value can never overwrite the code already
        // shown.
        if (TextUtils.isEmpty(code)) return;
        referralCode = code;
        if (referralCodeText != null) {
            referralCodeText.setText(code);
        }
        if (referralLinkText != null) {
            // The code becomes the Play Store referrer parameter. For example, code ABC12 gives a
            // link ending in "&referrer=ABC12".
            referralLinkText.setText("https://play.google.com/store/apps/details?id=com.belrotro.sangfy&referrer=" + code);
        }
    }

    public final void showStreakRules() {
        // No dialog is built once the activity is finishing or destroyed, because showing one then
        // can throw for a missing window.
        if (isFinishing() || isDestroyed()) return;
        new AlertDialog.Builder(this, R.style.Theme_Sangfy_Dialog)
                .setTitle("🎁 7-Day Streak Gift Offer (+20 Coins)")
                .setMessage("🔥 How the Gift Offer Works:\n\n" +
                        "• Day 1 to Day 6: Earn +10 Coins each day.\n" +
                        "• Day 7: Unlock the exclusive +20 Coins Weekly Gift Box! 🎁\n\n" +
                        "⚠️ Strict Consecutive Streak Rule:\n" +
                        "You must claim your daily reward every day consecutively without missing any day.\n\n" +
                        "If you miss claiming on any day, your streak will break immediately and reset back to Day 1. You will NOT be able to claim the Gift Offer until you successfully complete a full 7-day streak!")
                .setPositiveButton("Understood", null)
                .show();
    }

    // canClaim: today's reward is still open; otherwise currentDay already includes today's claim
    public final void updateStreakNodes(int currentDay, boolean canClaim) {
        ImageView[] nodes = {streakNodeDay1, streakNodeDay2, streakNodeDay3, streakNodeDay4, streakNodeDay5, streakNodeDay6, streakNodeDay7};
        // completedNodes counts the nodes to fill, capped at 7. For example, canClaim true with
        // currentDay 3 gives 4 (days 1 to 3 checked, day 4 active), while canClaim false with
        // currentDay 3 gives 3 checked nodes. With canClaim true, currentDay 6 or more reaches 7
        // and switches to the weekly gift texts.
        int completedNodes = canClaim ? Math.min(7, currentDay + 1) : Math.min(7, currentDay);

        for (int i = 0; i < 7; i++) {
            // A node missing from the layout is skipped, but its index still maps to the same day
            // number.
            if (nodes[i] == null) continue;
            int day = i + 1;

            // When the day is still claimable, the node at completedNodes is the highlighted
            // active gift and only earlier nodes get a check. After claiming, every node up to
            // completedNodes gets a check.
            if (canClaim) {
                if (day < completedNodes) {
                    nodes[i].setBackgroundResource(R.drawable.bg_streak_node_completed);
                    nodes[i].setImageResource(R.drawable.ic_check_circle);
                    nodes[i].setColorFilter(Color.WHITE);
                } else if (day == completedNodes) {
                    nodes[i].setBackgroundResource(R.drawable.bg_streak_node_active);
                    nodes[i].setImageResource(R.drawable.ic_gift);
                    nodes[i].setColorFilter(Color.WHITE);
                } else {
                    nodes[i].setBackgroundResource(R.drawable.bg_streak_node_locked);
                    nodes[i].setImageResource(R.drawable.ic_gift);
                    nodes[i].setColorFilter(Color.parseColor("#A78BFA"));
                }
            } else {
                if (day <= completedNodes) {
                    nodes[i].setBackgroundResource(R.drawable.bg_streak_node_completed);
                    nodes[i].setImageResource(R.drawable.ic_check_circle);
                    nodes[i].setColorFilter(Color.WHITE);
                } else {
                    nodes[i].setBackgroundResource(R.drawable.bg_streak_node_locked);
                    nodes[i].setImageResource(R.drawable.ic_gift);
                    nodes[i].setColorFilter(Color.parseColor("#A78BFA"));
                }
            }
        }

        if (canClaim) {
            // The claim button is enabled only in this branch. The else branch disables it, so a
            // second claim cannot be tapped until a refresh passes canClaim true again.
            claimDailyButton.setEnabled(true);
            // In this branch, 7 or more means the pending claim is day 7, which shows the +20 gift
            // text and colour instead of +10.
            if (completedNodes >= 7) {
                claimTitleText.setText("Weekly Gift Claim 🎁");
                claimBonusText.setText("+20 Coins");
                streakResetTimerText.setText("🎁 Day 7 Weekly Gift Box Ready!");
                claimDailyButton.setText("Claim Gift (+20) 🎁");
                StringFormatter.applyColor("#EAB308", claimDailyButton);
            } else {
                claimTitleText.setText("Daily Claim (Day " + completedNodes + ")");
                claimBonusText.setText("+10 Coins");
                // currentDay 0 with a claim open means the user has no running streak, so the
                // timer shows the reset prompt instead of a streak count.
                if (currentDay == 0) {
                    streakResetTimerText.setText("⚠️ Streak Reset! Claim Day 1");
                } else {
                    streakResetTimerText.setText("🔥 " + currentDay + " Day Streak");
                }
                claimDailyButton.setText("Claim Now (+10)");
                StringFormatter.applyColor("#A855F7", claimDailyButton);
            }
        } else {
            claimDailyButton.setEnabled(false);
            claimDailyButton.setText("Claimed Today ✓");
            StringFormatter.applyColor("#372554", claimDailyButton);

            // After a claim, 7 nodes means the week's gift is done. For example, currentDay 7 with
            // canClaim false shows "Weekly Gift Claimed" and the cycle-complete text.
            if (completedNodes >= 7) {
                claimTitleText.setText("Weekly Gift Claimed 🎁");
                claimBonusText.setText("+20 Coins");
                streakResetTimerText.setText("🎉 7-Day Cycle Complete! Resets tomorrow");
            } else {
                claimTitleText.setText("Daily Claim (Day " + completedNodes + ")");
                claimBonusText.setText("+10 Coins");
                // Here completedNodes equals currentDay capped at 6, so the count shown includes
                // today's claim.
                streakResetTimerText.setText("🔥 " + completedNodes + " Day Streak");
            }
        }
    }

    // The *Pending flags are true while a task has not been claimed yet
    public final void updateTaskButtons(boolean followPending, boolean sharePending, boolean postPending,
            boolean likePending, boolean postReady, boolean likeReady, boolean followReady,
            boolean use10Claimed, boolean use20Claimed, boolean use30Claimed, int activeMinutes) {
        // The readiness flags and minutes are stored before any button is touched, so they stay
        // current even when some buttons are absent.
        postClaimable = postReady;
        likeClaimable = likeReady;
        followClaimable = followReady;
        activeMinutesToday = activeMinutes;

        // Follow, post and like each have three states. A task not pending shows a disabled
        // "Claimed ✓". A pending task that is ready shows an enabled claim label. A pending task
        // that is not ready shows an enabled action label.
        if (taskFollowButton != null) {
            if (!followPending) {
                taskFollowButton.setEnabled(false);
                taskFollowButton.setText("Claimed ✓");
                StringFormatter.applyColor("#059669", taskFollowButton);
            } else if (followReady) {
                taskFollowButton.setEnabled(true);
                taskFollowButton.setText("🪙10  Claim");
                StringFormatter.applyColor("#7C3AED", taskFollowButton);
            } else {
                taskFollowButton.setEnabled(true);
                taskFollowButton.setText("Follow 👥");
                StringFormatter.applyColor("#4C1D95", taskFollowButton);
            }
        }

        if (taskShareReferralButton != null) {
            // The share task has only two states, because it has no readiness flag: pending stays
            // enabled with its reward label, and done is disabled.
            if (sharePending) {
                taskShareReferralButton.setEnabled(true);
                taskShareReferralButton.setText("🪙10  Share");
                StringFormatter.applyColor("#7C3AED", taskShareReferralButton);
            } else {
                taskShareReferralButton.setEnabled(false);
                taskShareReferralButton.setText("Claimed ✓");
                StringFormatter.applyColor("#059669", taskShareReferralButton);
            }
        }

        if (taskDailyPostButton != null) {
            if (!postPending) {
                taskDailyPostButton.setEnabled(false);
                taskDailyPostButton.setText("Claimed ✓");
                StringFormatter.applyColor("#059669", taskDailyPostButton);
            } else if (postReady) {
                taskDailyPostButton.setEnabled(true);
                taskDailyPostButton.setText("🪙15  Claim");
                StringFormatter.applyColor("#7C3AED", taskDailyPostButton);
            } else {
                taskDailyPostButton.setEnabled(true);
                taskDailyPostButton.setText("Post 📸");
                StringFormatter.applyColor("#4C1D95", taskDailyPostButton);
            }
        }

        if (taskDailyLikeButton != null) {
            if (!likePending) {
                taskDailyLikeButton.setEnabled(false);
                taskDailyLikeButton.setText("Claimed ✓");
                StringFormatter.applyColor("#059669", taskDailyLikeButton);
            } else if (likeReady) {
                taskDailyLikeButton.setEnabled(true);
                taskDailyLikeButton.setText("🪙10  Claim");
                StringFormatter.applyColor("#7C3AED", taskDailyLikeButton);
            } else {
                taskDailyLikeButton.setEnabled(true);
                taskDailyLikeButton.setText("Like ❤️");
                StringFormatter.applyColor("#4C1D95", taskDailyLikeButton);
            }
        }

        // The subtitle always shows the raw minute count against the target, even after the task
        // is claimed.
        if (taskUse10Subtitle != null) {
            taskUse10Subtitle.setText("Active time today: " + activeMinutes + " / 10 min");
        }
        // The claimed flag is checked before the minutes. For example, 12 minutes with nothing
        // claimed gives "🪙10 Claim" here, while the 20-minute button shows "12/20 min" and stays
        // enabled.
        if (taskUse10MinButton != null) {
            if (use10Claimed) {
                taskUse10MinButton.setEnabled(false);
                taskUse10MinButton.setText("Claimed ✓");
                StringFormatter.applyColor("#059669", taskUse10MinButton);
            } else if (activeMinutes >= 10) {
                taskUse10MinButton.setEnabled(true);
                taskUse10MinButton.setText("🪙10  Claim");
                StringFormatter.applyColor("#7C3AED", taskUse10MinButton);
            } else {
                taskUse10MinButton.setEnabled(true);
                taskUse10MinButton.setText(activeMinutes + "/10 min");
                StringFormatter.applyColor("#3B1B54", taskUse10MinButton);
            }
        }

        if (taskUse20Subtitle != null) {
            taskUse20Subtitle.setText("Active time today: " + activeMinutes + " / 20 min");
        }
        if (taskUse20MinButton != null) {
            if (use20Claimed) {
                taskUse20MinButton.setEnabled(false);
                taskUse20MinButton.setText("Claimed ✓");
                StringFormatter.applyColor("#059669", taskUse20MinButton);
            } else if (activeMinutes >= 20) {
                taskUse20MinButton.setEnabled(true);
                taskUse20MinButton.setText("🪙15  Claim");
                StringFormatter.applyColor("#7C3AED", taskUse20MinButton);
            } else {
                taskUse20MinButton.setEnabled(true);
                taskUse20MinButton.setText(activeMinutes + "/20 min");
                StringFormatter.applyColor("#3B1B54", taskUse20MinButton);
            }
        }

        if (taskUse30Subtitle != null) {
            taskUse30Subtitle.setText("Active time today: " + activeMinutes + " / 30 min");
        }
        if (taskUse30MinButton != null) {
            if (use30Claimed) {
                taskUse30MinButton.setEnabled(false);
                taskUse30MinButton.setText("Claimed ✓");
                StringFormatter.applyColor("#059669", taskUse30MinButton);
            } else if (activeMinutes >= 30) {
                taskUse30MinButton.setEnabled(true);
                taskUse30MinButton.setText("🪙20  Claim");
                StringFormatter.applyColor("#7C3AED", taskUse30MinButton);
            } else {
                taskUse30MinButton.setEnabled(true);
                taskUse30MinButton.setText(activeMinutes + "/30 min");
                StringFormatter.applyColor("#3B1B54", taskUse30MinButton);
            }
        }
    }

    public final String buildInviteMessage() {
        // Both values come from getReferralCode, so while the real code is unavailable they hold
        // the uid-derived fallback.
        String code = getReferralCode();
        String refCode = getReferralCode();
        // The store link includes the referrer parameter only when a code is available; otherwise
        // the bare store link is appended.
        return PathBuilder.buildMessage(
                "🎁 *You're invited to join Sangfy!* 🌟\n\n" +
                "Hey! Join me on *Sangfy* — the coolest app to chat, make private HD audio/video calls, and earn real cash rewards daily! 🚀\n\n" +
                "🔥 *Use my exclusive Referral Code:*\n" +
                "👉  *",
                code,
                "*  👈\n\n" +
                "🎁 *What you get:*\n" +
                "✨ *+50 FREE Welcome Coins* instantly\n" +
                "✨ Direct UPI cash withdrawal to bank\n" +
                "✨ Daily Login Streak rewards\n" +
                "✨ End-to-End Encrypted private messaging\n\n" +
                "📲 *Download from Play Store & claim your +50 Coins:*\n",
                !TextUtils.isEmpty(refCode) ? PathBuilder.concat("https://play.google.com/store/apps/details?id=com.belrotro.sangfy&referrer=", refCode) : "https://play.google.com/store/apps/details?id=com.belrotro.sangfy"
        );
    }

    // Falls back to a code derived from the uid until the real code has loaded
    public final String getReferralCode() {
        // The literal check lets a "Loading..." placeholder fall through to the fallback as well.
        if (TextUtils.isEmpty(referralCode) || "Loading...".equalsIgnoreCase(referralCode)) {
            // The fallback is rebuilt from the current uid on each call rather than cached.
            return FirebaseHelper.getInstance().makeFallbackCode(
                    FirebaseHelper.getInstance().getCurrentUid());
        }
        return referralCode;
    }

    // Renders the invite card in the background, then hands it to the share callback
    public final void shareInvite() {
        // The message and code are built on the calling thread before the background work starts,
        // so the task receives fixed strings.
        String message = buildInviteMessage();
        String code = getReferralCode();
        // The callback carries the finished message and this activity. The render task passes its
        // result to it.
        RewardsResultCallback callback = new RewardsResultCallback(this, message, 2);
        // The render task receives the application context, while the activity reaches the task
        // only through the callback.
        Context applicationContext = getApplicationContext();
        CoverLayoutRunnable renderTask = new CoverLayoutRunnable(applicationContext, code, callback, 22);
        // The render runs on InviteCardRenderer's shared executor, so this method returns at once
        // without waiting for the card.
        InviteCardRenderer.executor.execute(renderTask);
    }

    // Shares the invite text through the system chooser when the chosen app can't be started
    public final void shareFallback() {
        // A plain-text ACTION_SEND with the invite message is wrapped in a chooser, so the user
        // always picks the target app.
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, buildInviteMessage());
        startActivity(android.content.Intent.createChooser(intent, "Invite friends to Sangfy"));
    }

    public final void claimTask(String taskType) {
        // btn stays null for an unknown task type, and the request is still sent. Both follow type
        // strings map to the same follow button.
        View btn = null;
        if ("SHARE_REFERRAL".equals(taskType)) btn = taskShareReferralButton;
        else if ("FOLLOW_PEOPLE".equals(taskType) || "FOLLOW_5_PEOPLE".equals(taskType)) btn = taskFollowButton;
        else if ("DAILY_POST".equals(taskType)) btn = taskDailyPostButton;
        else if ("DAILY_LIKE".equals(taskType)) btn = taskDailyLikeButton;
        else if ("USE_APP_10_MIN".equals(taskType)) btn = taskUse10MinButton;
        else if ("USE_APP_20_MIN".equals(taskType)) btn = taskUse20MinButton;
        else if ("USE_APP_30_MIN".equals(taskType)) btn = taskUse30MinButton;

        // The button is disabled before the request so repeated taps cannot send duplicate claims.
        // SecureMessenger receives the same button along with the task type.
        if (btn != null) btn.setEnabled(false);

        FirebaseHelper helper = FirebaseHelper.getInstance();
        SecureMessenger callback = new SecureMessenger(this, btn, taskType, (byte) 0);
        // Without a uid, the error callback runs at once with "Not signed in" and no network call
        // is made.
        if (TextUtils.isEmpty(helper.getCurrentUid())) {
            callback.onError("Not signed in");
        } else {
            // The request map starts from the app version info, then taskType is added, so the
            // callable receives both.
            HashMap data = FirebaseHelper.getAppVersionInfo();
            data.put("taskType", taskType);
            // Success and failure are routed through dispatcher objects. The failure dispatcher
            // also gets the FirebaseHelper instance.
            FirebaseFunctions.getInstance().getHttpsCallable("claimTaskReward").call(data)
                    .addOnSuccessListener(new SuccessDispatcher(callback, 29))
                    .addOnFailureListener(new FailureDispatcher(helper, callback, 25));
        }
    }

    public final void checkUsageTask(int requiredMinutes, String taskType) {
        // The tracker's figure is divided by 60 and truncated, so 599 becomes 9. The larger of
        // that and activeMinutesToday is used. For example, tracker 540 and activeMinutesToday 11
        // give 11.
        int currentMinutes = Math.max((int)(DailyUsageTracker.getInstance(this).getTodayUsage() / 60), activeMinutesToday);
        if (currentMinutes >= requiredMinutes) {
            // When the threshold is met, usage is synced first, and the Task2 callback receives
            // this activity and the task type.
            DailyUsageTracker.getInstance(this).syncUsage(true, new Task2(this, taskType, 0));
        } else {
            // Below the threshold, a dialog shows the shortfall. For example, required 20 and
            // current 12 tell the user to use the app for 8 more minutes.
            new AlertDialog.Builder(this, R.style.Theme_Sangfy_Dialog)
                .setTitle("⏱️ " + requiredMinutes + " Min App Usage Task")
                .setMessage(FirestoreQueries.format(
                        "You have actively used Sangfy for ", currentMinutes,
                        " min today.\n\nUse the app for ", requiredMinutes - currentMinutes, " more minutes today to unlock this coin reward! ⏳"))
                .setPositiveButton("Keep Browsing", null)
                .show();
        }
    }

    public final void showWithdrawSheet() {
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.Theme_Sangfy_BottomSheetDialog);
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_upi_withdrawal, null);
        dialog.setContentView(view);

        TextView txtAvailableCoins = view.findViewById(R.id.txtSheetAvailableCoins);
        ImageView btnClose = view.findViewById(R.id.btnCloseWithdrawSheet);
        EditText etUpiId = view.findViewById(R.id.etWithdrawUpiId);
        EditText etCustomCoins = view.findViewById(R.id.etCustomWithdrawCoins);
        TextView txtPreview = view.findViewById(R.id.txtCalculatedInrPreview);
        MaterialButton btnSubmit = view.findViewById(R.id.btnSubmitUpiWithdrawal);
        ProgressBar progressWithdraw = view.findViewById(R.id.progressWithdrawLoading);

        TextView chip100 = view.findViewById(R.id.chipAmount100);
        TextView chip200 = view.findViewById(R.id.chipAmount200);
        TextView chip500 = view.findViewById(R.id.chipAmount500);
        TextView chip1000 = view.findViewById(R.id.chipAmount1000);

        // Coins are shown with locale grouping and divided by 100 for rupees. For example, 12345
        // coins render as "12,345 Coins (≈ ₹123.45 INR)" in an English locale.
        txtAvailableCoins.setText(String.format(Locale.getDefault(), "Balance: %,d Coins (≈ ₹%.2f INR)", balanceCoins, balanceCoins / 100.0));

        btnClose.setOnClickListener(new DismissClickListener(dialog, 29));

        // Each preset chip writes into the custom coins field through a PresetClickListener with
        // its own integer. Chips missing from the layout are skipped.
        if (chip100 != null) chip100.setOnClickListener(new PresetClickListener(etCustomCoins, 2));
        if (chip200 != null) chip200.setOnClickListener(new PresetClickListener(etCustomCoins, 3));
        if (chip500 != null) chip500.setOnClickListener(new PresetClickListener(etCustomCoins, 4));
        if (chip1000 != null) chip1000.setOnClickListener(new PresetClickListener(etCustomCoins, 5));

        // The watcher updates the preview text whenever the custom coins field changes.
        etCustomCoins.addTextChangedListener(new CharCountWatcher(txtPreview, 1));
        // The submit handler receives the UPI field, the coins field, the button, the progress bar
        // and the dialog.
        btnSubmit.setOnClickListener(new ClickActionHandler(this, etUpiId, etCustomCoins, btnSubmit, progressWithdraw, dialog, 5));

        dialog.show();
    }

    // Loads the latest 50 point transactions, newest first
    public static void loadPointsHistory(final RewardsActivity activity) {
        // With no current uid, the method returns without a query, so no callback runs.
        String uid = FirebaseHelper.getInstance().getCurrentUid();
        if (!TextUtils.isEmpty(uid)) {
            FirebaseHelper helper = FirebaseHelper.getInstance();
            CompositeCallback callback = new CompositeCallback(activity, 20);
            // The query reads users/{uid}/point_transactions, sorted by createdAt descending and
            // limited to 50 documents. Success and failure both go through the same
            // CompositeCallback bound to the activity.
            PathBuilder.subcollection(helper.firestore, "users", uid, "point_transactions").orderBy("createdAt", Query.Direction.DESCENDING).limit(50L).get()
                    .addOnSuccessListener(new SuccessDispatcher(callback, 27))
                    .addOnFailureListener(new FailureDispatcher(callback, 23));
        }
    }
}
