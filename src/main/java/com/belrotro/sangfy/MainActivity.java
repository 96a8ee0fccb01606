/*
 * Hosts the app's main tabs in one fragment container. selectTab hides the current fragment and
 * shows or adds the one tagged for the chosen index, then recolours the bottom nav, and on tablets
 * the sidebar, to match. onCreate binds views and picks the first tab from saved state or the
 * OPEN_TAB extra. For a signed-in user it also fetches a messaging token and starts a
 * conversations listener for the messages badge. onStart registers the network listener and, for a
 * signed-in user, replaces the call, conversation and update-config listeners held on shared
 * singletons; onStop removes the config and network listeners. onDestroy removes the Play install
 * listener, the badge listener and the call listener if this activity registered it, while
 * selectedTab and currentFragment carry the tab choice that onSaveInstanceState persists.
 */
package com.belrotro.sangfy;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.Filter;
import com.google.firebase.auth.FirebaseUser;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ActionDispatcher;
import unnamed.SuccessDispatcher;
import unnamed.CompositeDelegate;
import unnamed.PendingTask;
import unnamed.MainBackCallback;
import unnamed.PollState;
import unnamed.MainNavClickListener;
import unnamed.DispatchRunnable;
import unnamed.InsetsListener;
import unnamed.MessagesFragment;
import androidx.core.widget.ImageViewCompat;
import unnamed.NetworkStatusListener;
import unnamed.HomeFragment;
import unnamed.SwitchCallback;
import unnamed.BadgeUpdater;
import unnamed.NotificationHelper;
import unnamed.ProfileFragment;
import unnamed.Analytics;
import unnamed.RemoteConfigFailureListener;
import unnamed.DiscoverFragment;
import unnamed.CreatePostFragment;
import unnamed.TaskCompleteListener;
import unnamed.HolderWrapper;
import unnamed.SuccessDispatcher2;
import unnamed.BlockManager;
import unnamed.EventDispatcher2;
import unnamed.SecureMessenger;
import unnamed.ConfigSnapshotListener;
import unnamed.NetworkMonitor;
import unnamed.OptionalPromptTask;
import unnamed.EdgeToEdgeHelper;
import unnamed.CallManager;
import unnamed.AppUpdateManager;
import unnamed.SnapshotHandler;

public class MainActivity extends AppCompatActivity {

    // ===== Bottom nav =====
    public ImageView navHomeIcon;
    public ImageView navDiscoverIcon;
    public ImageView navMessagesIcon;
    public ImageView navProfileIcon;

    public TextView navHomeLabel;
    public TextView navDiscoverLabel;
    public TextView navMessagesLabel;
    public TextView navProfileLabel;

    public TextView messagesBadge;

    /**
     * Both tints are read from colour resources in onCreate before the first selectTab call, and
     * selectTab and styleNavItem depend on them being set.
     */
    public int activeTint;
    public int inactiveTint;

    public FirebaseFirestore firestore;
    public FirebaseAuth auth;

    /**
     * Set only in onCreate when a user is signed in, so it stays null otherwise; onDestroy removes
     * it.
     */
    public ListenerRegistration conversationsListener;
    // The incoming-call registration this activity made in onStart.
    public Object ownCallListener;

    public static final int DEFAULT_TAB = 0;
    public boolean flagInitialized = false;

    /**
     * Bound to the main looper; onStop cancels any pending post of pendingTask here, so it cannot
     * run after the screen stops.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final PendingTask pendingTask = new PendingTask(this, 0);

    // ===== Connectivity listener and offline banner views =====
    public final NetworkStatusListener connectivityListener = new NetworkStatusListener(this);
    /**
     * The offline banner views are bound in onCreate and are null until then.
     */
    public View networkBanner;
    public ImageView networkStatusIcon;
    public TextView networkStatusText;

    /**
     * Written by selectTab and onSaveInstanceState, read back in onCreate under SAVED_TAB_INDEX; 2
     * means the Create screen, which has no bottom-nav item.
     */
    public int selectedTab = DEFAULT_TAB;

