/*
 * Routes many unrelated callback interfaces through one object that forwards each call to
 * `target`, cast to whatever type that callback expects. The constructor that is used sets `type`
 * and `target` together. Only a few methods switch on `type`; the rest assume `target` already has
 * the right class and throw ClassCastException otherwise. Groups of methods serve app-compat menu
 * and panel events, wheel zooming of a uCrop image, permission results routed back to a fragment,
 * updates to the rewards screen, WebView web messages, Firestore value conversion and a list for
 * looking up encoders. No state is shared between groups beyond `type` and `target`.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.data.DataRewinder;

import com.google.firebase.firestore.FirebaseFirestore;
import com.belrotro.sangfy.auth.LoginActivity;
import com.belrotro.sangfy.ui.home.ViewStoryActivity;
import com.belrotro.sangfy.ui.rewards.RewardsActivity;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import androidx.core.content.ContextCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseUser;

public final class TaggedAdapter implements WebMessageListenerBoundaryInterface, MenuBuilder.Callback, MenuPresenter.Callback, WheelScrollListener, ActivityResultCallback, LocationCallback, PlaybackListener, FlowSource, ProviderLike, DataRewinder,
        ResultCallback3, ActionCallback {
    // Selects which of the implemented callbacks this instance serves.
    public final int type;
    /**
     * Set by the constructor or by the caller. Its runtime class must match the callbacks later
     * invoked, because every method casts it without checking. It stays null for types other than
     * 8 and 19 when the single-int constructor is used.
     */
    public Object target;

    /**
     * Only types 8 and 19 get a target here: an asynchronous Handler on the main looper, or an
     * empty ArrayList that findTypeAdapter later scans.
     */
    public TaggedAdapter(int type) {
        this.type = type;
        switch (type) {
            case 8:
                this.target = Handler.createAsync(Looper.getMainLooper());
                break;
            case 19:
                this.target = new ArrayList();
                break;
        }
    }

    public TaggedAdapter(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    /**
     * The source's HashMap is copied before it is wrapped unmodifiable, so later changes to the
     * source map do not show through this adapter. A source whose target is not a HashMap fails
     * the cast.
     */
    public TaggedAdapter(ActivityHolder source) {
        this.type = 12;
        HashMap rawParams = (HashMap) source.target;

        this.target = Collections.unmodifiableMap(new HashMap<>(rawParams));
    }

    /**
     * The array and list constructors both give type 9 and pass the items, in their given order,
     * to a fresh builder.
     */
    public TaggedAdapter(TimelinePeriod[] periods) {
        this.type = 9;
        ImmutableItemsBuilder builder = new ImmutableItemsBuilder(4);
        builder.addAll(java.util.Arrays.asList(periods));
        this.target = builder;
    }

    public TaggedAdapter(ArrayList list) {
        this.type = 9;
        ImmutableItemsBuilder builder = new ImmutableItemsBuilder(4);
        builder.addAll(list);
        this.target = builder;
    }

    /**
     * Type 23 keeps the preferences store as target and uses a marker file in the no-backup
     * directory as a once-only guard. If the marker already exists, nothing else happens.
     */
    public TaggedAdapter(Context context) {
        this.type = 23;
        SharedPreferences preferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        this.target = preferences;
        File file = new File(ContextCompat.getNoBackupFilesDir(context), "com.google.android.gms.appid-no-backup");
        if (file.exists()) {
            return;
        }
        try {
            // The stored entries are cleared only when this call actually created the marker.
            // commit() writes synchronously, so the wipe has finished before the constructor
            // returns.
            if (file.createNewFile()) {
                boolean empty;
                synchronized (this) {
                    empty = preferences.getAll().isEmpty();
                }
                if (!empty) {
                    synchronized (this) {
                        preferences.edit().clear().commit();
                    }
                }
            }
        } catch (IOException e) {
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                e.getMessage();
            }
        }
    }

    /**
     * Passes the two strings and the "|T|" and "|*" markers to ConfigUtils.concat in that order.
     */
    public static String wrapTag(String str, String str2) {
        return ConfigUtils.concat(str, "|T|", str2, "|*");
    }

    private final void ignoreMessage(String str) {
    }

    public void onToggle(boolean auto) {
        ToggleOwner dlg = (ToggleOwner) this.target;
        dlg.d0.i(dlg.I, auto);
    }

    /**
     * Always returns true, so the submenu counts as handled in every case. The window callback
     * hears about the open only when the menu is its own root, an action bar exists, a callback is
     * present and the delegate is not destroyed.
     */
    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        boolean isRoot = menu == menu.getRootMenu();
        if (isRoot) {
            AppCompatWindowDelegate layoutInflaterFactory2 = (AppCompatWindowDelegate) this.target;
            if (layoutInflaterFactory2.hasActionBar) {
                Window.Callback callback2 = layoutInflaterFactory2.window.getCallback();
                if (callback2 == null || layoutInflaterFactory2.destroyed) {
                    return true;
                }
                callback2.onMenuOpened(108, menu);
            }
        }
        return true;
    }

    @Override
    public void cleanup() {
    }

    /**
     * Resolves a submenu to its root menu and closes the panel that owns that root. A null panels
     * array counts as empty, and if no panel matches, nothing happens.
     */
    @Override
    public void onCloseMenu(MenuBuilder menu, boolean isOpen) {
        MenuBuilder rootMenu = menu.getRootMenu();
        boolean isSubMenu = rootMenu != menu;
        if (isSubMenu) {
            menu = rootMenu;
        }

        AppCompatWindowDelegate layoutInflaterFactory2 = (AppCompatWindowDelegate) this.target;
        ViewHolderState panel = null;
        ViewHolderState[] panels = layoutInflaterFactory2.panels;
        int listNumber = panels != null ? panels.length : 0;

        for (int i = 0; i < listNumber; i++) {
            ViewHolderState candidate = panels[i];
            if (candidate != null && candidate.menu == menu) {
                panel = candidate;
                break;
            }
        }

        if (panel != null) {
            // For a submenu the closure is reported against the root menu first, and the panel is
            // then closed with true. A root menu closes with the caller's flag.
            if (isSubMenu) {
                layoutInflaterFactory2.callOnPanelClosed(panel.startId, panel, rootMenu);
                layoutInflaterFactory2.closePanel(panel, true);
            } else {
                layoutInflaterFactory2.closePanel(panel, isOpen);
            }
        }
    }

    /**
     * When wheel scrolling stops, the image is brought back so it covers the crop bounds again.
     * onScrollStart cancels animations so a running wrap does not fight new wheel input.
     */
    @Override
    public void onScrollEnd() {
        ((UCropActivity) this.target).mGestureCropImageView.setImageToWrapCropBounds(true);
    }

    /**
     * Turns the permission-to-granted map into the two parallel arrays the fragment API expects. A
     * grant becomes 0 and a denial becomes -1, e.g. {CAMERA=true, RECORD_AUDIO=false} gives [0,
     * -1]. Keys and values come from the same unchanged map, so their iteration orders line up.
     */
    @Override
    public void onActivityResult(Object input) {
        Map map = (Map) input;
        String[] permissions = (String[]) map.keySet().toArray(new String[0]);
        ArrayList<Boolean> list = new ArrayList<Boolean>(map.values());
        int[] grantResults = new int[list.size()];

        for (int i = 0; i < list.size(); i++) {
            grantResults[i] = list.get(i) ? 0 : -1;
        }

        androidx.fragment.app.r manager = (androidx.fragment.app.r) this.target;
        // The oldest pending launch is taken first. The result is dropped if the queue is empty or
        // the fragment can no longer be found by its stored id.
        androidx.fragment.app.r.LaunchedFragmentInfo pending = (androidx.fragment.app.r.LaunchedFragmentInfo) manager.C.pollFirst();
        if (pending != null) {
            String who = pending.c;
            Fragment fragment = manager.c.c(who);
            if (fragment != null) {
                fragment.onRequestPermissionsResult(pending.d, permissions, grantResults);
            }
        }
    }

    /**
     * Empty titles are ignored. A new title goes to the front of the options, and a title already
     * listed is not added again, so each title appears once.
     */
    @Override
    public void onLocation(GeoPoint location) {
        if (!location.title.isEmpty()) {
            CreatePostFragment fragment = (CreatePostFragment) this.target;
            if (!fragment.locationOptions.contains(location.title)) {
                fragment.locationOptions.add(0, location.title);
            }
        }
    }

    /**
     * Passes all eleven values unchanged to the rewards screen. applyBasic uses the same call with
     * the six extra flags false and a streak of 0.
     */
    @Override
    public void applyAll(boolean verificationAllApproved, boolean profileBoostApproved, boolean liveVerifiedApproved, boolean liveBrowserApproved, boolean postTutorApproved, boolean ProfileTutorApproved, boolean referralApproved, boolean emailVerificationApproved, boolean accountVerFlowApproved, boolean landingApproved, int streak) {
        int i = RewardsActivity.DEFAULT_INDEX;
        RewardsActivity activity = (RewardsActivity) this.target;
        activity.updateTaskButtons(verificationAllApproved,
                profileBoostApproved, liveVerifiedApproved, liveBrowserApproved, postTutorApproved, ProfileTutorApproved, referralApproved, emailVerificationApproved, accountVerFlowApproved, landingApproved, streak);
    }

    @Override
    public Object collect(FlowCollector eventSink, CoroutineContext2 cont) {
        // The inner call's result is passed through, so the caller sees the suspended marker only
        // when the inner call actually suspended.
        return ((FlowSource) this.target).collect(eventSink, cont);
    }

    /**
     * Builds a new SchemaManager on each call, using the Context held inside the wrapped holder.
     */
    @Override
    public Object get() {
        Context context = (Context) ((ActivityHolder) this.target).target;
        return new SchemaManager(context, "com.google.android.datatransport.events", SchemaManager.SCHEMA_VERSION);
    }

    /**
     * Advertises both web-message features. onPostMessage reads array-buffer payloads only when
     * that support is also reported at runtime.
     */
    @Override
    public String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    public ListenerStub toStub() {
        return new ListenerStub(this);
    }

    /**
     * Only type 1 handles selections. The toolbar's menu host helper is asked first, then the
     * toolbar's click listener, which must be a holder wrapping the toolbar action-bar state so
     * the window callback can take the item. It returns false when there is no listener or when
     * neither step consumes the item.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        switch (this.type) {
            default:
                return false;
            case 1: {
                ToolbarItemListener listener = ((ActionMenuViewState) this.target).menuItemClickListener;
                boolean handled = false;
                if (listener != null) {
                    ToolbarState toolbar = listener.toolbar;
                    boolean consumed;
                    if (toolbar.menuHostHelper.onMenuItemSelected(item)) {
                        consumed = true;
                    } else {
                        Toolbar.OnMenuItemClickListener clickListener = toolbar.onMenuItemClickListener;
                        consumed = clickListener != null ? ((ToolbarActionBarState) ((ActivityHolder) (Object) clickListener).target).windowCallback.onMenuItemSelected(0, item) : false;
                    }
                    if (consumed) {
                        handled = true;
                    }
                }
                return handled;
            }
        }
    }

    @Override
    public void applyBasic(boolean profileApproved, boolean verificationApproved, boolean postApproved, boolean streakApproved) {
        int i = RewardsActivity.DEFAULT_INDEX;
        RewardsActivity activity = (RewardsActivity) this.target;
        activity.updateTaskButtons(profileApproved, verificationApproved, postApproved,
                streakApproved, false, false, false, false, false, false, 0);
    }

    /**
     * Resets the read position to 0 so the same bytes can be read again; the limit is left as it
     * is. The cast to Buffer binds the call to Buffer.position(int), which older runtimes also
     * have, rather than to the ByteBuffer override.
     */
    @Override
    public Object rewindAndGet() {
        ByteBuffer buffer = (ByteBuffer) this.target;
        ((Buffer) buffer).position(0);
        return buffer;
    }

    /**
     * Builds a new map with the keys unchanged and each value converted by convertValue, so nested
     * maps and lists are converted recursively. The input map is not modified.
     */
    public HashMap convertMap(Map map) {
        HashMap map1 = new HashMap();
        for (Map.Entry<String, FirestoreValue> entry : ((Map<String, FirestoreValue>) map).entrySet()) {
            map1.put(entry.getKey(), convertValue(entry.getValue()));
        }
        return map1;
    }

    /**
     * Updates the shared balance fields through onMediaEvent, then hides the apply-referral layout
     * once a referrer is recorded. A null or empty referredBy shows it again.
     */
    @Override
    public void notifyLegacy(long coinBalance, long completedTasks, String referralCode, long friendInvitedCount, boolean verified, boolean boosted, boolean streakCollectedToday, String referredBy) {
        onMediaEvent(coinBalance, referralCode, friendInvitedCount, verified, boosted);
        RewardsActivity activity = (RewardsActivity) this.target;
        if (activity.applyReferralLayout != null) {
            if (!TextUtils.isEmpty(referredBy)) {
                activity.applyReferralLayout.setVisibility(View.GONE);
            } else {
                activity.applyReferralLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The scale changes by (max - min) / 15000 per unit of delta. For example, with max 10 and min
     * 1, a delta of 300 adds 0.18 to the current scale, or subtracts it for -300.
     */
    @Override
    public void onScroll(float deltaX) {
        UCropActivity activity = (UCropActivity) this.target;
        if (deltaX > 0.0f) {
            GestureCropImageView cropView = activity.mGestureCropImageView;
            float scale = (activity.mGestureCropImageView.getMaxScale() - activity.mGestureCropImageView.getMinScale()) / 15000.0f * deltaX + activity.mGestureCropImageView.getCurrentScale();
            RectF rectF = cropView.cropRect;
            cropView.zoomInImage(scale, rectF.centerX(), rectF.centerY());
        } else {
            GestureCropImageView gestureCropImageView = activity.mGestureCropImageView;
            float scale2 = (activity.mGestureCropImageView.getMaxScale() - activity.mGestureCropImageView.getMinScale()) / 15000.0f * deltaX + activity.mGestureCropImageView.getCurrentScale();
            RectF rectF2 = gestureCropImageView.cropRect;
            float centerX = rectF2.centerX();
            float centerY = rectF2.centerY();
            if (scale2 >= gestureCropImageView.getMinScale()) {
                gestureCropImageView.postScale(scale2 / gestureCropImageView.getCurrentScale(), centerX, centerY);
            }
        }
    }

    /**
     * Type 1 forwards the change to its own menu callback, if one is set. Other types report the
     * panel as closed while the overflow menu is showing. Otherwise they report it as opened, but
     * only if the window callback agrees to prepare the panel.
     */
    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        switch (this.type) {
            case 1: {
                MenuBuilder.Callback callback = ((ActionMenuViewState) this.target).menuBuilderCallback;
                if (callback != null) {
                    callback.onMenuModeChange(menu);
                }
                return;
            }
            default: {
                ToolbarActionBarState host = (ToolbarActionBarState) this.target;
                if (host.decorToolbar.toolbar.isOverflowMenuShowing()) {
                    host.windowCallback.onPanelClosed(108, menu);
                    return;
                } else if (host.windowCallback.onPreparePanel(0, null, menu)) {
                    host.windowCallback.onMenuOpened(108, menu);
                    return;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Type 6 swallows errors. Every other type shows a short toast on the rewards screen, e.g.
     * "timeout" becomes "Error: timeout".
     */
    @Override
    public void onError(String errorMessage) {
        switch (this.type) {
            case 6:
                return;
            default:
                RewardsActivity activity = (RewardsActivity) this.target;
                String fullMessage = "Error: " + errorMessage;
                Toast.makeText(activity, fullMessage, Toast.LENGTH_SHORT).show();
                return;
        }
    }

    @Override
    public void onFailure(Exception e) {
    }

    /**
     * Adapts the boundary-interface message into a WebMessageData holding wrapped ports, then
     * hands it to the target receiver. Each port is wrapped in a fresh type-27 handler whose
     * target is the port's boundary interface.
     */
    @Override
    public void onPostMessage(WebView view, InvocationHandler webMessageBoundaryInterface, Uri uri, boolean isOutermostMainFrame, InvocationHandler jsReplyProxyBoundaryInterface) {
        WebMessageBoundaryInterface message = (WebMessageBoundaryInterface) BottomSheetFactory.castToBoundaryInterface(WebMessageBoundaryInterface.class, webMessageBoundaryInterface);
        InvocationHandler[] ports = message.getPorts();
        RewardsCallbackHandler[] portArray = new RewardsCallbackHandler[ports.length];
        for (int i = 0; i < ports.length; i++) {
            Object obj = RewardsCallbackHandler.instance;
            InvocationHandler port = ports[i];
            RewardsCallbackHandler handler = new RewardsCallbackHandler(27, false);
            handler.target = (WebMessagePortBoundaryInterface) BottomSheetFactory.castToBoundaryInterface(WebMessagePortBoundaryInterface.class, port);
            portArray[i] = handler;
        }

        WebMessageData webMessage;
        // With array-buffer support, payload type 0 is read as a string and type 1 as bytes. Any
        // other type leaves the message null, so the receiver is never called. Without that
        // support, the older string-only data is used.
        if (WebFeatureFlags.arrayBufferSupported()) {
            WebMessagePayloadBoundaryInterface payload = (WebMessagePayloadBoundaryInterface) BottomSheetFactory.castToBoundaryInterface(WebMessagePayloadBoundaryInterface.class, message.getMessagePayload());
            switch (payload.getType()) {
                case 0: {
                    String messageAsString = payload.getAsString();
                    webMessage = new WebMessageData(messageAsString, portArray);
                    break;
                }
                case 1: {
                    byte[] messageAsArrayBuffer = payload.getAsArrayBuffer();
                    webMessage = new WebMessageData(messageAsArrayBuffer, portArray);
                    break;
                }
                default: {
                    webMessage = null;
                    break;
                }
            }
        } else {
            String data = message.getData();
            webMessage = new WebMessageData(data, portArray);
        }

        if (webMessage != null) {
            JsReplyProxyBoundaryInterface replyProxy = (JsReplyProxyBoundaryInterface) BottomSheetFactory.castToBoundaryInterface(JsReplyProxyBoundaryInterface.class, jsReplyProxyBoundaryInterface);
            // getOrCreatePeer lets repeated messages through the same proxy reuse one peer holder
            // instead of making a new one each time.
            JsReplyProxyHolder peer = (JsReplyProxyHolder) replyProxy.getOrCreatePeer(new TaskCallable(replyProxy, 1));
            ((WebMessageReceiver) this.target).onPostMessage(view, webMessage, uri, isOutermostMainFrame, peer);
        }
    }

    /**
     * Type 15 shows the unblock toast only while the fragment still has a context. Every other
     * type finishes the two-factor sheet.
     */
    @Override
    public void onSuccess() {
        switch (this.type) {
            case 15: {
                MessagesFragment fragment = (MessagesFragment) this.target;
                if (fragment.getContext() != null) {
                    FirestoreQueries.showToast(fragment, "User unblocked", Toast.LENGTH_SHORT);
                    return;
                }
                return;
            }
            default: {
                TwoFactorSheet sheet = (TwoFactorSheet) this.target;
                sheet.setLoading(false);
                Context context = sheet.getContext();
                if (context != null) {
                    Toast.makeText(context, "Two-Factor Authentication Verified! \ud83d\udee1\ufe0f", Toast.LENGTH_SHORT).show();
                }
                Dialog dialog = sheet.getDialog();
                if (dialog instanceof BottomSheetDialog) {
                    BottomSheetDialog bottomSheet = (BottomSheetDialog) dialog;
                    boolean behaviorFlag = bottomSheet.getBehavior().isHideable();
                }
                // Dismissing with state loss allowed avoids an exception when the host has already
                // saved its state. The login then resumes only if a continuation was stored, and
                // the continuation's fields are passed to saveUserSession.
                sheet.dismissAllowingStateLoss();
                CallManager continuation = sheet.cancelCallback;
                if (continuation != null) {
                    int i = LoginActivity.DEFAULT_STATE;
                    LoginActivity loginActivity = (LoginActivity) continuation.callRepository;
                    loginActivity.setLoadingState(true);
                    loginActivity.saveUserSession((FirebaseUser) continuation.firestore, (DocumentSnapshot) continuation.progressView, (String) continuation.currentCall, (String) continuation.audioHelper);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Negative streaks are clamped to 0, e.g. -3 becomes 0. The streak nodes are updated before
     * the remaining fields go through notifyLegacy.
     */
    @Override
    public void notifyFull(long coinBalance, long completedTasks, String referralCode, long friendInvitedCount, boolean verified, boolean boosted, boolean streakCollectedToday, String referredBy, int totalStreak) {
        int realStreakDay;
        realStreakDay = Math.max(0, totalStreak);
        RewardsActivity activity = (RewardsActivity) this.target;
        activity.streakDay = realStreakDay;
        activity.updateStreakNodes(activity.streakDay, streakCollectedToday);
        notifyLegacy(coinBalance, completedTasks, referralCode, friendInvitedCount, verified, boosted, streakCollectedToday, referredBy);
    }

    /**
     * Stores the raw values on the activity and formats the balance with locale grouping. In an
     * English locale, 123456 shows as "123,456" and as "≈ ₹1234.56 INR (approx.)" after dividing
     * by 100. Each invited friend counts 100 coins, so 7 friends show "700 Coins Earned".
     */
    @Override
    public void onMediaEvent(long coinBalance, String referralCode, long friendInvitedCount, boolean verified, boolean boosted) {
        RewardsActivity activity = (RewardsActivity) this.target;
        activity.balanceCoins = coinBalance;
        activity.lastClaimTime = friendInvitedCount;
        activity.claimInProgress = verified;
        activity.historyLoading = boosted;
        activity.heroPointsText.setText(String.format(Locale.getDefault(), "%,d", coinBalance));
        activity.inrApproxText.setText(String.format(Locale.getDefault(), "\u2248 \u20b9%.2f INR (approx.)", coinBalance / 100.0));
        if (!TextUtils.isEmpty(referralCode)) {
            activity.setReferralCode(referralCode);
        }
        activity.referralCountText.setText(friendInvitedCount + " Friends Invited");
        activity.referralPointsText.setText((friendInvitedCount * 100L) + " Coins Earned");
        // An active badge or boost disables its redeem button, so the same item cannot be bought
        // again while active.
        if (verified) {
            activity.redeemVerifiedBadgeButton.setText("Active \u2713");
            activity.redeemVerifiedBadgeButton.setEnabled(false);
        } else {
            activity.redeemVerifiedBadgeButton.setText("\ud83e\ude99500  Use");
            activity.redeemVerifiedBadgeButton.setEnabled(true);
        }
        if (boosted) {
            activity.redeemBoostProfileButton.setText("Active \u26a1");
            activity.redeemBoostProfileButton.setEnabled(false);
        } else {
            activity.redeemBoostProfileButton.setText("\ud83e\ude99150  Use");
            activity.redeemBoostProfileButton.setEnabled(true);
        }
        // rewardsLoaded makes the points history load only on the first update, however many
        // updates follow.
        if (!activity.rewardsLoaded) {
            activity.rewardsLoaded = true;
            RewardsActivity.loadPointsHistory(activity);
        }
    }

    @Override
    public void onScrollStart() {
        ((UCropActivity) this.target).mGestureCropImageView.cancelAllAnimations();
    }

    public Object convertValue(FirestoreValue value) {
        // Each ordinal maps to one plain Java value: null, Boolean, Long/Double, Timestamp, String, BlobValue,
        // DocumentReference, LatLngValue, List, VectorValue or HashMap.
        int ordinal = FirestoreValue.typeOrder(value);
        if (ordinal == 0) {
            return null;
        }
        if (ordinal == 1) {
            return Boolean.valueOf(value.H());
        }
        if (ordinal == 2) {
            // A number becomes a Long when FirestoreQueries.isKind matches kind 3 and a Double
            // otherwise.
            if (FirestoreQueries.isKind(value.R(), 3)) {
                // value.M() supplies the Long, while value.K() supplies the Double for every other
                // number.
                return Long.valueOf(value.M());
            }
            return Double.valueOf(value.K());
        } else if (ordinal == 3) {
            ProtoTimestamp proto = value.Q();
            return new Timestamp(proto.z(), proto.y());
        } else if (ordinal == 4) {
            int behavior = FirestoreQueries.toOrdinal(ServerTimestamps.DEFAULT_BEHAVIOR);
            // Behaviour 1 builds an Timestamp and behaviour 2 converts the earlier value recursively.
            // Any other behaviour gives null, as does behaviour 2 when there is no earlier value.
            if (behavior == 1) {
                ProtoTimestamp proto2 = ServerTimestamps.getLocalWriteTime(value);
                return new Timestamp(proto2.z(), proto2.y());
            } else if (behavior != 2) {
                return null;
            } else {
                FirestoreValue previous = ServerTimestamps.getPreviousValue(value);
                if (previous != null) {
                    return convertValue(previous);
                }
                return null;
            }
        } else if (ordinal == 5) {
            return value.P();
        } else {
            if (ordinal == 6) {
                ByteStringValue decodedBase64Field = value.I();
                CompatUtils.requireNonNull(decodedBase64Field, "Provided ByteString must not be null.");
                return new BlobValue(decodedBase64Field);
            } else if (ordinal == 7) {
                // The name must have at least four segments shaped
                // projects/{project}/databases/{database}. Otherwise hardAssert fails, e.g.
                // "projects/p1/databases/d1/documents/users/u1" gives project p1 and database d1.
                ResourcePathValue resourceName = ResourcePathValue.fromString(value.O());
                FirestoreAssert.hardAssert(resourceName.c.size() > 3 && resourceName.g(0).equals("projects") && resourceName.g(2).equals("databases"), "Tried to parse an invalid resource name: %s", resourceName);
                String projectId = resourceName.g(1);
                String databaseName = resourceName.g(3);
                DatabaseId databaseId = new DatabaseId(projectId, databaseName);
                DocumentKey key = DocumentKey.fromName(value.O());
                FirebaseFirestore firestore = (FirebaseFirestore) this.target;
                DatabaseId currentDatabaseId = firestore.c;
                // A reference into a different database only logs a warning and is still resolved
                // against this instance's database.
                if (!databaseId.equals(currentDatabaseId)) {
                    ListRetainer.n(2, "DocumentSnapshot", "Document %s contains a document reference within a different database (%s/%s) which is not supported. It will be treated as a reference in the current database (%s/%s) instead.", new Object[]{key.path, projectId, databaseName, currentDatabaseId.c, currentDatabaseId.d});
                }
                return firestore.document(key.path);
            } else if (ordinal == 8) {
                LatLngValue geoPoint = value.L();
                return new LatLngValue(geoPoint.y(), geoPoint.z());
            } else if (ordinal == 9) {
                ArrayValueList array = value.G();
                // The list is presized from array.A() and filled in element order, with each
                // element converted recursively.
                ArrayList list = new ArrayList<>(array.A());
                for (FirestoreValue element : (List<FirestoreValue>) array.a()) {
                    list.add(convertValue(element));
                }
                return list;
            } else if (ordinal == 10) {
                // The vector's components are read from the array stored under the map's "value"
                // field, each converted to a double.
                List list = ((FirestoreValue) value.N().y().get("value")).G().a();
                double[] components = new double[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    components[i] = ((FirestoreValue) list.get(i)).K();
                }
                return new VectorValue(components);
            } else if (ordinal == 11) {
                return convertMap(value.N().y());
            } else {
                // Unknown types always end in an exception: from FirestoreAssert.fail, or else a
                // NullPointerException from throw null.
                FirestoreAssert.fail("Unknown value type: ".concat(ConfigUtils.kindName(value.R())));
                throw null;
            }
        }
    }

    /**
     * Expects the ArrayList set up by the type-19 constructor. The first entry whose data class
     * equals cls or is a supertype of it wins, so more specific entries must be added first. It
     * returns null when nothing matches and holds this instance's lock during the scan.
     */
    public synchronized FormatSupportChecker findTypeAdapter(Class cls) {
        for (int i = 0; i < ((ArrayList) this.target).size(); i++) {
            EncoderEntry entry = (EncoderEntry) ((ArrayList) this.target).get(i);
            if (entry.dataClass.isAssignableFrom(cls)) {
                return entry.handler;
            }
        }
        return null;
    }

    public void retryStory() {
        ViewStoryActivity activity = (ViewStoryActivity) this.target;
        // The story timer restarts with the stored duration only while the activity is not
        // finishing, not destroyed and not paused.
        if (!activity.isFinishing() && !activity.isDestroyed() && !activity.wasPaused) {
            activity.startTimer(activity.currentDurationMs);
        }
    }

    public void restoreStory() {
        ViewStoryActivity activity = (ViewStoryActivity) this.target;
        if (!activity.isFinishing() && !activity.isDestroyed() && !activity.wasPaused) {
            activity.startTimer(activity.currentDurationMs);
        }
    }

    /**
     * The view is hidden only while it has a parent, but the target is called in either case.
     */
    public void hideView(View view) {
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }
        ((DismissibleBar) this.target).a(0);
    }

    /**
     * Stops the loading state and shows the message as a long toast when a context exists. It also
     * puts the error on the code input and focuses it so the user can retype the code.
     */
    public void showError(String message) {
        TwoFactorSheet sheet = (TwoFactorSheet) this.target;
        sheet.setLoading(false);
        Context context = sheet.getContext();
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
        TextView editText = sheet.codeInput;
        if (editText != null) {
            editText.setError(message);
            sheet.codeInput.requestFocus();
        }
    }
}
