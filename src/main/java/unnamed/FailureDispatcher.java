/*
 * Handles a task failure in one of many ways, chosen by caseId. The target is stored as a plain
 * Object and cast inside each case to the type that case expects, so a mismatched caseId and
 * target only fails with ClassCastException when a failure arrives. The cases pass the error
 * message on, run a fallback, count down or count up, or reset a screen's loading and label state.
 * Any caseId not listed, including values above 27, goes to the default branch and treats the
 * target as a SearchActivity.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.appcheck.internal.DefaultTokenRefresher;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.auth.LoginActivity;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.belrotro.sangfy.ui.notifications.NotificationsActivity;
import com.belrotro.sangfy.ui.profile.AccountCenterActivity;
import com.belrotro.sangfy.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Shared failure listener; {@code caseId} selects how the failure is handed to {@code target}.
 */
public final class FailureDispatcher implements OnFailureListener {
    public final int caseId;
    public final Object target;

    public FailureDispatcher(final FirebaseHelper helper, final Object request, final int caseId) {
        this.caseId = caseId;
        this.target = request;
    }

    public FailureDispatcher(final Object target, final int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onFailure(final Exception e) {
        // Each case reads target only through its own cast, so adding a case means pairing a new
        // id with a target of the matching type.
        switch (caseId) {
            // AccountCenterActivity — fall back to default profile labels
            case 0: {
                AccountCenterActivity a = (AccountCenterActivity) target;
                if (a.displayNameText != null) {
                    String name = a.currentUser.getDisplayName();
                    // When the user has no display name, a fixed label is shown; the username
                    // label is always reset to a placeholder.
                    a.displayNameText.setText(name != null ? name : "Sangfy User");
                }
                if (a.usernameText != null) a.usernameText.setText("@user");
                break;
            }
            // The raw message is passed on and may be null, because Throwable.getMessage returns
            // null when no message was set.
            case 1: {
                ((MediaDataManager) target).onAiError(e.getMessage());
                break;
            }
            case 2: {
                // LoginActivity — the account restore failed
                Toast.makeText((LoginActivity) ((ActivityHolder) target).activity, "Failed to restore account: " + e.getMessage(), Toast.LENGTH_LONG).show();
                break;
            }
            case 3: {
                e.getMessage();
                // Counting down releases any thread waiting on the latch, so a failure does not
                // leave that thread blocked; a null latch is skipped.
                CountDownLatch latch = (CountDownLatch) target;
                if (latch != null) latch.countDown();
                break;
            }
            case 4: {
                MultiTask mt = (MultiTask) target;
                // Cases 4 and 5 behave the same: both report an attempt result of 0L with the flag
                // set to true, and a null MultiTask is skipped.
                if (mt != null) mt.onAttemptResult(0L, true);
                break;
            }
            case 5: {
                MultiTask mt = (MultiTask) target;
                if (mt != null) mt.onAttemptResult(0L, true);
                break;
            }
            // record the member with the default role
            case 6: {
                // The cache entry is keyed by the target string and holds the role "Member" with
                // an empty second field.
                MessageAdapter.senderCache.put((String) target, new String[]{"Member", ""});
                break;
            }
            // nothing to do on failure
            case 7: {
                break;
            }
            case 8: {
                e.getMessage();
                Runnable action = (Runnable) target;
                // Cases 8 and 12 are the same: the fallback Runnable is run unless it is null.
                if (action != null) action.run();
                break;
            }
            case 9: {
                // The refresher and the exception are handed to the refresher's static a method.
                DefaultTokenRefresher.a((DefaultTokenRefresher) target, e);
                break;
            }
            // DiscoverFragment — stop loading and show whatever is there
            case 10: {
                DiscoverFragment f = (DiscoverFragment) target;
                if (f.swipeRefresh != null) f.swipeRefresh.setRefreshing(false);
                f.loading = false;
                if (f.shimmerView != null) { f.shimmerView.stopShimmer(); f.shimmerView.setVisibility(View.GONE); }
                // The user list is replaced with an empty list when null, so applyFilters always
                // has a list to work on after a failed load.
                if (f.users == null) f.users = new ArrayList<>();
                f.applyFilters();
                break;
            }
            // MessageViewHolder — reset to the "follow" state
            case 11: {
                MessageViewHolder vh = (MessageViewHolder) target;
                // Text, tag and background are set together so the three stay in step for the
                // follow state.
                vh.countView.setText(R.string.follow);
                vh.countView.setTag("follow");
                vh.countView.setBackgroundResource(R.drawable.bg_pill_active);
                break;
            }
            case 12: {
                e.getMessage();
                Runnable runnable = (Runnable) target;
                if (runnable != null) runnable.run();
                break;
            }
            // count the failure
            case 13: {
                ((int[]) target)[0]++;
                break;
            }
            case 14: {
                ((StringResultCallback) target).onError2(e);
                break;
            }
            case 15: {
                BooleanCallback callback = (BooleanCallback) target;
                String text = "Failed: " + e.getMessage();
                // The toast uses the activity held by the callback, not the callback itself.
                Toast.makeText((GroupInfoActivity) callback.activity, text, Toast.LENGTH_SHORT).show();
                break;
            }
            // MultiTask — rank the feed without weights
            case 16: {
                MultiTask mt = (MultiTask) target;
                // An empty map stands for "no interests", so the feed is still ranked instead of
                // waiting.
                mt.onInterestsLoaded(new HashMap<>());
                break;
            }
            // NotificationsActivity — stop refreshing and show the empty state
            case 17: {
                NotificationsActivity a = (NotificationsActivity) target;
                // The refresh indicator is stopped only if the layout exists; k() is called either
                // way.
                if (a.refreshLayout != null) a.refreshLayout.setRefreshing(false);
                a.k();
                break;
            }
            case 18: {
                ChatActivityCallbacks ctx = (ChatActivityCallbacks) target;
                if (ctx != null) ctx.refreshIfNeeded(false);
                break;
            }
            case 19: {
                ((RewardsCallbackHandler) target).onError(FirebaseHelper.getErrorMessage(e));
                break;
            }
            case 20: {
                ReferralCodeWriter rw = (ReferralCodeWriter) target;
                // Both values are null because no user could be resolved.
                rw.onUserResolved(null, null);
                break;
            }
            case 21: {
                ((BatchWriter) target).onError(e.getMessage());
                break;
            }
            case 22: {
                ((UploadResultHandler) target).onError(FirebaseHelper.getErrorMessage(e));
                break;
            }
            case 23: {
                ((CompositeCallback) target).onError(e.getMessage());
                break;
            }
            case 24: {
                e.getMessage();
                ErrorListener listener = (ErrorListener) target;
                // A null listener is ignored, so this failure is then dropped silently.
                if (listener != null) listener.onError(e.getMessage());
                break;
            }
            case 25: {
                ((SecureMessenger) target).onError(FirebaseHelper.getErrorMessage(e));
                break;
            }
            case 26: {
                ((CompositeDelegate) target).onError(FirebaseHelper.getErrorMessage(e));
                break;
            }
            // PostViewHolder2 — hide the follow button
            case 27: {
                ((PostViewHolder2) target).followButton.setVisibility(View.GONE);
                break;
            }
            // SearchActivity — hide the loading bar
            default: {
                // The progress bar is hidden only if it has been created.
                if (((SearchActivity) target).progressBar != null)
                    ((SearchActivity) target).progressBar.setVisibility(View.GONE);
                break;
            }
        }
    }
}
