/*
 * Shows the signed-in user's notifications and routes each tap to the right screen. onCreate wires
 * an adapter over a shared list, pull-to-refresh and the clear button, then calls h for the first
 * load. h queries users/{uid}/notifications newest first and passes the result to a dispatcher, or
 * calls k to show the empty state when nobody is signed in. g marks a tapped item read locally and
 * in Firestore, then opens a profile through j, a chat through i, or a post screen.
 */
package com.belrotro.sangfy.ui.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.NotificationItem;
import com.belrotro.sangfy.ui.home.PostDetailActivity;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;

import java.util.ArrayList;

import unnamed.FailureDispatcher;
import unnamed.FeedAdapter;
import unnamed.PathBuilder;
import unnamed.SessionActivity;
import unnamed.NotificationsClickListener;
import unnamed.SuccessDispatcher2;
import unnamed.NotificationsCallbacks;
import unnamed.EdgeToEdgeHelper;
import unnamed.RewardsCallbackHandler;

/**
 * NotificationsActivity — in-app notifications.
 *
 * Loads Firestore → users/{userId}/notifications, ordered by createdAt.
 *
 * On tap → mark notification as read + open the related chat, profile or post
 */
public class NotificationsActivity extends SessionActivity {
    public static final int NO_FLAGS = 0;
    public static final int REQUEST_CODE = 0;

    public FirebaseFirestore firestore;
    public FirebaseAuth      auth;
    public FeedAdapter           adapter;
    /**
     * The adapter is built over this list, so changes to it appear after a notify call.
     */
    public ArrayList<NotificationItem> notifications;
    public View              emptyView;
    public SwipeRefreshLayout refreshLayout;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.applyEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        firestore = FirebaseFirestore.getInstance();
        auth      = FirebaseAuth.getInstance();

        findViewById(R.id.btnBackNotifications).setOnClickListener(new NotificationsClickListener(this, 0));

        emptyView = findViewById(R.id.layoutEmptyNotifications);

        refreshLayout = findViewById(R.id.swipeRefreshNotifications);

        RecyclerView rv = findViewById(R.id.rvNotifications);
        notifications   = new ArrayList<>();

