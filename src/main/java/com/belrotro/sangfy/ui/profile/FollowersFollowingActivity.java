/*
 * Shows a user's followers and following lists as two pages of a ViewPager2, with pill-styled tab
 * labels that carry the counts. onCreate reads the target user and starting tab from the intent
 * extras, falling back to the signed-in user's uid. It then wires the header, tabs, pager and
 * search box to dispatcher objects and calls loadCounts. loadCounts either zeroes both counts when
 * BlockManager reports a block in either direction, or requests the user's Firestore document and
 * hands the result to SuccessDispatcher. The activity registers with BlockManager in onResume and
 * unregisters in onDestroy, and its onChanged callback reloads the counts.
 */
package com.belrotro.sangfy.ui.profile;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.R;

import java.util.HashMap;

import unnamed.BlockManager;
import unnamed.ClickDispatcher;
import unnamed.FeedRefreshListener;
import unnamed.FollowersPagerAdapter;
import unnamed.MultiTextWatcher;
import unnamed.PageChangeDispatcher;
import unnamed.SessionActivity;
import unnamed.SuccessDispatcher;

public class FollowersFollowingActivity extends SessionActivity implements FeedRefreshListener {

    /**
     * Page index of the followers list; onCreate treats index 1 as the following list.
     */
    public static final int TAB_FOLLOWERS = 0;

    public ViewPager2 pager;
    public TextView followersTab;
    public TextView followingTab;
    public TextView headerUsername;
    public TextView headerSubtitle;
    public EditText searchInput;
    public ImageView clearSearchButton;
    public String userId;
    public String username;
    public boolean isPrivate = false;
    public boolean isFollowing = false;
    public int initialTab = TAB_FOLLOWERS;

    public final HashMap cache = new HashMap();
    public int pendingLoads = 0;
    /**
     * -1 means the count is not known yet, and updateTabLabels then shows the plain label with no
     * number.
     */
    public int followersCount = -1;
    public int followingCount = -1;

    /**
     * Reloads the counts whenever this FeedRefreshListener is notified.
     */
    @Override
    public void onChanged() {
        loadCounts();
    }

    public final void loadCounts() {
        // With no user id nothing changes, so the tab labels keep whatever text they already show.
        if (TextUtils.isEmpty(userId)) return;
        
        // A block in either direction shows "(0)" on both tabs without making any network request.
        if (BlockManager.getInstance().isBlockedEither(userId)) {
            followersCount = 0;
            followingCount = 0;
            updateTabLabels();
            return;
        }

        // Only the request is issued here; the fetched document is handled by SuccessDispatcher
        // with this activity, and nothing in this method waits for it.
        FirebaseFirestore.getInstance().collection("users")
                .document(userId)
                .get()
                .addOnSuccessListener(new SuccessDispatcher(this, 14));
    }

    public final void updateTabLabels() {
        String followersStr = getString(R.string.txt_followers);
        String followingStr = getString(R.string.following);

        // For example, a followersCount of 12 gives the followers label followed by " (12)", while
        // -1 leaves the label bare.
        if (followersCount >= 0) {
            String fClean = followersStr + " (" + followersCount + ")";
            followersTab.setText(fClean);
        } else {
            followersTab.setText(followersStr);
        }

        if (followingCount >= 0) {
            String fClean = followingStr + " (" + followingCount + ")";
            followingTab.setText(fClean);
        } else {
            followingTab.setText(followingStr);
        }
    }

    /**
     * Any value other than TAB_FOLLOWERS styles the following tab as active.
     */
    public final void selectTab(int tab) {
        if (tab == TAB_FOLLOWERS) {
            followersTab.setBackgroundResource(R.drawable.bg_pill_active);
            followersTab.setTextColor(Color.WHITE);
            followingTab.setBackgroundResource(R.drawable.bg_pill_inactive);
            followingTab.setTextColor(getColor(R.color.text_secondary));
        } else {
            followingTab.setBackgroundResource(R.drawable.bg_pill_active);
            followingTab.setTextColor(Color.WHITE);
            followersTab.setBackgroundResource(R.drawable.bg_pill_inactive);
            followersTab.setTextColor(getColor(R.color.text_secondary));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followers_following);

        userId = getIntent().getStringExtra("user_id");
        username = getIntent().getStringExtra("username");
        // Only 1 opens the following page; the default and any other value open followers (see
        // startPosition below).
        initialTab = getIntent().getIntExtra("initial_tab", TAB_FOLLOWERS);
        isPrivate = getIntent().getBooleanExtra("is_private", false);
        isFollowing = getIntent().getBooleanExtra("is_following", false);

        // If no one is signed in either, userId stays empty and loadCounts does nothing.
        if (TextUtils.isEmpty(userId)) {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                userId = user.getUid();
            }
        }

        ImageView back = findViewById(R.id.btnFollowBack);
        headerUsername = findViewById(R.id.txtFollowHeaderUsername);
        headerSubtitle = findViewById(R.id.txtFollowHeaderSubtitle);
        searchInput = findViewById(R.id.etFollowSearch);
        clearSearchButton = findViewById(R.id.btnClearFollowSearch);
        followersTab = findViewById(R.id.tabFollowers);
        followingTab = findViewById(R.id.tabFollowing);
        pager = findViewById(R.id.vpFollowPager);

        if (back != null) back.setOnClickListener(new ClickDispatcher(this, 3));

        if (!TextUtils.isEmpty(username)) {
            // Adds "@" only when it is missing: "name" becomes "@name" and "@name" is left as it
            // is.
            if (username.startsWith("@")) {
                headerUsername.setText(username);
            } else {
                headerUsername.setText("@".concat(username));
            }
        } else {
            headerUsername.setText("Connections");
        }

        FirebaseUser current = FirebaseAuth.getInstance().getCurrentUser();
        // userId may still be null here; String.equals then returns false, so the subtitle falls
        // back to "Network".
        boolean isMyOwnProfile = current != null && current.getUid().equals(userId);
        headerSubtitle.setText(isMyOwnProfile ? "Your Network" : "Network");

        FollowersPagerAdapter adapter = new FollowersPagerAdapter(this, this);
        pager.setAdapter(adapter);
        // A limit of 2 covers both pages, so neither is torn down while the user switches tabs.
        pager.setOffscreenPageLimit(2);

        followersTab.setOnClickListener(new ClickDispatcher(this, 1));
        followingTab.setOnClickListener(new ClickDispatcher(this, 2));

        pager.registerOnPageChangeCallback(new PageChangeDispatcher(this, 1));

        int startPosition = (initialTab == 1) ? 1 : 0;
        // The page is set without animation, and the tab styling is applied directly so that it
        // matches the starting page from the first frame.
        pager.setCurrentItem(startPosition, false);
        selectTab(startPosition);

        searchInput.addTextChangedListener(new MultiTextWatcher(this, 3));
        clearSearchButton.setOnClickListener(new ClickDispatcher(this, 0));

        loadCounts();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Paired with removeListener in onDestroy, so updates from BlockManager reach this screen
        // while it exists.
        BlockManager.getInstance().addListener(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BlockManager.getInstance().removeListener(this);
    }
}
