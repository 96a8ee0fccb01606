/*
 * Resolves which group an invite points to and shows the join screen for it. onCreate sends a
 * signed-out user to login, takes a group id from the extras, lets a deep link replace it, and
 * drops ids that fail the format check. It starts a Firestore read of the user's document and, for
 * a valid id, of conversations/{groupId}, handing each reply to a listener given this activity.
 * The fields set here are the shared state read by g (open the group chat), h (show the not-found
 * card) and i (set the join button from isRequested).
 */
package com.belrotro.sangfy.ui.messages;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.auth.LoginActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import unnamed.InsetsListener;
import unnamed.SessionActivity;
import unnamed.EdgeToEdgeHelper;
import unnamed.JoinGroupFailureListener;
import unnamed.JoinGroupListener;
import unnamed.JoinButtonClickListener;

/**
 * Group invite screen supporting App Links and custom-scheme links.
 */
public class JoinGroupActivity extends SessionActivity {
    public static final int NO_FLAGS = 0;

    public FirebaseAuth auth;
    public FirebaseFirestore firestore;
    public String currentUserId;
    public String groupId;
    /**
     * These defaults stay in place when the signed-in account has no display name or photo.
     */
    public String userName = "User";
    public String userRole = "user";
    public String userAvatarUrl = "";
    // The user's @username, sent with a join request
    public String fallbackUserName = "";

    // Views
    public CircleImageView imgGroupAvatar;
    public TextView txtGroupName, badgePrivacy, txtMembersCount, txtGroupDesc;
    public TextView txtNoticeIcon, txtNoticeDesc, btnPrimaryJoinAction, btnCancelJoin;
    public ProgressBar progressBar;

    // Join state
    public boolean isPrivateGroup = false;
    public boolean isJoinBlocked = false;
    public boolean isRequested = false; // True when join request is pending
    /**
     * Name and avatar that g passes to the chat screen; they keep these defaults until something
     * assigns them.
     */
    public String fetchedGroupName = "Group";
    public String fetchedGroupAvatar = "";