        // A separate NotificationsCallbacks instance is also the refresh listener below.
        adapter = new FeedAdapter(notifications, new NotificationsCallbacks(this));
        adapter.extra = new RewardsCallbackHandler(this, 16);

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        // Initialize SwipeRefreshLayout
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeResources(R.color.purple_light, R.color.purple_dark);
            refreshLayout.setProgressBackgroundColorSchemeResource(R.color.bg_card);
            refreshLayout.setOnRefreshListener(new NotificationsCallbacks(this));
        }

        // Bind Clear All action button
        View btnClearAll = findViewById(R.id.btnClearNotifications);
        if (btnClearAll != null) {
            btnClearAll.setOnClickListener(new NotificationsClickListener(this, 1));
        }

        // Initial load
        h();
    }

    /** Handle notification tap */
    public final void g(NotificationItem item, int position) {
        // Optimistically update UI
        item.setRead(true);
        // The item is marked read and redrawn before Firestore answers, so the UI updates at once.
        adapter.notifyItemChanged(position);

        // Mark as read in Firestore
        FirebaseUser user = auth.getCurrentUser();
        // The update is not awaited and has no failure handler, so the item stays marked read on
        // screen even if the write fails.
        if (user != null && item.getId() != null) {
            firestore.collection("users")
                    .document(user.getUid())
                    .collection("notifications")
                    .document(item.getId())
                    .update("isRead", Boolean.TRUE);
        }

        // Navigate based on type — safely lowercase
        String type = item.getType() != null ? item.getType().toLowerCase() : "";
        // The type is lowercased first, so "FOLLOW" or "Follow_Request" opens the profile,
        // "MESSAGE" opens a chat, and a null type becomes "" and takes the default branch.
        switch (type) {
            case "follow":
            case "follow_request":
                j(item.getActorId(), item.getActorName(), item.getActorPhoto());
                break;
            case "message":
                i(item);
                break;
            default:
                // Anything else opens the post named by targetId; with no targetId it falls back
                // to the actor's profile, and with neither, the tap only marks the item read.
                String targetId = item.getTargetId();
                if (targetId != null && !targetId.isEmpty()) {
                    Intent intent = new Intent(this, PostDetailActivity.class);
                    // Post id under several keys
                    intent.putExtra("post_id", targetId);
                    // The same post id goes under three keys, so the detail screen can read any of
                    // them.
                    intent.putExtra("POST_ID", targetId);
                    intent.putExtra("postId", targetId);
                    
                    intent.putExtra("media_url", item.getMediaUrl());
                    
                    startActivity(intent);
                } else if (item.getActorId() != null && !item.getActorId().isEmpty()) {
                    // Fallback to profile if no targetId is specified
                    j(item.getActorId(), item.getActorName(), item.getActorPhoto());
                }
                break;
        }
    }

    /** Re-loads notifications manually */
    public final void h() {
        // Loads notifications newest first. With no signed-in user it stops the refresh spinner
        // and shows the empty state instead of querying.
        FirebaseUser me = auth.getCurrentUser();
        if (me == null) {
            if (refreshLayout != null) refreshLayout.setRefreshing(false);
            k();
            return;
        }
        String uid = me.getUid();
        // Results and errors go to dispatcher objects; the uid is passed on with the success
        // handler.
        PathBuilder.subCollection(firestore, "users", uid, "notifications")
                .orderBy("createdAt", Query.Direction.DESCENDING)
                .get()
                .addOnSuccessListener(new SuccessDispatcher2(15, this, uid))
                .addOnFailureListener(new FailureDispatcher(this, 17));
    }

    /** Open 1-on-1 chat with actor */
    public final void i(NotificationItem item) {
        // A null actor id opens nothing; the name falls back to "User" and the photo to an empty
        // string.
        if (item.getActorId() == null) return;
        Intent intent = new Intent(this, ChatActivity.class);
        // Actor id under several keys
        intent.putExtra("user_id", item.getActorId());
        intent.putExtra("EXTRA_USER_ID", item.getActorId());
        intent.putExtra("userId", item.getActorId());
        
        intent.putExtra("user_name", item.getActorName() != null ? item.getActorName() : "User");
        intent.putExtra("EXTRA_USER_NAME", item.getActorName() != null ? item.getActorName() : "User");
        
        intent.putExtra("user_avatar", item.getActorPhoto() != null ? item.getActorPhoto() : "");
        intent.putExtra("EXTRA_USER_AVATAR", item.getActorPhoto() != null ? item.getActorPhoto() : "");
        startActivity(intent);
    }

    /** Open actor's profile — ignores a null or empty actorId */
    public final void j(String actorId, String actorName, String actorPhoto) {
        // Unlike i, the name and photo are passed on unchanged, so they can be null in the extras.
        if (actorId == null || actorId.isEmpty()) return;
        Intent intent = new Intent(this, UserProfileActivity.class);
        // Actor id under several keys
        intent.putExtra("user_id", actorId);
        intent.putExtra("EXTRA_USER_ID", actorId);
        intent.putExtra("userId", actorId);
        intent.putExtra("uid", actorId);
        intent.putExtra("user_name", actorName);
        intent.putExtra("EXTRA_USER_NAME", actorName);
        intent.putExtra("user_avatar", actorPhoto);
        intent.putExtra("EXTRA_USER_AVATAR", actorPhoto);
        startActivity(intent);
    }

    /** Show empty state */
    public final void k() {
        // Empties the adapter's list in place and redraws it, so the adapter keeps the same list
        // object.
        ArrayList<NotificationItem> empty = new ArrayList<>();
        ArrayList<NotificationItem> items = (ArrayList<NotificationItem>) adapter.items;
        items.clear();
        items.addAll(empty);
        adapter.notifyDataSetChanged();
        // Only shows the empty view; it is never hidden in the code shown.
        if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
    }

}
