/*
 * Shared callback object whose role depends on the constructor used, as recorded in kind. Kind 0
 * turns a finished upload into a story document in Firestore and reports upload progress and
 * failure to UploadStatusManager. Kind 1 keeps a ViewPager2 fragment adapter's current page
 * resumed and the other pages only started. Kind 2 reacts to the outcome of a withdrawal request
 * in RewardsActivity. The untyped fields mean different things for each kind, so each method casts
 * them back to the types its constructor stored.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.firestore.FirebaseFirestore;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.network.cloudinary.CloudinaryResponse;
import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;
import com.belrotro.sangfy.network.cloudinary.UploadStatusManager;
import com.belrotro.sangfy.ui.home.CreateStoryActivity;
import com.belrotro.sangfy.ui.rewards.RewardsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.SetOptions;
import androidx.appcompat.app.AlertDialog;

public final class UploadResultHandler implements CloudinaryUploadManager.UploadCallback, ResultCallback2 {
    public final int kind;
    public final Object activity;
    /**
     * The fields by kind. dialog holds a Context (0) or a BottomSheetDialog (2). accountId holds a
     * user id (0) or a UPI id (2). invoker holds a media type (0) or the submit button (2).
     * progressBar holds a caption (0), a ViewPager2 (1) or the loading bar (2).
     */
    public Object dialog;
    public Object accountId;
    public Object invoker;
    public Object progressBar;
    /**
     * Story duration (0), id of the page last made primary (1, starting at -1), or withdrawal coin
     * amount (2).
     */
    public long coins;

    public UploadResultHandler(Context context, String userId, String mediaType, long duration, String caption, String visibility) {
        this.kind = 0;
        this.dialog = context;
        this.accountId = userId;
        this.invoker = mediaType;
        this.coins = duration;
        this.progressBar = caption;
        this.activity = visibility;
    }

    @Override
    public void onSuccess(CloudinaryResponse result) {
        // A null response or an empty URL fails the upload at once and writes nothing.
        String mediaUrl = result != null ? result.getUrl() : "";
        if (TextUtils.isEmpty(mediaUrl)) {
            UploadStatusManager.getInstance().notifyFailed("Failed to obtain media URL");
            return;
        }

        int noOp = CreateStoryActivity.NO_OP_VALUE;
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The document id is story_ plus the current time in milliseconds, so two stories saved in
        // the same millisecond share one id.
        String storyId = "story_" + System.currentTimeMillis();
        // Stories expire one day after creation
        Timestamp expiresAt = new Timestamp(new Date(System.currentTimeMillis() + 86400000L));

        Map<String, Object> storyData = FirestoreQueries.mapOf("storyId", storyId);
        String uid = (String) this.accountId;

        storyData.put("userId", uid);
        storyData.put("mediaUrl", mediaUrl != null ? mediaUrl : "");
        storyData.put("mediaType", (String) this.invoker);
        // A duration of zero or less falls back to 5.
        storyData.put("duration", this.coins <= 0L ? 5L : this.coins);
        storyData.put("viewersCount", 0L);
        String visibility = (String) this.activity;
        // Lower-cased with Locale.ROOT so the stored value does not depend on the device locale; a
        // null or empty visibility becomes public.
        storyData.put("visibility", !TextUtils.isEmpty(visibility) ? visibility.toLowerCase(Locale.ROOT) : "public");
        // createdAt is filled in by the server, while createdAtMillis records the device clock, so
        // the two can differ.
        storyData.put("createdAt", FieldValue.serverTimestamp());
        storyData.put("createdAtMillis", System.currentTimeMillis());
        storyData.put("expiresAt", expiresAt);

        String caption = (String) this.progressBar;
        // The caption key is written only when a caption was given.
        if (!TextUtils.isEmpty(caption)) {
            storyData.put("caption", caption);
        }

        // Merge keeps any fields already stored under this id; success continues in
        // TaskSuccessListener with the URL, database and user id, and failure goes to a
        // ToastErrorListener on the stored Context.
        db.collection("stories").document(storyId)
                .set(storyData, SetOptions.merge())
                .addOnSuccessListener(new TaskSuccessListener(mediaUrl, db, uid, 6))
                .addOnFailureListener(new ToastErrorListener((Context) this.dialog, 1));
    }

    @Override
    public void onError(String errorMessage) {
        int i = kind;

        // Kind 0 reports a failed upload; every other kind handles a failed withdrawal.
        switch (i) {
            case 0: {
                // The status manager gets a default message when none is given, while the posted
                // task receives the raw message, which may be null.
                String msg = errorMessage != null ? errorMessage : "Upload failed";
                UploadStatusManager.getInstance().notifyFailed(msg);
                // Posting to the main looper moves the follow-up onto the UI thread, whatever
                // thread reported the error.
                new Handler(Looper.getMainLooper()).post(new MediaPrefetchTask((Context) this.dialog, errorMessage, 0));
            }
            break;

            default: {
                RewardsActivity activity = (RewardsActivity) this.activity;
                // UI work is skipped once the activity is finishing or destroyed, so no views of a
                // dead screen are touched.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // Re-enables the submit button and hides the loading bar so the user can try
                // again.
                MaterialButton btn = (MaterialButton) this.invoker;
                btn.setEnabled(true);
                btn.setText("Submit Withdrawal Request");
                ((ProgressBar) this.progressBar).setVisibility(View.GONE);
                Toast.makeText(activity, "Withdrawal failed: " + errorMessage, Toast.LENGTH_LONG).show();
            }
            break;
        }
    }

    /**
     * Progress values are forwarded unchanged, whatever the kind.
     */
    @Override
    public void onProgress(int p) {
        UploadStatusManager.getInstance().notifyProgress(p);
    }

    /**
     * The RecyclerView must be the direct child of a ViewPager2; otherwise an
     * IllegalStateException names the actual parent.
     */
    public static ViewPager2 findViewPager(RecyclerView rv) {
        ViewParent vp = rv.getParent();
        if (!(vp instanceof ViewPager2)) {
            throw new IllegalStateException("Expected ViewPager2 instance. Got: " + vp);
        }
        return (ViewPager2) vp;
    }

    /**
     * Makes the current page's fragment the only one in RESUMED state, caps every other added
     * fragment at STARTED and shows menu items only for the current page. handleCachedFragment
     * forces the work even when the current page was already handled.
     */
    public final void refreshFragmentVisibility(boolean handleCachedFragment) {
        androidx.viewpager2.adapter.a adapter = (androidx.viewpager2.adapter.a) this.activity;
        // Nothing happens while adapter.t.J() is true or while the pager is not idle (state 0 is
        // SCROLL_STATE_IDLE).
        if (adapter.t.J() || ((ViewPager2) this.progressBar).getScrollState() != 0) {
            return;
        }
        androidx.collection.LongSparseArray fragments = adapter.u;
        if (fragments.size() == 0) {
            return;
        }

        int viewPagerCurrentItem = ((ViewPager2) this.progressBar).getCurrentItem();
        // Only items 0 and 1 are handled; from item 2 on, the method returns.
        if (viewPagerCurrentItem >= 2) {
            return;
        }

        long viewPagerCurrentItemId = viewPagerCurrentItem;
        // Repeat calls for the page already made primary are skipped unless forced; because coins
        // starts at -1, the first call always proceeds.
        if (viewPagerCurrentItemId == this.coins && !handleCachedFragment) {
            return;
        }

        Fragment forwardFragment = (Fragment) fragments.get(viewPagerCurrentItemId, null);
        // A missing or not yet added fragment leaves coins unchanged, so a later call can retry.
        if (forwardFragment == null || !forwardFragment.isAdded()) {
            return;
        }

        // Recorded before the loop so the comparisons below pick out the new primary page.
        this.coins = viewPagerCurrentItemId;
        androidx.fragment.app.r fm = adapter.t;
        fm.getClass();
        androidx.fragment.app.a tx = new androidx.fragment.app.a(fm);

        Fragment fragmentToShow = null;
        ArrayList<List> transactionLifecycleEvents = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            long itemId = fragments.keyAt(i);
            Fragment fragment = (Fragment) fragments.valueAt(i);
            if (fragment.isAdded()) {
                // Every added fragment other than the primary one is capped at STARTED.
                if (itemId != this.coins) {
                    tx.i(fragment, androidx.lifecycle.Lifecycle.State.STARTED);
                    FragmentEventDispatcher callbacks = adapter.y;
                    callbacks.getClass();
                    ArrayList events = new ArrayList<>();
                    Iterator iterator = callbacks.listeners.iterator();
                    // A registered listener makes this throw; with no listeners, the event list
                    // stays empty.
                    if (iterator.hasNext()) {
                        throw Failures.unexpectedElement(iterator);
                    }
                    transactionLifecycleEvents.add(events);
                } else {
                    fragmentToShow = fragment;
                }
                // Only the primary page's fragment shows its menu items.
                fragment.setMenuVisibility(itemId == this.coins);
            }
        }
        if (fragmentToShow != null) {
            // The primary fragment is set to RESUMED after the other fragments have been capped.
            tx.i(fragmentToShow, androidx.lifecycle.Lifecycle.State.RESUMED);
            FragmentEventDispatcher callbacks = adapter.y;
            callbacks.getClass();
            ArrayList events = new ArrayList<>();
            Iterator iterator = callbacks.listeners.iterator();
            if (iterator.hasNext()) {
                throw Failures.unexpectedElement(iterator);
            }
            transactionLifecycleEvents.add(events);
        }

        // The transaction is committed and events are dispatched only when it holds operations.
        if (!tx.a.isEmpty()) {
            if (tx.g) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            tx.p.y(tx, false);
            // Dispatch the collected events in reverse order of registration
            Collections.reverse(transactionLifecycleEvents);
            for (List events : transactionLifecycleEvents) {
                adapter.y.getClass();
                FragmentEventDispatcher.dispatchEvents(events);
            }
        }
    }

    /**
     * Kind 1 constructor. coins starts at -1 so that no page counts as primary yet; progressBar
     * must be set to the ViewPager2 before refreshFragmentVisibility runs.
     */
    public UploadResultHandler(androidx.viewpager2.adapter.a adapter) {
        this.kind = 1;
        this.activity = adapter;
        this.coins = -1L;
    }

    @Override
    public void onSuccess(Object result) {
        Map<String, Object> response = (Map<String, Object>) result;
        // Withdrawal success, which dismisses the bottom sheet, confirms the request and reloads
        // the points history; it returns early if the activity is finishing or destroyed.
        RewardsActivity activity = (RewardsActivity) this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) return;
        BottomSheetDialog dialog = (BottomSheetDialog) this.dialog;
        if (dialog.isShowing()) dialog.dismiss();

        int defaultValue = RewardsActivity.DEFAULT_INDEX;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // Coins convert at 100 per rupee, so in an English locale a balance of 2500 reads as
            // ₹25.00 INR (2,500 Coins).
            new AlertDialog.Builder(activity, R.style.Theme_Sangfy_Dialog)
                    .setTitle("🎉 Withdrawal Request Submitted!")
                    .setMessage(String.format(Locale.getDefault(),
                            "Your request for ₹%.2f INR (%,d Coins) to UPI ID %s has been registered "
                                    + "and verified.\n\nFunds will be credited directly to your bank account within 24-48 business hours.",
                            (double) this.coins / 100.0, this.coins, (String) this.accountId))
                    .setPositiveButton("Great!", null)
                    .show();
        }
        RewardsActivity.loadPointsHistory(activity);
    }

    /**
     * Kind 2 constructor for a withdrawal; balance is the coin amount shown in the success
     * message, and upi is the id it is paid to.
     */
    public UploadResultHandler(RewardsActivity activity, BottomSheetDialog dialog, String upi, long balance, MaterialButton withdrawNowBtn, ProgressBar loadingBar) {
        this.kind = 2;
        this.activity = activity;
        this.dialog = dialog;
        this.accountId = upi;
        this.coins = balance;
        this.invoker = withdrawNowBtn;
        this.progressBar = loadingBar;
    }
}