    // Notification permission request
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new SwitchCallback(this, 1));

    /**
     * The fragment that the next selectTab call hides; it may be null after a restored Create tab
     * if no "tab_2" fragment was found.
     */
    public Fragment currentFragment = null;

    /** After a post is published: back to Home, with the feed loaded again. */
    public final void applyHomeRefresh() {
        // If Home was already showing, selectTab only scrolls to the top; otherwise it shows or
        // adds Home in a transaction that runs later.
        selectTab(0);
        // A HomeFragment created by the selectTab call just above is not yet added when this runs,
        // because the commit is asynchronous, so only an existing Home instance reloads its posts
        // here.
        if (currentFragment instanceof HomeFragment && ((HomeFragment) currentFragment).isAdded()) {
            ((HomeFragment) currentFragment).loadPosts();
        }
    }

    /**
     * Switches the visible tab for index 0 to 4 using hide and show, so each tab keeps its
     * fragment and view state. Only Create, index 2, is rebuilt on every call.
     */
    public final void selectTab(int index) {
        // Tapping Home while Home is already showing does not rebuild anything: it scrolls the
        // feed to the top, expands the app bar and returns before any transaction
        // or analytics call.
        if (index == 0 && selectedTab == 0 && currentFragment instanceof HomeFragment) {
            HomeFragment homeFragment = (HomeFragment) currentFragment;
            if (homeFragment.feedRecycler != null) {
                homeFragment.feedRecycler.smoothScrollToPosition(0);
            }
            if (homeFragment.appBarLayout != null) {
                homeFragment.appBarLayout.setExpanded(true, true);
            }
            return;
        }

        // Set before the transaction, so even if the commit is dropped after state loss, a later
        // onSaveInstanceState still records the new index.
        selectedTab = index;

        // ── Reset all bottom-nav items (phone) ────────────────────────────
        ImageViewCompat.setImageTintList(navHomeIcon,     ColorStateList.valueOf(inactiveTint));
        ImageViewCompat.setImageTintList(navDiscoverIcon, ColorStateList.valueOf(inactiveTint));
        ImageViewCompat.setImageTintList(navMessagesIcon, ColorStateList.valueOf(inactiveTint));
        ImageViewCompat.setImageTintList(navProfileIcon,  ColorStateList.valueOf(inactiveTint));
        navHomeLabel.setTextColor(inactiveTint);
        navDiscoverLabel.setTextColor(inactiveTint);
        navMessagesLabel.setTextColor(inactiveTint);
        navProfileLabel.setTextColor(inactiveTint);

        // The tag "tab_<index>" must stay stable so a fragment restored after recreation is found
        // again. For example, Messages is "tab_3".
        String tag = "tab_" + index;
        FragmentManager fm = getSupportFragmentManager();
        // Returns a fragment already committed under this tag, including one the FragmentManager
        // restored after the activity was recreated, so an instance is reused and not duplicated.
        Fragment fragment = fm.findFragmentByTag(tag);

        FragmentTransaction transaction = fm.beginTransaction();
        // Hide the current fragment
        if (currentFragment != null && currentFragment.isAdded()) {
            // Hiding rather than removing keeps the previous tab's fragment alive, with its scroll
            // and input state, for the next time it is shown.
            transaction.hide(currentFragment);
        }

        // An index outside 0 to 4 matches no case: the old fragment is still hidden and nothing
        // new is shown. currentFragment then becomes whatever was found under that tag, which is
        // null unless one exists.
        switch (index) {
            // ================= HOME =================
            case 0: {
                ImageViewCompat.setImageTintList(navHomeIcon, ColorStateList.valueOf(activeTint));
                navHomeLabel.setTextColor(activeTint);
                if (fragment == null) {
                    fragment = new HomeFragment();
                    transaction.add(R.id.fragmentContainer, fragment, tag);
                } else {
                    transaction.show(fragment);
                }
                Analytics.getInstance().logTab("HomeTab");
                Analytics.getInstance().logScreen("HomeFragment", "MainActivity");
                break;
            }

            // ================= DISCOVER =================
            case 1: {
                ImageViewCompat.setImageTintList(navDiscoverIcon, ColorStateList.valueOf(activeTint));
                navDiscoverLabel.setTextColor(activeTint);
                if (fragment == null) {
                    fragment = new DiscoverFragment();
                    transaction.add(R.id.fragmentContainer, fragment, tag);
                } else {
                    transaction.show(fragment);
                }
                Analytics.getInstance().logTab("DiscoverTab");
                Analytics.getInstance().logScreen("DiscoverFragment", "MainActivity");
                break;
            }

            // ================= CREATE — no bottom nav item, always recreated =================
            case 2: {
                // Create is never reused. Any existing "tab_2" instance is removed, and a new
                // CreatePostFragment is added under the same tag on every visit.
                if (fragment != null) transaction.remove(fragment);
                // The remove and the add are in one transaction, so the old and new Create
                // fragments never both hold the "tab_2" tag once it runs.
                fragment = new CreatePostFragment();
                transaction.add(R.id.fragmentContainer, fragment, tag);
                Analytics.getInstance().logTab("CreatePostTab");
                Analytics.getInstance().logScreen("CreatePostFragment", "MainActivity");
                break;
            }

            // ================= MESSAGES =================
            case 3: {
                ImageViewCompat.setImageTintList(navMessagesIcon, ColorStateList.valueOf(activeTint));
                navMessagesLabel.setTextColor(activeTint);
                if (fragment == null) {
                    fragment = new MessagesFragment();
                    transaction.add(R.id.fragmentContainer, fragment, tag);
                } else {
                    transaction.show(fragment);
                }
                Analytics.getInstance().logTab("MessagesTab");
                Analytics.getInstance().logScreen("MessagesFragment", "MainActivity");
                break;
            }

            // ================= PROFILE =================
            case 4: {
                ImageViewCompat.setImageTintList(navProfileIcon, ColorStateList.valueOf(activeTint));
                navProfileLabel.setTextColor(activeTint);
                if (fragment == null) {
                    fragment = new ProfileFragment();
                    transaction.add(R.id.fragmentContainer, fragment, tag);
                } else {
                    transaction.show(fragment);
                }
                Analytics.getInstance().logTab("ProfileTab");
                Analytics.getInstance().logScreen("ProfileFragment", "MainActivity");
                break;
            }
        }

        // Assigned before the transaction runs, so isAdded() on this fragment can still be false
        // immediately afterwards.
        currentFragment = fragment;
        // commit the transaction
        transaction.commitAllowingStateLoss();

        // ── Sync sidebar active states (tablet only) ─────────
        if (getResources().getBoolean(R.bool.is_tablet)) {
            // Each lookup may return null, since a layout need not contain every sidebar item;
            // every use below is null-checked.
            View sTabHome         = findViewById(R.id.tabHome);
            View sTabDiscover     = findViewById(R.id.tabDiscover);
            View sTabCreate       = findViewById(R.id.tabCreate);
            View sTabMessages     = findViewById(R.id.tabMessages);
            View sTabProfile      = findViewById(R.id.tabProfile);
            View sTabNotifications = findViewById(R.id.tabNotifications);
            View sTabSettings     = findViewById(R.id.tabSettings);

            // A resource id of 0 clears the background, so only the chosen index keeps the active
            // drawable; for example, index 3 highlights only the Messages row.
            if (sTabHome != null) sTabHome.setBackgroundResource(
                    index == 0 ? R.drawable.bg_sidebar_nav_active : 0);
            if (sTabDiscover != null) sTabDiscover.setBackgroundResource(
                    index == 1 ? R.drawable.bg_sidebar_nav_active : 0);
            if (sTabCreate != null) sTabCreate.setBackgroundResource(
                    index == 2 ? R.drawable.bg_sidebar_nav_active : 0);
            if (sTabMessages != null) sTabMessages.setBackgroundResource(
                    index == 3 ? R.drawable.bg_sidebar_nav_active : 0);
            if (sTabProfile != null) sTabProfile.setBackgroundResource(
                    index == 4 ? R.drawable.bg_sidebar_nav_active : 0);
            // Notifications and Settings are never highlighted
            if (sTabNotifications != null) sTabNotifications.setBackgroundResource(0);
            if (sTabSettings != null)      sTabSettings.setBackgroundResource(0);

            // Also update icon/text colours of the sidebar items
            int sActive   = activeTint;        // accent colour for active
            // On tablets this restyles the same nav views tinted in the switch above: the selected
            // label becomes bold white instead of activeTint, and the others get normal weight.
            styleNavItem(navHomeIcon,    navHomeLabel,     index == 0, sActive);
            styleNavItem(navDiscoverIcon, navDiscoverLabel, index == 1, sActive);
            // The Create and Settings views are looked up on every call and have no fields;
            // styleNavItem accepts null for either view.
            ImageView sCreateIcon = findViewById(R.id.imgNavCreate);
            TextView  sCreateTxt  = findViewById(R.id.txtNavCreate);
            styleNavItem(sCreateIcon, sCreateTxt,            index == 2, sActive);
            styleNavItem(navMessagesIcon, navMessagesLabel, index == 3, sActive);
            styleNavItem(navProfileIcon,  navProfileLabel,  index == 4, sActive);
            ImageView sSettingsIcon = findViewById(R.id.imgNavSettings);
            TextView  sSettingsTxt  = findViewById(R.id.txtNavSettings);
            styleNavItem(sSettingsIcon, sSettingsTxt, false, sActive); // Settings never "active"
        }
    }

    /**
     * Updates colour and font weight for a sidebar nav item.
     * Selected items get an accent-tinted icon and bold white text;
     * others use the muted colour and normal weight.
     */
    public final void styleNavItem(ImageView icon, TextView label, boolean selected, int activeColor) {
        // Either view may be null when the current layout lacks the item, and that part is
        // skipped.
        if (icon != null) {
            ImageViewCompat.setImageTintList(icon,
                    android.content.res.ColorStateList.valueOf(selected ? activeColor : inactiveTint));
        }
        if (label != null) {
            // 0xFFFFFFFF is opaque white, used for the selected label whatever activeColor is.
            label.setTextColor(selected ? 0xFFFFFFFF : inactiveTint);
            label.setTypeface(null, selected
                    ? android.graphics.Typeface.BOLD
                    : android.graphics.Typeface.NORMAL);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AppUpdateManager updateManager = AppUpdateManager.getInstance();
        // A result for request code 8991 that is not RESULT_OK, such as a cancel, hands a task to
        // the update manager; other request codes only reach the superclass.
        if (requestCode == 8991 && resultCode != RESULT_OK) {
            updateManager.runTask(new ActionDispatcher(5, updateManager, this, false));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is applied before setContentView.
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.applyEdgeToEdge(this);
        setContentView(R.layout.activity_main);

        // Both instances are kept in fields; onCreate and onStart read the signed-in user from
        // auth.
        firestore = FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();

        // ── Create notification channels ─────────────────
        NotificationHelper.createNotificationChannels(this);

        // ── Notification permission (API 33+) ───────────
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Checks first so a user who already granted it is not asked again; below API 33
            // nothing is requested here.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }

        // ── FCM token init ───────────────────────────────
        FirebaseUser currentUser = auth != null ? auth.getCurrentUser() : null;
        // The token is fetched only for a signed-in user.
        if (currentUser != null) {
            FirebaseMessaging messaging = FirebaseMessaging.getInstance();
            Task tokenTask = messaging.getToken();
            // The listener receives the user captured here, not a value read again when the token
            // task finishes.
            tokenTask.addOnCompleteListener(new TaskCompleteListener(3, this, currentUser));
        }

        // ── Nav tint colours ──────────────────────────────────────────────
        activeTint   = getColor(R.color.purple_light);
        inactiveTint = getColor(R.color.text_muted);

        // ── Bottom nav bindings ───────────────────────────────────────────
        navHomeIcon     = (ImageView) findViewById(R.id.imgNavHome);
        navDiscoverIcon = (ImageView) findViewById(R.id.imgNavDiscover);
        navMessagesIcon = (ImageView) findViewById(R.id.imgNavMessages);
        navProfileIcon  = (ImageView) findViewById(R.id.imgNavProfile);

        navHomeLabel     = (TextView) findViewById(R.id.txtNavHome);
        navDiscoverLabel = (TextView) findViewById(R.id.txtNavDiscover);
        navMessagesLabel = (TextView) findViewById(R.id.txtNavMessages);
        navProfileLabel  = (TextView) findViewById(R.id.txtNavProfile);

        // May be null if the layout has no badge view; the badge branch below checks for that.
        messagesBadge = (TextView) findViewById(R.id.badgeNavMessages);

        // ── Offline banner bindings ────────────────────────────────────────
        networkBanner      = findViewById(R.id.layoutNetworkBanner);
        networkStatusIcon  = (ImageView) findViewById(R.id.imgNetworkStatus);
        networkStatusText  = (TextView) findViewById(R.id.txtNetworkStatus);

        // ── Edge-to-edge insets ────────────────────────────────────────────
        ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(R.id.main),
                new InsetsListener(15)
        );

        // ==========================================================
        // ========================= BACK PRESS =====================
        // ==========================================================
        getOnBackPressedDispatcher().addCallback(this, new MainBackCallback(this));

        // ── Nav click listeners ───────────────────────────────────────────
        View tabHome     = findViewById(R.id.tabHome);
        View tabDiscover = findViewById(R.id.tabDiscover);
        View tabCreate   = findViewById(R.id.tabCreate);
        View tabMessages = findViewById(R.id.tabMessages);
        View tabProfile  = findViewById(R.id.tabProfile);
        View tabNotifications  = findViewById(R.id.tabNotifications);
        View tabSettings = findViewById(R.id.tabSettings);

        // Each tab view is null-checked because a layout may not include all of them; the second
        // argument selects the listener's behaviour.
        if (tabHome != null)     tabHome.setOnClickListener(new MainNavClickListener(this, 1));

        if (tabDiscover != null) tabDiscover.setOnClickListener(new MainNavClickListener(this, 2));

        if (tabCreate != null)   tabCreate.setOnClickListener(new MainNavClickListener(this, 3));

        if (tabMessages != null) tabMessages.setOnClickListener(new MainNavClickListener(this, 4));

        if (tabProfile != null)  tabProfile.setOnClickListener(new MainNavClickListener(this, 5));

        if (tabNotifications != null) tabNotifications.setOnClickListener(new MainNavClickListener(this, 6));

        if (tabSettings != null) tabSettings.setOnClickListener(new MainNavClickListener(this, 0));



        // ── Initial tab ───────────────────────────────────────────────────
        if (savedInstanceState != null) {
            // Falls back to DEFAULT_TAB (Home) when no index was saved.
            int savedTab = savedInstanceState.getInt("SAVED_TAB_INDEX", DEFAULT_TAB);
            // The Create tab keeps its restored fragment and draft; selectTab would replace it.
            if (savedTab == 2) {
                // currentFragment may come back null if no "tab_2" fragment was restored, and the
                // next selectTab then has nothing to hide.
                selectedTab = savedTab;
                currentFragment = getSupportFragmentManager().findFragmentByTag("tab_2");
            } else {
                selectTab(savedTab);
            }
        } else {
            // Without an OPEN_TAB extra, or without an intent, the screen opens on Home.
            selectTab(getIntent() != null ? getIntent().getIntExtra("OPEN_TAB", DEFAULT_TAB) : DEFAULT_TAB);
        }

        // ── Messages badge ────────────────────────────────────────────────
        FirebaseUser _badgeUser = auth.getCurrentUser();
        // With no signed-in user the badge is hidden, the count is set to 0, and no conversations
        // listener is created.
        if (_badgeUser == null) {
            if (messagesBadge != null) messagesBadge.setVisibility(View.GONE);
            BadgeUpdater.setBadgeCount(this, 0);
        } else {
            String myUid = _badgeUser.getUid();
            // Queries conversations whose memberIds array contains this user's uid; the
            // registration is kept so onDestroy can remove it.
            conversationsListener = firestore.collection("conversations").whereArrayContains("memberIds", myUid)
                    .addSnapshotListener(new EventDispatcher2(this, myUid));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppUpdateManager updateManager = AppUpdateManager.getInstance();
        com.google.android.play.core.appupdate.AppUpdateManager playUpdateManager = (com.google.android.play.core.appupdate.AppUpdateManager) updateManager.playUpdateManager;
        // The install listener is unregistered only while the Play update manager exists. Any
        // exception is swallowed, and the field is cleared either way so it is not unregistered
        // twice.
        if (playUpdateManager != null) {
            InstallStateUpdatedListener installListener = (InstallStateUpdatedListener) updateManager.installListener;
            if (installListener != null) {
                try {
                    playUpdateManager.unregisterListener(installListener);
                } catch (Exception e) {
                    // ignored
                }
                updateManager.installListener = null;
            }
        }
        if (conversationsListener != null) conversationsListener.remove();
        // The call listener holds this activity; one that a newer main screen registered stays.
        CallManager callManager = CallManager.getInstance();
        // An identity check: the shared call listener is removed only if it is the one this
        // activity registered in onStart, so a newer main screen keeps its own.
        if (callManager.callListener != null && callManager.callListener == ownCallListener) {
            ((ListenerRegistration) callManager.callListener).remove();
            callManager.callListener = null;
        }
    }

    @Override public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see this one rather than the
        // launch intent.
        setIntent(intent);
        // Without OPEN_TAB the current tab stays as it is; with it, selectTab runs even if that
        // tab is already showing.
        if (intent != null && intent.hasExtra("OPEN_TAB")) {
            int openTab = intent.getIntExtra("OPEN_TAB", DEFAULT_TAB);
            selectTab(openTab);
        }
    }

    @Override public final void onResume() {
        super.onResume();
        // Refresh the nav labels
        if (navHomeLabel != null)     navHomeLabel.setText(R.string.txt_home);
        if (navDiscoverLabel != null) navDiscoverLabel.setText(R.string.discover);
        if (navMessagesLabel != null) navMessagesLabel.setText(R.string.messages);
        if (navProfileLabel != null)  navProfileLabel.setText(R.string.profile);
        SangfyApplication.updatePresence(true);
        AppUpdateManager updateManager = AppUpdateManager.getInstance();
        // Update work is skipped once the activity is finishing.
        if (!isFinishing()) {
            com.google.android.play.core.appupdate.AppUpdateManager playUpdateManager = updateManager.getPlayUpdateManager(this);
            if (playUpdateManager != null) {
                // Asks Play for update info; the result is handled asynchronously by the success
                // listener, with this activity and the Play manager passed in.
                playUpdateManager.getAppUpdateInfo().addOnSuccessListener(
                        new SuccessDispatcher2(updateManager, this, playUpdateManager, 3));
            }
            updateManager.runTask(new HolderWrapper(4, updateManager, this));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to restore the tab after recreation.
        outState.putInt("SAVED_TAB_INDEX", selectedTab);
    }

    @Override public final void onStart() {
        super.onStart();
        SangfyApplication.updatePresence(true);

        // ── Register network connectivity listener ─────────────────────────
        NetworkStatusListener listener = connectivityListener;
        if (listener != null) {
            NetworkMonitor monitor = NetworkMonitor.getInstance(this);
            CopyOnWriteArrayList listeners = monitor.listeners;
            // The contains check keeps repeated onStart calls from adding the same listener twice;
            // only a new registration posts a DispatchRunnable to the monitor's main handler.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
                monitor.mainHandler.post(new DispatchRunnable(
                        17, monitor,
                        listener
                ));
            }
        } else {
            NetworkMonitor.getInstance(this);
        }

        FirebaseUser currentUser = auth != null ? auth.getCurrentUser() : null;
        if (currentUser != null) {

            // ===== Load the signed-in user's document =====
            CompositeDelegate delegate = CompositeDelegate.getInstance();
            // The user is read again from FirebaseAuth, and the users document is fetched only
            // while the activity is not finishing.
            FirebaseUser signedInUser = FirebaseAuth.getInstance().getCurrentUser();
            if (signedInUser != null && !isFinishing()) {
                FirebaseFirestore.getInstance().collection("users").document(signedInUser.getUid()).get()
                        .addOnSuccessListener(new SuccessDispatcher(delegate, this))
                        .addOnFailureListener(new RemoteConfigFailureListener(10));
            }

            // ===== Block list + key pair =====
            FirebaseUser userImpl = currentUser;
            // Both calls receive the same uid, the one from the user captured at the top of this
            // block.
            BlockManager.getInstance().observeUser(userImpl.getUid());
            SecureMessenger.getInstance().loadKeyPairAsync(this, userImpl.getUid());

            // ===== Listen for incoming calls =====
            CallManager callManager = CallManager.getInstance();
            String callUid = userImpl.getUid();
            // Any earlier call listener, whoever registered it, is removed first, so at most one
            // stays registered through CallManager.
            ListenerRegistration oldCallListener = (ListenerRegistration) callManager.callListener;
            if (oldCallListener != null) {
                oldCallListener.remove();
                callManager.callListener = null;
            }
            // An empty or null uid leaves CallManager with no call listener at all.
            if (callUid != null && !callUid.isEmpty()) {
                Query callsQuery = ((FirebaseFirestore) callManager.firestore).collection("calls").whereEqualTo("receiverId", callUid);
                // Together with receiverId, this keeps only calls to this user whose status is
                // "calling" or "ringing".
                List statuses = Arrays.asList(new String[]{"calling", "ringing"});
                FieldPath statusField = FieldPath.of("status");
                callManager.callListener = callsQuery.where(new Filter(statusField, Filter.Operator.IN, statuses))
                        .addSnapshotListener(new EventDispatcher2(0, callManager, this));
                // Recorded so onDestroy removes the shared listener only while it is still this
                // one.
                ownCallListener = callManager.callListener;
            }

            // ===== Listen for conversation updates =====
            PollState pollState = PollState.getInstance();
            // As with calls, the earlier conversation registration is removed before a new one, so
            // repeated starts do not stack listeners.
            ListenerRegistration oldPollListener = (ListenerRegistration) pollState.registration;
            if (oldPollListener != null) {
                oldPollListener.remove();
                pollState.registration = null;
            }
            FirebaseUser pollUser = FirebaseAuth.getInstance().getCurrentUser();
            if (pollUser != null) {
                Context applicationContext = getApplicationContext();
                String pollUid = pollUser.getUid();
                // The start time is set 2000 ms before now; for example, at 1,000,000 ms it stores
                // 998,000.
                pollState.listenStartMs = System.currentTimeMillis() - 2000L;
                pollState.registration = ((FirebaseFirestore) pollState.firestore).collection("conversations")
                        .whereArrayContains("memberIds", pollUid)
                        .addSnapshotListener(new SnapshotHandler(pollState, applicationContext, pollUid, 0));
            }

            // ===== Update notification badge =====
            BadgeUpdater.refreshBadge(this);
        }

        // ── Update check ─────────────────────────────────────
        AppUpdateManager updateManager = AppUpdateManager.getInstance();
        // Both config listeners are removed before being re-added, so each onStart leaves exactly
        // one of each when not finishing.
        ListenerRegistration versionListener = (ListenerRegistration) updateManager.versionListener;
        if (versionListener != null) {
            versionListener.remove();
            updateManager.versionListener = null;
        }
        ListenerRegistration systemListener = (ListenerRegistration) updateManager.systemListener;
        if (systemListener != null) {
            systemListener.remove();
            updateManager.systemListener = null;
        }

        if (!isFinishing()) {
            // The version and system documents get separate listeners; the last argument, 0 or 1,
            // is the only difference between the two.
            updateManager.versionListener = FirebaseFirestore.getInstance().collection("app_config").document("version")
                    .addSnapshotListener(new ConfigSnapshotListener(updateManager, this, 0));
            updateManager.systemListener = FirebaseFirestore.getInstance().collection("app_config").document("system")
                    .addSnapshotListener(new ConfigSnapshotListener(updateManager, this, 1));
        }

        // With no stored time the value defaults to 0, and that goes into the task unchanged.
        SharedPreferences prefs = getSharedPreferences("sangfy_update_prefs", MODE_PRIVATE);
        long lastOptionalTime = prefs.getLong("last_optional_prompt_time", 0L);
        long currentTime = System.currentTimeMillis();

        AppUpdateManager updateManager2 = AppUpdateManager.getInstance();
        // The activity, the current time, the last prompt time and the prefs are handed to the
        // update manager, which runs this task.
        OptionalPromptTask params = new OptionalPromptTask();
        params.activity = this;
        params.currentTime = currentTime;
        params.lastPromptTime = lastOptionalTime;
        params.prefs = prefs;
        updateManager2.runTask(params);
    }

    @Override public final void onStop() {
        super.onStop();

        AppUpdateManager updateManager = AppUpdateManager.getInstance();
        // These are the same two registrations onStart creates; clearing the fields lets the next
        // onStart start fresh without removing them twice.
        ListenerRegistration versionListener = (ListenerRegistration) updateManager.versionListener;
        if (versionListener != null) {
            versionListener.remove();
            updateManager.versionListener = null;
        }
        ListenerRegistration systemListener = (ListenerRegistration) updateManager.systemListener;
        if (systemListener != null) {
            systemListener.remove();
            updateManager.systemListener = null;
        }

        // ── Unregister network connectivity listener ──────────────────────
        NetworkStatusListener listener = connectivityListener;
        if (listener != null) {
            // Removes only this activity's listener; the shared monitor is fetched with this
            // activity as context.
            NetworkMonitor monitor = NetworkMonitor.getInstance(this);
            monitor.listeners.remove(listener);
        } else {
            NetworkMonitor.getInstance(this);
        }

        // Cancels only pendingTask; other posts to uiHandler are not affected.
        uiHandler.removeCallbacks(pendingTask);
    }
}