    public final ArrayList pendingRequests = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.applyEdgeToEdge(this);
        setContentView(R.layout.activity_join_group);
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.rootJoinGroupLayout), new InsetsListener(11));

        auth = FirebaseAuth.getInstance();
        firestore = FirebaseFirestore.getInstance();

        // 1. Verify user authentication state
        FirebaseUser firebaseUser = auth.getCurrentUser();
        // A signed-out user goes to login with CLEAR_TOP and NEW_TASK, and finish plus return stop
        // the rest of setup from running without a currentUserId.
        if (firebaseUser == null) {
            Toast.makeText(this, "Please log in to view and join groups", Toast.LENGTH_SHORT).show();
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(loginIntent);
            finish();
            return;
        }
        UserInfo userInfo = firebaseUser;
        currentUserId = userInfo.getUid();
        // Display name and photo only override the field defaults when the account provides them.
        if (userInfo.getDisplayName() != null) userName = userInfo.getDisplayName();
        if (firebaseUser.getPhotoUrl() != null) userAvatarUrl = firebaseUser.getPhotoUrl().toString();

        // 2. Extract group_id from Intent Extra OR Deep link Uri
        groupId = getIntent().getStringExtra("group_id");
        // group_id takes priority; conversation_id is read only when group_id is null or empty.
        if (TextUtils.isEmpty(groupId)) {
            groupId = getIntent().getStringExtra("conversation_id");
        }
        // Also check deep link information from Intent.getData()
        Uri data = getIntent().getData();
        // Any Intent that carries data replaces the extra id: a recognised invite link supplies
        // its own id, and any other link sets it to null, so it never falls back to the extras.
        if (data != null) {
            String scheme = data.getScheme();
            String host = data.getHost();
            String path = data.getPath();

            // Only https links to these hosts count as invite links (invite.example is the host of
            // the links the group screen shares); host and scheme compare case-insensitively.
            boolean isHttpsLink = "https".equalsIgnoreCase(scheme) && ("invite.example".equalsIgnoreCase(host) || "app.studio.example".equalsIgnoreCase(host) || "chatapp.example".equalsIgnoreCase(host) || "studio.example".equalsIgnoreCase(host));
            boolean isCustomSchemeLink = "sangfy".equalsIgnoreCase(scheme) && "group".equalsIgnoreCase(host);

            // Both checks are prefix tests on the raw path: https accepts paths under /group/join
            // or /join, while the sangfy scheme accepts only /join.
            boolean isHttpsGroupJoin = isHttpsLink && path != null && (path.startsWith("/group/join") || path.startsWith("/join"));
            boolean isCustomGroupJoin = isCustomSchemeLink && path != null && path.startsWith("/join");

            if (isHttpsGroupJoin || isCustomGroupJoin) {
                // An id query parameter wins over any id in the path, e.g. /join?id=abc123 gives
                // abc123 whatever the segments are.
                String queryId = data.getQueryParameter("id");
                if (!TextUtils.isEmpty(queryId)) {
                    groupId = queryId;
                } else {
                    // Pattern matching from path: /group/join/GROUP_ID
                    String lastSegment = data.getLastPathSegment();
                    // /group/join/abc123 has segments [group, join, abc123], so 3 > 2 and the id
                    // is abc123; a bare /group/join has only 2 segments and yields null, as does a
                    // bare /join (1 segment, not > 1).
                    int prefixSegments = path.startsWith("/group/join") ? 2 : 1;
                    if (!TextUtils.isEmpty(lastSegment) && data.getPathSegments().size() > prefixSegments) {
                        groupId = lastSegment;
                    } else {
                        // A link with the right prefix but no id segment still counts as invalid.
                        groupId = null;
                    }
                }
            } else {
                // Links of any other form are not group invites
                groupId = null;
            }
        }
        // Keep only well-formed group ids
        if (groupId != null) {
            // Trimming runs before the pattern check: " abc_1 " becomes "abc_1" and passes, while
            // " ab " becomes "ab", which is below the 3-character minimum and is rejected.
            groupId = groupId.trim();
            if (!groupId.matches("^[a-zA-Z0-9_-]{3,128}$")) {
                groupId = null;
            }
        }

        // 3. Map views
        imgGroupAvatar = findViewById(R.id.imgJoinGroupAvatar);
        txtGroupName = findViewById(R.id.txtJoinGroupName);
        badgePrivacy = findViewById(R.id.badgeJoinGroupPrivacy);
        txtMembersCount = findViewById(R.id.txtJoinGroupMembersCount);
        txtGroupDesc = findViewById(R.id.txtJoinGroupDesc);
        txtNoticeIcon = findViewById(R.id.txtJoinNoticeIcon);
        txtNoticeDesc = findViewById(R.id.txtJoinNoticeDesc);
        btnPrimaryJoinAction = findViewById(R.id.btnPrimaryJoinAction);
        btnCancelJoin = findViewById(R.id.btnCancelJoin);
        progressBar = findViewById(R.id.progressJoinGroup);

        View btnBack = findViewById(R.id.btnBackJoinGroup);
        btnBack.setOnClickListener(new JoinButtonClickListener(this, 2));

        btnCancelJoin.setOnClickListener(new JoinButtonClickListener(this, 3));

        // 4. Load the current user's profile
        if (!TextUtils.isEmpty(currentUserId) && !currentUserId.equals("me")) {
            // Skipped for an empty id or the literal "me". The read starts before the group id is
            // checked below, so it is issued even when the screen then finishes.
            firestore.collection("users").document(currentUserId).get().addOnSuccessListener(new JoinGroupListener(this, 3));
        }

        // 5. Validate the group id and load the group
        if (TextUtils.isEmpty(groupId)) {
            // A missing or rejected id ends here with a toast; finish plus return keeps the group
            // read below from running without a document id.
            Toast.makeText(this, "Invalid group invite link", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Show loading progressbar
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);

        // Load the group document from Firestore
        firestore.collection("conversations").document(groupId).get().addOnSuccessListener(new JoinGroupListener(this, 4)).addOnFailureListener(new JoinGroupFailureListener(this, 4));
    }

    /**
     * Opens the group in ChatActivity, using whatever group name and avatar have been fetched by
     * then.
     */
    public final void g() {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("conversation_id", groupId);
        // The group id doubles as user_id, and is_group marks the chat as a group conversation.
        intent.putExtra("user_id", groupId);
        intent.putExtra("user_name", fetchedGroupName);
        intent.putExtra("user_avatar", fetchedGroupAvatar);
        intent.putExtra("is_group", true);
        startActivity(intent);
        // Finishing removes the join screen, so going back from the chat does not return here.
        finish();
    }

    /**
     * Swaps the group card for the not-found card; each view is null-checked because the layout
     * may lack it.
     */
    public final void h() {
        // Returns early once the activity is finishing or destroyed, so a late call never touches
        // a dead activity's views.
        if (isFinishing() || isDestroyed()) return;
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        View cardContent = findViewById(R.id.cardJoinGroupContent);
        if (cardContent != null) cardContent.setVisibility(View.GONE);
        View notFoundView = findViewById(R.id.cardJoinGroupNotFound);
        if (notFoundView != null) {
            notFoundView.setVisibility(View.VISIBLE);
            View btnBackFallback = notFoundView.findViewById(R.id.btnGroupNotFoundBack);
            if (btnBackFallback != null) {
                btnBackFallback.setOnClickListener(new JoinButtonClickListener(this, 4));
            }
        }
    }

    /**
     * Sets the primary button for the request-to-join flow; it re-enables the button and picks
     * text, background and click handler from isRequested.
     */
    public final void i() {
        btnPrimaryJoinAction.setEnabled(true);
        // A pending request shows the inactive pill with a cancel label; otherwise the active pill
        // offers to send a request.
        if (isRequested) {
            btnPrimaryJoinAction.setText("Requested ⏳ (Cancel Request)");
            btnPrimaryJoinAction.setBackgroundResource(R.drawable.bg_pill_inactive);
            btnPrimaryJoinAction.setOnClickListener(new JoinButtonClickListener(this, 0));
        } else {
            btnPrimaryJoinAction.setText("Request to Join 🔒");
            btnPrimaryJoinAction.setBackgroundResource(R.drawable.bg_pill_active);
            btnPrimaryJoinAction.setOnClickListener(new JoinButtonClickListener(this, 1));
        }
    }

}
